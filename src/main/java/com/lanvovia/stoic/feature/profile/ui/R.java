package com.lanvovia.stoic.feature.profile.ui;

/**
 * This class was automatically generated from the resource data it found.
 * It should not be modified by hand.
 */
public final class R {
  private R() {}

  public static final class drawable {
    public static int edit_profile_icon = 2131231261;

    public static int profile_addfunds_icon = 2131231718;

    public static int profile_button_background = 2131231719;

    public static int profile_finances_paid_icon = 2131231720;

    public static int profile_finances_unpaid_icon = 2131231721;

    public static int profile_finish_setup_icon = 2131231722;

    public static int profile_hedging_icon = 2131231723;

    public static int profile_referral_icon = 2131231724;

    public static int profile_support_icon = 2131231725;

    private drawable() {}
  }
}
