package com.lanvovia.stoic.banners.ui;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int ic_arrow_next=2131231362;
        public static int ic_ded=2131231396;
        public static int ic_hedging=2131231405;
        public static int ic_long_arrow_right=2131231416;
        public static int ic_refresh=2131231434;

        private drawable() {
        }
    }
}
