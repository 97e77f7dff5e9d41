package com.lanvovia.stoic.core.preferences;

public final class R {

    private R() {
    }
}
