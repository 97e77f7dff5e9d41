package com.lanvovia.stoic.lib.preference.impl;

public final class R {
    private R() { }
}
