package com.lanvovia.stoic.feature.payment.ui;

/**
 * This class was automatically generated from the resource data it found.
 * It should not be modified by hand.
 */
public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_plan_name_plus = 2131231430;

    public static int ic_plan_name_pro = 2131231431;

    public static int ic_plan_name_starter = 2131231432;

    public static int ic_tether_small_icon = 2131231437;

    private drawable() {}
  }
}
