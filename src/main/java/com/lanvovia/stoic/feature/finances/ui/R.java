package com.lanvovia.stoic.feature.finances.ui;

/**
 * This class was automatically generated from the resource data it found.
 * It should not be modified by hand.
 */
public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_fees_warning = 2131231402;

    private drawable() {}
  }
}
