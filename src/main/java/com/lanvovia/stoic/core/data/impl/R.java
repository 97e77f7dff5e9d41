package com.lanvovia.stoic.core.data.impl;

public final class R {

    private R() {
    }
}
