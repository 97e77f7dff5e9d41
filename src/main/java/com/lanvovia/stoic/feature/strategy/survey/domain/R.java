package com.lanvovia.stoic.feature.strategy.survey.domain;

public final class R {
    private R() { }
}
