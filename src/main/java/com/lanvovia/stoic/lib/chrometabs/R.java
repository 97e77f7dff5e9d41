package com.lanvovia.stoic.lib.chrometabs;

public final class R {
    private R() { }
}
