package com.lanvovia.stoic.feature.inbox.ui;

/**
 * This class was automatically generated from the resource data it found.
 * It should not be modified by hand.
 */
public final class R {
  private R() {}
}
