package com.lanvovia.stoic.feature.avo;

public final class R {

    private R() {
    }
}
