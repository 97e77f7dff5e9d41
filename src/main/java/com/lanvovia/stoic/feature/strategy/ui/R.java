package com.lanvovia.stoic.feature.strategy.ui;

public final class R {
    private R() { }

    public static final class drawable {
        private drawable() { }

        public static int add_funds_icon = 2131231179;
        public static int connect_qr_code = 2131231242;
        public static int connect_qr_icon = 2131231248;
        public static int crown = 2131231254;
        public static int fees_copy_past_icon = 2131231341;
        public static int fees_send_icon = 2131231343;
        public static int ic_account_is_integrating = 2131231358;
        public static int ic_baseline_done_24 = 2131231366;
        public static int ic_bell_notifications = 2131231369;
        public static int ic_binance_small = 2131231373;
        public static int ic_binance_us_small = 2131231374;
        public static int ic_buks = 2131231379;
        public static int ic_bybit_small = 2131231380;
        public static int ic_coinbase_small = 2131231392;
        public static int ic_cryptocom_small = 2131231395;
        public static int ic_dialog_warning = 2131231398;
        public static int ic_info_24 = 2131231406;
        public static int ic_just_circle = 2131231407;
        public static int ic_kucoin_small = 2131231409;
        public static int ic_lightning = 2131231412;
        public static int ic_logout = 2131231415;
        public static int ic_okx_small = 2131231427;
        public static int ic_open_sub_account = 2131231428;
        public static int ic_quize = 2131231433;
        public static int ic_topup_account = 2131231439;
        public static int pnl_chart_fixed_income_big = 2131231710;
        public static int pnl_chart_fixed_income_small = 2131231711;
        public static int pnl_chart_long_only_big = 2131231712;
        public static int pnl_chart_long_only_small = 2131231713;
        public static int pnl_chart_mini_meta_big = 2131231714;
        public static int pnl_chart_mini_meta_small = 2131231715;
        public static int profile_finances_paid_icon = 2131231720;
        public static int profile_hedging_icon = 2131231723;
    }
}
