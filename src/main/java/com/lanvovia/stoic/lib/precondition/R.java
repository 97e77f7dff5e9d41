package com.lanvovia.stoic.lib.precondition;

public final class R {
    private R() { }
}
