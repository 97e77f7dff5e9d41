package com.lanvovia.helpers;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int fadeinout_infinity = 2130771997;

    private anim() {
    }
  }

  public static final class color {
    public static int lightGrey = 2131100077;

    public static int loaderColor = 2131100120;

    public static int textColorInactiveFaded = 2131100937;

    private color() {
    }
  }

  public static final class drawable {
    public static int loading_state_drawable = 2131231603;

    public static int loading_state_in = 2131231604;

    public static int loading_state_out = 2131231605;

    private drawable() {
    }
  }

  public static final class id {
    public static int loading_state_in = 2131428012;

    private id() {
    }
  }

  public static final class layout {
    public static int mock_progress = 2131624155;

    public static int progress = 2131624212;

    private layout() {
    }
  }

  public static final class string {
    public static int Errorsdeeplink_already_used_error = 2132017220;

    public static int Errorserror_1001 = 2132017221;

    public static int Errorserror_1005 = 2132017222;

    public static int Errorserror_1009 = 2132017223;

    public static int Errorserror_1200 = 2132017224;

    public static int Errorserror_500 = 2132017225;

    public static int Errorserror_502 = 2132017226;

    public static int Errorserror_504 = 2132017227;

    public static int Errorserror_998 = 2132017228;

    public static int Errorserror_default = 2132017229;

    public static int Generalcancel = 2132017332;

    public static int Generalerror = 2132017334;

    public static int Generalhello = 2132017335;

    public static int Generalnew = 2132017337;

    public static int Generaltry_again = 2132017344;

    public static int Profiledefault_trader_title = 2132017425;

    private string() {
    }
  }
}
