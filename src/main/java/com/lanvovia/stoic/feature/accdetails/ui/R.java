package com.lanvovia.stoic.feature.accdetails.ui;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int ded_integrating=2131231255;
        public static int ic_add_funds=2131231360;
        public static int ic_change_api_keys=2131231387;
        public static int ic_hedging=2131231405;
        public static int ic_settings=2131231436;
        public static int ic_withdraw=2131231444;

        private drawable() {
        }
    }
}
