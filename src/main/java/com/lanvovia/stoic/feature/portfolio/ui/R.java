package com.lanvovia.stoic.feature.portfolio.ui;

/**
 * This class was automatically generated from the resource data it found.
 * It should not be modified by hand.
 */
public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_account_problem = 2131231359;

    public static int ic_dialog_warning = 2131231398;

    private drawable() {}
  }
}
