package com.lanvovia.stoic.feature.multiaccount.dialogs.ui;

/**
 * This class was automatically generated from the resource data it found.
 * It should not be modified by hand.
 */
public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_coinbase_oauth_connect = 2131231391;

    public static int ic_fast_api_connect = 2131231401;

    private drawable() {}
  }
}
