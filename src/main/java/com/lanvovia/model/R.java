package com.lanvovia.model;

public final class R {

    private R() {
    }
}
