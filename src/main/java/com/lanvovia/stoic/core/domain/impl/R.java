package com.lanvovia.stoic.core.domain.impl;

public final class R {

    private R() {
    }
}
