package com.lanvovia.stoic.core.logger.impl;

public final class R {

    private R() {
    }
}
