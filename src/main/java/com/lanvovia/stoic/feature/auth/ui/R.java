package com.lanvovia.stoic.feature.auth.ui;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int ic_binance_broker=2131231372;
        public static int ic_google=2131231404;
        public static int ic_no_lokups=2131231424;
        public static int stoic_logo_text=2131231747;
        public static int welcome_line=2131231766;

        private drawable() {
        }
    }
}
