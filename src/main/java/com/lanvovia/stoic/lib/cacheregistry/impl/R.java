package com.lanvovia.stoic.lib.cacheregistry.impl;

public final class R {
    private R() { }
}
