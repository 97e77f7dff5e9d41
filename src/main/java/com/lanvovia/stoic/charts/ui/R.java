package com.lanvovia.stoic.charts.ui;

public final class R {

    private R() {
    }
}
