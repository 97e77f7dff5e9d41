package com.lanvovia.stoic.feature.multiaccount.ui;

/**
 * This class was automatically generated from the resource data it found.
 * It should not be modified by hand.
 */
public final class R {
  private R() {}

  public static final class drawable {
    public static int connect_qr_code = 2131231242;

    public static int connect_qr_icon = 2131231248;

    public static int fees_copy_past_icon = 2131231341;

    public static int fees_send_icon = 2131231343;

    public static int ic_account_is_integrating = 2131231358;

    public static int ic_baseline_done_24 = 2131231366;

    public static int ic_coinbase_oauth_connect = 2131231391;

    public static int ic_coming_soon = 2131231393;

    public static int ic_dialog_ok = 2131231397;

    public static int ic_dialog_warning = 2131231398;

    public static int ic_fast_api_connect = 2131231401;

    public static int ic_open_sub_account = 2131231428;

    public static int ic_thumb_up = 2131231438;

    public static int ic_topup_account = 2131231439;

    public static int ic_unsutable_exchange = 2131231440;

    private drawable() {}
  }

  // Used by the connect screen's IP address view, absent from this table.
  public static final class string {
    public static int modal_exodus_connect_copied = 2132018432;

    private string() {}
  }
}
