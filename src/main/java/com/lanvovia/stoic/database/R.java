package com.lanvovia.stoic.database;

public final class R {

    private R() {
    }
}
