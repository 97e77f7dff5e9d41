package com.lanvovia.network;

public final class R {

    private R() {
    }
}
