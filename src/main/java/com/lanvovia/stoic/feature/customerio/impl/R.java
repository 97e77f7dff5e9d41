package com.lanvovia.stoic.feature.customerio.impl;

/**
 * This class was automatically generated from the resource data it found.
 * It should not be modified by hand.
 */
public final class R {
  private R() {}
}
