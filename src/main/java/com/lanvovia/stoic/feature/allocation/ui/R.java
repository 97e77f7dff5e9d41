package com.lanvovia.stoic.feature.allocation.ui;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int ic_disconect=2131231399;
        public static int ic_outline_info_24=2131231429;
        public static int ic_thumb_up=2131231438;
        public static int ic_updating=2131231441;
        public static int renew=2131231738;

        private drawable() {
        }
    }
}
