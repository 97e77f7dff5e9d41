package com.lanvovia.stoic.feature.bottomnav.ui;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int ic_bottom_bar_inbox=2131231375;
        public static int ic_bottom_bar_portfolio=2131231376;
        public static int ic_bottom_bar_profile=2131231377;
        public static int ic_bottom_bar_referral=2131231378;

        private drawable() {
        }
    }
}
