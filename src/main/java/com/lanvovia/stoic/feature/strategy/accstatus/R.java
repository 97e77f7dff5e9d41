package com.lanvovia.stoic.feature.strategy.accstatus;

public final class R {
    private R() { }

    public static final class drawable {
        private drawable() { }

        public static int ic_dialog_ok = 2131231397;
        public static int ic_dialog_warning = 2131231398;
    }
}
