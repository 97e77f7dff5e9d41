package com.lanvovia.stoic.core.routing;

public final class R {

    private R() {
    }
}
