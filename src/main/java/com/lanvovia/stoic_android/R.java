package com.lanvovia.stoic_android;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int alertBackground = 2131099675;

    public static int background = 2131099698;

    public static int black = 2131099711;

    public static int blue = 2131099712;

    public static int blue_dark_mode = 2131099734;

    public static int buttonMicro = 2131099765;

    public static int buttonPrimaryEnabled = 2131099766;

    public static int buttonPrimaryEnabledAlpha40 = 2131099767;

    public static int buttonPrimaryPressed = 2131099768;

    public static int buttonPrimaryTextColor = 2131099769;

    public static int buttonSecondaryEnabled = 2131099770;

    public static int buttonSecondaryPressed = 2131099771;

    public static int buttonSecondaryTextColor = 2131099772;

    public static int buttonSecondaryTextColorAlpha80 = 2131099773;

    public static int cardViewCardBackground = 2131099778;

    public static int cardViewTextColor = 2131099779;

    public static int choosePlanTitle = 2131099784;

    public static int colorWhite = 2131099785;

    public static int context_orchid_100 = 2131099803;

    public static int context_orchid_1000 = 2131099804;

    public static int context_orchid_200 = 2131099805;

    public static int context_orchid_300 = 2131099806;

    public static int context_orchid_400 = 2131099807;

    public static int context_orchid_500 = 2131099808;

    public static int context_orchid_600 = 2131099809;

    public static int context_orchid_700 = 2131099810;

    public static int context_orchid_800 = 2131099811;

    public static int context_orchid_900 = 2131099812;

    public static int coverColor = 2131099813;

    public static int coverSelectedColor = 2131099814;

    public static int cyan = 2131099815;

    public static int dark = 2131099830;

    public static int demoColor = 2131099859;

    public static int divider = 2131099902;

    public static int feesPayedTitle = 2131099913;

    public static int helpCardsActiveColor = 2131099959;

    public static int ic_launcher_background = 2131099962;

    public static int ic_launcher_ny_2_background = 2131099963;

    public static int lightBlueBackground = 2131100075;

    public static int lightGreen = 2131100076;

    public static int loaderColor = 2131100120;

    public static int negativeRed = 2131100751;

    public static int negativeRedLight = 2131100752;

    public static int negative_rose_100 = 2131100753;

    public static int negative_rose_1000 = 2131100754;

    public static int negative_rose_200 = 2131100755;

    public static int negative_rose_300 = 2131100756;

    public static int negative_rose_400 = 2131100757;

    public static int negative_rose_500 = 2131100758;

    public static int negative_rose_600 = 2131100759;

    public static int negative_rose_700 = 2131100760;

    public static int negative_rose_800 = 2131100761;

    public static int negative_rose_900 = 2131100762;

    public static int neutralGreyColor = 2131100763;

    public static int neutral_gray_100 = 2131100774;

    public static int neutral_gray_1000 = 2131100775;

    public static int neutral_gray_200 = 2131100776;

    public static int neutral_gray_300 = 2131100777;

    public static int neutral_gray_400 = 2131100778;

    public static int neutral_gray_500 = 2131100779;

    public static int neutral_gray_600 = 2131100780;

    public static int neutral_gray_600_alpha_20 = 2131100781;

    public static int neutral_gray_600_alpha_56 = 2131100782;

    public static int neutral_gray_700 = 2131100783;

    public static int neutral_gray_800 = 2131100784;

    public static int neutral_gray_900 = 2131100785;

    public static int paymentMethodIconBackground = 2131100803;

    public static int paymentMethodIconSelectedBackground = 2131100804;

    public static int positiveGreen = 2131100819;

    public static int positive_leaf_100 = 2131100820;

    public static int positive_leaf_1000 = 2131100821;

    public static int positive_leaf_200 = 2131100822;

    public static int positive_leaf_300 = 2131100823;

    public static int positive_leaf_400 = 2131100824;

    public static int positive_leaf_500 = 2131100825;

    public static int positive_leaf_600 = 2131100826;

    public static int positive_leaf_700 = 2131100827;

    public static int positive_leaf_800 = 2131100828;

    public static int positive_leaf_900 = 2131100829;

    public static int primary_blue_100 = 2131100840;

    public static int primary_blue_1000 = 2131100841;

    public static int primary_blue_200 = 2131100842;

    public static int primary_blue_300 = 2131100843;

    public static int primary_blue_400 = 2131100844;

    public static int primary_blue_500 = 2131100845;

    public static int primary_blue_600 = 2131100846;

    public static int primary_blue_700 = 2131100847;

    public static int primary_blue_800 = 2131100848;

    public static int primary_blue_900 = 2131100849;

    public static int profileButtonDefaultTitleColor = 2131100858;

    public static int ruby = 2131100899;

    public static int splashBackground = 2131100904;

    public static int stoicBannerBackground = 2131100905;

    public static int stoicBannerCircle = 2131100906;

    public static int stoicBannerCircleIcon = 2131100907;

    public static int stoicBannerSubtitle = 2131100908;

    public static int stoicBannerTitle = 2131100909;

    public static int stoicTokenAmount = 2131100910;

    public static int stoicTokenCircleBack = 2131100911;

    public static int stoicTokenCircleIcon = 2131100912;

    public static int stoicTokenDescription = 2131100913;

    public static int textColorDescription = 2131100934;

    public static int textColorHelper = 2131100935;

    public static int textColorInactive = 2131100936;

    public static int textColorInfoBlue = 2131100938;

    public static int textColorInfoBlueAlpha20 = 2131100939;

    public static int textColorInfoPurple = 2131100940;

    public static int textColorTitle = 2131100941;

    public static int textFieldActiveBorderColor = 2131100942;

    public static int textFieldBorderColor = 2131100943;

    public static int textFieldPlaceholderColor = 2131100944;

    public static int textFieldTextColor = 2131100945;

    public static int text_white = 2131100948;

    public static int toolbarBackButton = 2131100949;

    public static int violet = 2131100954;

    public static int warning_maize_100 = 2131100961;

    public static int warning_maize_1000 = 2131100962;

    public static int warning_maize_200 = 2131100963;

    public static int warning_maize_300 = 2131100964;

    public static int warning_maize_400 = 2131100965;

    public static int warning_maize_500 = 2131100966;

    public static int warning_maize_600 = 2131100967;

    public static int warning_maize_700 = 2131100968;

    public static int warning_maize_800 = 2131100969;

    public static int warning_maize_900 = 2131100970;

    public static int white = 2131100971;
  }

  public static final class dimen {
    private dimen() {}

    public static int bigSize = 2131165266;

    public static int defaultMediumSize = 2131165281;

    public static int defaultSize = 2131165282;

    public static int largerMediumSize = 2131165427;

    public static int maxSize = 2131166065;

    public static int mediumBigSize = 2131166099;

    public static int plot_axis_height = 2131166315;

    public static int plot_axis_height_middle = 2131166316;

    public static int plot_axis_width = 2131166317;

    public static int smallSize = 2131166318;

    public static int titleSize = 2131166326;
  }

  public static final class drawable {
    private drawable() {}

    public static int add_funds_icon = 2131231179;

    public static int add_funds_welcome_card_0 = 2131231180;

    public static int add_funds_welcome_card_1 = 2131231181;

    public static int add_funds_welcome_card_2 = 2131231182;

    public static int api_key_card_0 = 2131231187;

    public static int auth_graph = 2131231188;

    public static int background_gradient = 2131231191;

    public static int blue_circle = 2131231196;

    public static int button_helper_grey_style = 2131231205;

    public static int button_micro_enabled = 2131231206;

    public static int button_primary_disabled = 2131231207;

    public static int button_primary_enabled = 2131231208;

    public static int button_primary_highlighted = 2131231209;

    public static int button_primary_style = 2131231210;

    public static int button_secondary_disabled = 2131231211;

    public static int button_secondary_enabled = 2131231212;

    public static int button_secondary_highlighted = 2131231213;

    public static int button_secondary_style = 2131231214;

    public static int chat_icon = 2131231215;

    public static int check_mark_disabled = 2131231216;

    public static int check_mark_off = 2131231217;

    public static int check_mark_on = 2131231218;

    public static int clear_icon = 2131231219;

    public static int clear_icon_white = 2131231220;

    public static int connect_qr_code = 2131231242;

    public static int connect_qr_faq_1 = 2131231243;

    public static int connect_qr_faq_2 = 2131231244;

    public static int connect_qr_faq_3 = 2131231245;

    public static int connect_qr_faq_4 = 2131231246;

    public static int connect_qr_faq_ok = 2131231247;

    public static int connect_qr_icon = 2131231248;

    public static int control_button_deselected = 2131231249;

    public static int control_button_selected = 2131231250;

    public static int control_left = 2131231251;

    public static int control_right = 2131231252;

    public static int cover_selected_filled_border = 2131231253;

    public static int edit_profile_icon = 2131231261;

    public static int fees_copy_past_icon = 2131231341;

    public static int fees_notification_icon = 2131231342;

    public static int fees_send_icon = 2131231343;

    public static int fees_welcome_image = 2131231344;

    public static int finances_warning_small_icon = 2131231345;

    public static int graph_gradient = 2131231348;

    public static int grey_circle = 2131231349;

    public static int hand_error_image = 2131231350;

    public static int hand_result_image = 2131231351;

    public static int hedging_circle_disabled = 2131231352;

    public static int hedging_circle_enabled = 2131231353;

    public static int hedging_circle_off = 2131231354;

    public static int hedging_icon = 2131231355;

    public static int hedging_result_arrow = 2131231356;

    public static int help_icon_pink = 2131231357;

    public static int ic_baseline_arrow_back_ios_new_24 = 2131231364;

    public static int ic_baseline_arrow_drop_down_24 = 2131231365;

    public static int ic_baseline_mail_outline_24 = 2131231367;

    public static int ic_baseline_save_alt_24 = 2131231368;

    public static int ic_best_choice = 2131231370;

    public static int ic_binance = 2131231371;

    public static int ic_launcher_foreground = 2131231410;

    public static int ic_launcher_ny_2_foreground = 2131231411;

    public static int ic_logo_sign = 2131231414;

    public static int ic_notification = 2131231425;

    public static int ic_notification_small = 2131231426;

    public static int ic_outline_info_24 = 2131231429;

    public static int ic_usdt = 2131231442;

    public static int intention_card_0 = 2131231450;

    public static int intention_card_1 = 2131231451;

    public static int intention_card_2 = 2131231452;

    public static int menu_inbox = 2131231639;

    public static int menu_inbox_icon = 2131231640;

    public static int menu_inbox_icon_selected = 2131231641;

    public static int menu_item_color = 2131231642;

    public static int menu_portfolio = 2131231643;

    public static int menu_portfolio_icon = 2131231644;

    public static int menu_portfolio_icon_selected = 2131231645;

    public static int menu_profile = 2131231646;

    public static int menu_profile_icon = 2131231647;

    public static int menu_profile_icon_selected = 2131231648;

    public static int onboarding_arrow = 2131231700;

    public static int payment_card_0 = 2131231701;

    public static int payment_card_1 = 2131231702;

    public static int payment_card_2 = 2131231703;

    public static int payment_card_3 = 2131231704;

    public static int payment_method_background = 2131231705;

    public static int payment_method_icon_background = 2131231706;

    public static int payment_method_icon_selected_background = 2131231707;

    public static int payment_method_selected_background = 2131231708;

    public static int plot_zero_line = 2131231709;

    public static int portfolio_zero_balance_cover = 2131231716;

    public static int portfolio_zero_balance_stoic = 2131231717;

    public static int profile_addfunds_icon = 2131231718;

    public static int profile_button_background = 2131231719;

    public static int profile_finances_paid_icon = 2131231720;

    public static int profile_finances_unpaid_icon = 2131231721;

    public static int profile_finish_setup_icon = 2131231722;

    public static int profile_hedging_icon = 2131231723;

    public static int profile_referral_icon = 2131231724;

    public static int profile_support_icon = 2131231725;

    public static int progress_bar_filled = 2131231726;

    public static int progress_bar_off = 2131231727;

    public static int progress_bar_on = 2131231728;

    public static int radio_button_off = 2131231729;

    public static int radio_button_on = 2131231730;

    public static int referral_background_off = 2131231731;

    public static int referral_background_on = 2131231732;

    public static int referral_help_card_0 = 2131231733;

    public static int referral_join_image = 2131231734;

    public static int referral_people_off = 2131231735;

    public static int referral_people_on = 2131231736;

    public static int referral_stoic_image = 2131231737;

    public static int share_button = 2131231739;

    public static int slider_current_line = 2131231740;

    public static int slider_line = 2131231741;

    public static int splash_screen = 2131231742;

    public static int stoic_banner_circle = 2131231743;

    public static int stoic_cnd_launch_logo = 2131231744;

    public static int stoic_launch_background = 2131231745;

    public static int stoic_launch_logo = 2131231746;

    public static int stoic_token_circle = 2131231748;

    public static int text_color_info_blue_border = 2131231750;

    public static int text_field_active_border = 2131231751;

    public static int text_field_border = 2131231752;

    public static int tutorial_0_stoic_center = 2131231755;

    public static int tutorial_0_stoic_left = 2131231756;

    public static int tutorial_0_stoic_right = 2131231757;

    public static int tutorial_1_shadow = 2131231758;

    public static int tutorial_1_stoic_main = 2131231759;

    public static int tutorial_2_stoic_main = 2131231760;

    public static int tutorial_2_stoic_particle = 2131231761;

    public static int tutorial_welcome_arrow = 2131231762;

    public static int tutorial_welcome_image = 2131231763;

    public static int tutorial_welcome_logo = 2131231764;

    public static int view_more_button = 2131231765;

    public static int white_border = 2131231767;
  }

  public static final class font {
    private font() {}

    public static int ibm_plex_sans_regular = 2131296256;

    public static int ibm_plex_sans_semi_bold = 2131296257;

    public static int neue_machina_medium = 2131296258;

    public static int neue_machina_regular = 2131296259;
  }

  public static final class id {
    private id() {}

    public static int action_button = 2131427393;

    public static int add_funds_button = 2131427411;

    public static int address_payment_field = 2131427412;

    public static int address_title_text_view = 2131427413;

    public static int alert_container = 2131427417;

    public static int alert_main_container = 2131427418;

    public static int amount_text_view = 2131427423;

    public static int amount_title_text_view = 2131427424;

    public static int amount_value_container = 2131427425;

    public static int amount_value_text_view = 2131427426;

    public static int apiKeyHelpButton = 2131427437;

    public static int assetIcon = 2131427454;

    public static int assetPercent = 2131427455;

    public static int assetTitle = 2131427456;

    public static int asset_text_view = 2131427457;

    public static int backButton = 2131427465;

    public static int background = 2131427466;

    public static int background_view = 2131427470;

    public static int balance_container = 2131427471;

    public static int balance_separator = 2131427472;

    public static int balance_title = 2131427473;

    public static int balance_value = 2131427474;

    public static int balance_value_container = 2131427475;

    public static int bars_container = 2131427480;

    public static int base_info_container = 2131427481;

    public static int btnGoToFinances = 2131427508;

    public static int btnWhereToScan = 2131427509;

    public static int btnsContainer = 2131427510;

    public static int button = 2131427511;

    public static int button1d = 2131427512;

    public static int button1y = 2131427513;

    public static int button30d = 2131427514;

    public static int button7d = 2131427515;

    public static int buttonAll = 2131427516;

    public static int button_image_view = 2131427518;

    public static int buttonsBottomStackContainer = 2131427520;

    public static int buttonsContainer = 2131427521;

    public static int buttonsInternalContainer = 2131427522;

    public static int buttonsTopStackContainer = 2131427523;

    public static int buttons_container = 2131427524;

    public static int buttons_top_container = 2131427525;

    public static int cancel_button = 2131427529;

    public static int cards_carousel_view = 2131427531;

    public static int center_block = 2131427537;

    public static int center_image_view_container = 2131427539;

    public static int change_email_button = 2131427544;

    public static int change_email_text_view = 2131427545;

    public static int chart = 2131427546;

    public static int chart_internal_container = 2131427547;

    public static int circle_bottom = 2131427559;

    public static int circle_middle = 2131427561;

    public static int circle_top = 2131427562;

    public static int circles_container = 2131427563;

    public static int clBannerRoot = 2131427564;

    public static int clHedgingSaveAlertRoot = 2131427565;

    public static int clMethodBinance = 2131427566;

    public static int clMethodErc = 2131427567;

    public static int clear_button = 2131427568;

    public static int closeTitle = 2131427574;

    public static int close_button = 2131427575;

    public static int close_container = 2131427576;

    public static int close_title_container = 2131427577;

    public static int code_container = 2131427579;

    public static int code_internal_container = 2131427580;

    public static int code_title = 2131427581;

    public static int confirm_button = 2131427590;

    public static int constraint_layout = 2131427592;

    public static int container = 2131427594;

    public static int content = 2131427596;

    public static int content_container = 2131427598;

    public static int content_layout = 2131427601;

    public static int controlImage = 2131427605;

    public static int current_views_container = 2131427618;

    public static int date_text_view = 2131427624;

    public static int defaultHedgingButton = 2131427628;

    public static int delete_account_button = 2131427630;

    public static int deposit_title = 2131427633;

    public static int deposit_value = 2131427634;

    public static int deposit_value_container = 2131427635;

    public static int deposits_container = 2131427636;

    public static int description = 2131427637;

    public static int description_text_view = 2131427639;

    public static int description_textview = 2131427640;

    public static int discount_container = 2131427664;

    public static int discount_text_view = 2131427665;

    public static int discount_title = 2131427666;

    public static int discount_value = 2131427667;

    public static int editProfileButton = 2131427687;

    public static int emailNotReceivedButton = 2131427691;

    public static int emailPaymentDetailsButton = 2131427692;

    public static int emailTextField = 2131427693;

    public static int email_container = 2131427694;

    public static int email_text_field = 2131427695;

    public static int export_data_button = 2131427758;

    public static int fee_base_container = 2131427763;

    public static int fee_container = 2131427764;

    public static int fee_default_value_text_view = 2131427765;

    public static int fee_size_container = 2131427766;

    public static int fee_title = 2131427767;

    public static int fee_value_text_view = 2131427768;

    public static int fees_description_text_view = 2131427769;

    public static int fees_help_button = 2131427770;

    public static int fees_history_container = 2131427771;

    public static int fees_title = 2131427772;

    public static int fees_warning_icon = 2131427773;

    public static int fiat_payment_warning_container = 2131427774;

    public static int first_name_container = 2131427782;

    public static int first_name_text_field = 2131427783;

    public static int flBinancePayItemContainer = 2131427793;

    public static int flMethodIconContainer = 2131427794;

    public static int flowRow1 = 2131427797;

    public static int flowRow2 = 2131427798;

    public static int gas_info_text_view = 2131427806;

    public static int hedgingBottomDescription = 2131427844;

    public static int hedging_cover = 2131427845;

    public static int hedging_helper_button = 2131427846;

    public static int hedging_helper_container = 2131427847;

    public static int helpButton = 2131427848;

    public static int help_text_view = 2131427849;

    public static int helper_buttons_container = 2131427850;

    public static int icon = 2131427859;

    public static int icon_background = 2131427860;

    public static int icon_top_container = 2131427863;

    public static int imageContainer = 2131427868;

    public static int image_view = 2131427870;

    public static int image_view_0 = 2131427871;

    public static int image_view_1 = 2131427872;

    public static int image_view_2 = 2131427873;

    public static int image_view_container_0 = 2131427874;

    public static int image_view_container_1 = 2131427875;

    public static int image_view_container_2 = 2131427876;

    public static int images_container = 2131427877;

    public static int info_container = 2131427886;

    public static int interaction_circle = 2131427891;

    public static int interaction_line = 2131427892;

    public static int invites_block = 2131427931;

    public static int invites_people_container = 2131427932;

    public static int invites_text_view = 2131427933;

    public static int ipAddressHelpButton = 2131427935;

    public static int ip_address_base_container = 2131427936;

    public static int ip_address_copy_button = 2131427937;

    public static int ip_address_send_button = 2131427938;

    public static int ip_address_text_view = 2131427939;

    public static int ip_address_title_container = 2131427940;

    public static int ip_addresses_buttons_container = 2131427941;

    public static int ip_addresses_container = 2131427942;

    public static int ivBinancePayItem = 2131427946;

    public static int ivCaution = 2131427947;

    public static int ivHandError = 2131427948;

    public static int ivMethodIcon = 2131427949;

    public static int ivQrCode = 2131427950;

    public static int last_name_container = 2131427955;

    public static int last_name_text_field = 2131427956;

    public static int layoutSaveAsPhoto = 2131427961;

    public static int layoutSendToEmail = 2131427962;

    public static int layoutShare = 2131427963;

    public static int layoutTakeScreenshot = 2131427964;

    public static int line = 2131428002;

    public static int line_container = 2131428005;

    public static int llBestChoice = 2131428010;

    public static int logo_image_view = 2131428015;

    public static int main_chart_container = 2131428019;

    public static int main_container = 2131428020;

    public static int main_image_container = 2131428023;

    public static int main_image_view = 2131428024;

    public static int main_title_text_view = 2131428025;

    public static int main_views_container = 2131428026;

    public static int mcvRoot = 2131428053;

    public static int menu_0 = 2131428081;

    public static int menu_1 = 2131428082;

    public static int menu_2 = 2131428083;

    public static int middle_name_container = 2131428086;

    public static int middle_name_text_field = 2131428087;

    public static int myHedgingButton = 2131428122;

    public static int my_hedge_container = 2131428123;

    public static int my_hedge_internal_container = 2131428124;

    public static int my_hedge_title = 2131428125;

    public static int my_hedge_value = 2131428126;

    public static int my_top_container = 2131428127;

    public static int navigation = 2131428129;

    public static int navigation_bar = 2131428130;

    public static int new_hedging_title_text_view = 2131428143;

    public static int new_hedging_value_text_view = 2131428144;

    public static int new_title = 2131428145;

    public static int nextButton = 2131428146;

    public static int nextButtonContainer = 2131428147;

    public static int next_button = 2131428148;

    public static int next_button_container = 2131428149;

    public static int next_button_title = 2131428150;

    public static int notifications_icon = 2131428165;

    public static int old_hedging_title_text_view = 2131428167;

    public static int old_hedging_value_text_view = 2131428168;

    public static int openEmailAppButton = 2131428173;

    public static int open_email_container = 2131428174;

    public static int overdueTitle = 2131428177;

    public static int page_control = 2131428181;

    public static int page_control_container = 2131428182;

    public static int payButton = 2131428193;

    public static int payment_texts_container = 2131428194;

    public static int piechart_container = 2131428199;

    public static int portfolio_calculator_container = 2131428207;

    public static int portfolio_internal_container = 2131428208;

    public static int portfolio_size_container = 2131428209;

    public static int portfolio_title = 2131428210;

    public static int portfolio_value_edit_text_view = 2131428211;

    public static int portfolio_value_text_view = 2131428212;

    public static int profileSwipeContainer = 2131428220;

    public static int profile_button_background = 2131428221;

    public static int progress_bar = 2131428223;

    public static int push_off_button = 2131428226;

    public static int push_on_button = 2131428227;

    public static int qr_code_image = 2131428228;

    public static int qr_faq_image_view_1 = 2131428229;

    public static int qr_faq_image_view_2 = 2131428230;

    public static int qr_faq_image_view_3 = 2131428231;

    public static int qr_faq_image_view_4 = 2131428232;

    public static int qr_faq_image_view_5 = 2131428233;

    public static int radio_button_image_view = 2131428236;

    public static int rate_initial_value = 2131428237;

    public static int rate_title = 2131428238;

    public static int rate_value = 2131428239;

    public static int recycler_view = 2131428244;

    public static int referralInfoBackground = 2131428245;

    public static int referral_block = 2131428246;

    public static int result_arrow_image_view = 2131428250;

    public static int result_image = 2131428251;

    public static int result_summary_view = 2131428252;

    public static int returns_container = 2131428253;

    public static int returns_title = 2131428254;

    public static int returns_value = 2131428255;

    public static int returns_value_container = 2131428256;

    public static int save_button = 2131428271;

    public static int scroll_view = 2131428282;

    public static int searchField = 2131428284;

    public static int selection_container = 2131428318;

    public static int separaotr = 2131428320;

    public static int separator = 2131428322;

    public static int settingsTitleTextView = 2131428323;

    public static int shareButton = 2131428324;

    public static int share_button_container = 2131428325;

    public static int share_button_title = 2131428326;

    public static int skipButton = 2131428336;

    public static int slider = 2131428340;

    public static int slider_container = 2131428341;

    public static int slider_current_circle = 2131428342;

    public static int slider_main_circle = 2131428343;

    public static int slider_main_line = 2131428344;

    public static int spacer = 2131428350;

    public static int stoic_hedge_container = 2131428371;

    public static int stoic_top_container = 2131428372;

    public static int success_mark_image_view = 2131428377;

    public static int success_mark_image_view_container = 2131428378;

    public static int supportButton = 2131428379;

    public static int swipeContainer = 2131428382;

    public static int textContainer = 2131428399;

    public static int text_field_0 = 2131428405;

    public static int text_field_1 = 2131428406;

    public static int text_field_2 = 2131428407;

    public static int text_field_3 = 2131428408;

    public static int ticker_description_text_view = 2131428420;

    public static int ticker_text_view = 2131428421;

    public static int title = 2131428424;

    public static int titleTextView = 2131428426;

    public static int titleView = 2131428427;

    public static int title_text_view = 2131428432;

    public static int title_textview = 2131428433;

    public static int titles_container = 2131428434;

    public static int toggle_notifications_button = 2131428436;

    public static int toolBarTitle = 2131428437;

    public static int toolbar = 2131428438;

    public static int top_block = 2131428444;

    public static int transfer_amount_label = 2131428448;

    public static int tvBaks = 2131428459;

    public static int tvBinancePayItem = 2131428460;

    public static int tvCaution = 2131428461;

    public static int tvFeesPayedSubtitle = 2131428465;

    public static int tvPaymentMethod = 2131428467;

    public static int tvPaymentSubtitle = 2131428468;

    public static int tvPaymentValue = 2131428469;

    public static int tvPlanPrice = 2131428470;

    public static int tvPortfolioSize = 2131428471;

    public static int tvSubtitle = 2131428472;

    public static int tvTitle = 2131428473;

    public static int user_info_container = 2131428480;

    public static int user_info_text_view = 2131428481;

    public static int user_names_text_view = 2131428482;

    public static int value = 2131428483;

    public static int valueChange = 2131428484;

    public static int value_copied_text_view = 2131428485;

    public static int value_copy_button = 2131428486;

    public static int value_copy_image_view = 2131428487;

    public static int value_text_view = 2131428488;

    public static int values_container = 2131428489;

    public static int vertical_axis_0 = 2131428490;

    public static int vertical_axis_1 = 2131428491;

    public static int vertical_axis_2 = 2131428492;

    public static int vertical_axis_3 = 2131428493;

    public static int vertical_axis_container = 2131428494;

    public static int vertical_guide_0 = 2131428495;

    public static int vertical_guide_1 = 2131428496;

    public static int vertical_guide_2 = 2131428497;

    public static int vertical_guide_3 = 2131428498;

    public static int view_pager = 2131428504;

    public static int warning_container = 2131428513;

    public static int warning_text_view = 2131428514;

    public static int well_done_text_view = 2131428515;

    public static int withdrawal_container = 2131428521;

    public static int withdrawal_title = 2131428522;

    public static int withdrawal_value = 2131428523;

    public static int withdrawal_value_container = 2131428524;

    public static int zero_guide = 2131428532;

    public static int zero_line = 2131428533;

    public static int zxing_barcode_scanner = 2131428536;

    // Used by the checked-in view bindings of these layouts, absent from this table.
    public static int amount_payment_field = 2131428537;

    public static int bottom_container = 2131428538;

    public static int changes_container = 2131428539;

    public static int coordinator = 2131428540;

    public static int demo_title = 2131428541;

    public static int descriptionTextView = 2131428542;

    public static int imageView = 2131428543;

    public static int leftControlButton = 2131428544;

    public static int myCardView = 2131428545;

    public static int plot = 2131428546;

    public static int plot_container = 2131428547;

    public static int portfolio_progress_container = 2131428548;

    public static int portfolio_week = 2131428549;

    public static int profit_change_label = 2131428550;

    public static int profit_date_label = 2131428551;

    public static int progressBar = 2131428552;

    public static int progress_container = 2131428553;

    public static int rightControlButton = 2131428554;

    public static int scrollView = 2131428555;

    public static int scroll_locker = 2131428556;

    public static int stoicBanner = 2131428557;

    public static int textView = 2131428558;

    public static int texts_container = 2131428559;

    public static int timeTextView = 2131428560;

    public static int viewMoreButton = 2131428561;

    public static int viewPager = 2131428562;

    public static int view_more_button_container = 2131428563;

    public static int zeroBalanceCoverContainer = 2131428564;
  }

  public static final class layout {
    private layout() {}

    public static int action_button = 2131623964;

    public static int activity_splash_layout = 2131623965;

    public static int add_funds_currencies_list_activity = 2131623966;

    public static int add_funds_payment_activity = 2131623967;

    public static int add_funds_result_activity = 2131623968;

    public static int add_funds_welcome_activity = 2131623969;

    public static int asset_view = 2131623972;

    public static int banner = 2131623973;

    public static int bordered_text_container = 2131623975;

    public static int card_view = 2131623978;

    public static int cards_carousel_view = 2131623979;

    public static int change_api_result_activity = 2131623980;

    public static int connect_flow_api_key_activity = 2131623981;

    public static int connect_flow_qr_code_activity = 2131623982;

    public static int connect_flow_result_activity = 2131623983;

    public static int currency_cell = 2131623984;

    public static int edit_email_activity = 2131624001;

    public static int edit_profile_activity = 2131624002;

    public static int fee_flow_binance_pay_activity = 2131624013;

    public static int fee_flow_choose_method_activity = 2131624014;

    public static int fee_flow_intention_activity = 2131624015;

    public static int fee_flow_notification_activity = 2131624016;

    public static int fee_flow_payment_activity = 2131624017;

    public static int fee_flow_welcome_activity = 2131624018;

    public static int finances_activity = 2131624019;

    public static int finances_payment_cell = 2131624020;

    public static int hedging_change_activity = 2131624021;

    public static int hedging_change_slider = 2131624022;

    public static int hedging_confirmation_alert = 2131624023;

    public static int hedging_result_activity = 2131624024;

    public static int hedging_result_summary_view = 2131624025;

    public static int login_activity = 2131624125;

    public static int mock_activity = 2131624154;

    public static int onboarding_progress_bar = 2131624203;

    public static int page_control = 2131624204;

    public static int payment_field_view = 2131624205;

    public static int payment_result_screen = 2131624206;

    public static int plot = 2131624207;

    public static int portfolio_details_view = 2131624208;

    public static int portfolio_summary_fragment = 2131624209;

    public static int profile_button = 2131624210;

    public static int profile_fragment = 2131624211;

    public static int referral_activity = 2131624214;

    public static int referral_share_results_activity = 2131624215;

    public static int selection_container = 2131624219;

    public static int stoic_banner = 2131624221;

    public static int tabbar_activity = 2131624223;

    public static int title_view = 2131624224;

    public static int tutorial_referral_activity = 2131624225;

    public static int tutorial_slide_page_0 = 2131624226;

    public static int tutorial_slide_page_1 = 2131624227;

    public static int tutorial_slide_page_2 = 2131624228;

    public static int tutorial_slide_page_titles_view = 2131624229;

    public static int tutorial_slides_activity = 2131624230;

    public static int tutorial_welcome_activity = 2131624231;

    public static int view_binance_help = 2131624233;

    public static int view_binance_pay_item = 2131624234;

    public static int view_choose_your_plan_item = 2131624235;

    public static int view_cover_payment_overdue = 2131624236;

    public static int view_cover_zero_balance = 2131624237;

    public static int view_payment_method_item = 2131624238;

    public static int welcome_back_activity = 2131624239;

    // Used by the checked-in view bindings of these layouts, absent from this table.
    public static int finances_payment_activity = 2131624240;

    public static int inbox_detail_activity = 2131624241;

    public static int inbox_fragment = 2131624242;

    public static int inbox_title_view = 2131624243;

    public static int portfolio_fragment = 2131624244;
  }

  public static final class menu {
    private menu() {}

    public static int navigation = 2131755008;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131820544;

    public static int ic_launcher_ny_2 = 2131820545;

    public static int ic_launcher_ny_2_round = 2131820546;

    public static int ic_launcher_round = 2131820547;
  }

  public static final class plurals {
    private plurals() {}

    public static int Generaldays = 2131886080;

    public static int Generalfriends = 2131886081;

    public static int Hedging_changechange_description = 2131886082;
  }

  public static final class string {
    private string() {}

    public static int Alertlogout_promt_no = 2132017169;

    public static int Alertlogout_promt_title = 2132017170;

    public static int Alertlogout_promt_yes = 2132017171;

    public static int AddFundsCardswelcome_0_title = 2132017152;

    public static int AddFundsCardswelcome_1_title = 2132017153;

    public static int AddFundsCardswelcome_2_title = 2132017154;

    public static int AddFundsCurrenciesdescription = 2132017155;

    public static int AddFundsCurrenciesplaceholder = 2132017156;

    public static int AddFundsCurrenciestitle = 2132017157;

    public static int AddFundsPaymentaddress_title = 2132017158;

    public static int AddFundsPaymentdescription = 2132017159;

    public static int AddFundsPaymentemail_details_button_title = 2132017160;

    public static int AddFundsPaymentnext_button_title = 2132017161;

    public static int AddFundsPaymenttitle = 2132017162;

    public static int AddFundsResultdescription = 2132017163;

    public static int AddFundsResultnext_button_title = 2132017164;

    public static int AddFundsResulttitle = 2132017165;

    public static int AddFundsWelcomedescription = 2132017166;

    public static int AddFundsWelcomenext_button_title = 2132017167;

    public static int AddFundsWelcometitle = 2132017168;

    public static int Banneremail_notifications_button_title = 2132017172;

    public static int Banneremail_notifications_description = 2132017173;

    public static int Banneremail_notifications_title = 2132017174;

    public static int Bannerfinish_account_button_title = 2132017175;

    public static int Bannerfinish_account_description = 2132017176;

    public static int Bannerfinish_account_title = 2132017177;

    public static int Bannerinsufficient_balance_title = 2132017178;

    public static int Bannerinvalid_api_key_button_title = 2132017179;

    public static int Bannerinvalid_api_key_description = 2132017180;

    public static int Bannerinvalid_api_key_title = 2132017181;

    public static int Bannerpayment_button_title = 2132017182;

    public static int Bannerpayment_title = 2132017183;

    public static int Bannertrading_button_title = 2132017184;

    public static int Bannertrading_description = 2132017185;

    public static int Bannertrading_title = 2132017186;

    public static int ChangeApiFlowResultdescription = 2132017187;

    public static int ChangeApiFlowResultnext_button_title = 2132017188;

    public static int ChangeApiFlowResulttitle = 2132017189;

    public static int ConnectFlowApiKeyapi_key_help_button = 2132017190;

    public static int ConnectFlowApiKeyfaq_content_0 = 2132017191;

    public static int ConnectFlowApiKeyfaq_content_1 = 2132017192;

    public static int ConnectFlowApiKeyfaq_content_2 = 2132017193;

    public static int ConnectFlowApiKeyfaq_content_3 = 2132017194;

    public static int ConnectFlowApiKeyfaq_content_4 = 2132017195;

    public static int ConnectFlowApiKeyip_address_help_button = 2132017196;

    public static int ConnectFlowApiKeyopen_camera_button_title = 2132017197;

    public static int ConnectFlowApiKeyskip_button_title = 2132017198;

    public static int ConnectFlowApiKeytitle = 2132017199;

    public static int ConnectFlowResultbalance_description = 2132017200;

    public static int ConnectFlowResultdescription = 2132017201;

    public static int ConnectFlowResultnext_button_title = 2132017202;

    public static int ConnectFlowResulttitle = 2132017203;

    public static int Connecterror_camera_scan = 2132017204;

    public static int Connecterror_camera_scan_settings = 2132017205;

    public static int DiscountBannerdescription = 2132017206;

    public static int DiscountBannernext_button_title = 2132017207;

    public static int DiscountBannertitle = 2132017208;

    public static int EditEmailedit_email_placeholder = 2132017209;

    public static int EditEmailedit_email_title = 2132017210;

    public static int EditProfiledelete_account_title = 2132017211;

    public static int EditProfileedit_email_link_key = 2132017212;

    public static int EditProfileedit_email_title = 2132017213;

    public static int EditProfileemail_helper = 2132017214;

    public static int EditProfileexport_data_title = 2132017215;

    public static int EditProfilefirst_name_helper = 2132017216;

    public static int EditProfilelast_name_helper = 2132017217;

    public static int EditProfilemiddle_name_helper = 2132017218;

    public static int EditProfiletitle = 2132017219;

    public static int Errorsdeeplink_already_used_error = 2132017220;

    public static int Errorserror_1001 = 2132017221;

    public static int Errorserror_1005 = 2132017222;

    public static int Errorserror_1009 = 2132017223;

    public static int Errorserror_1200 = 2132017224;

    public static int Errorserror_500 = 2132017225;

    public static int Errorserror_502 = 2132017226;

    public static int Errorserror_504 = 2132017227;

    public static int Errorserror_998 = 2132017228;

    public static int Errorserror_default = 2132017229;

    public static int Errorslogin_email_app_not_available = 2132017230;

    public static int Errorsqr_code_hidden_secret_error = 2132017231;

    public static int FeeBinancePayPaymentemail_button_title = 2132017232;

    public static int FeeBinancePayPaymenthelp_button_title = 2132017233;

    public static int FeeBinancePayPaymentsave_button_title = 2132017234;

    public static int FeeBinancePayPaymentscreenshot_title = 2132017235;

    public static int FeeBinancePayPaymentshare_button_title = 2132017236;

    public static int FeeBinancePayPaymentskip_button_title = 2132017237;

    public static int FeeFlowBinancePayPaymentdescription = 2132017238;

    public static int FeeFlowBinancePayPaymenttitle = 2132017239;

    public static int FeeFlowBinancePayResultdescription = 2132017240;

    public static int FeeFlowBinancePayResultnext_button_title = 2132017241;

    public static int FeeFlowBinancePayResultreceived_title = 2132017242;

    public static int FeeFlowBinancePayResulttitle = 2132017243;

    public static int FeeFlowChooseTransferbest_choice_title = 2132017244;

    public static int FeeFlowChooseTransferbinance_title = 2132017245;

    public static int FeeFlowChooseTransfercaution_description = 2132017246;

    public static int FeeFlowChooseTransfercaution_title = 2132017247;

    public static int FeeFlowChooseTransfermanual_comission = 2132017248;

    public static int FeeFlowChooseTransfermanual_title = 2132017249;

    public static int FeeFlowChooseTransfernext_button_binance_title = 2132017250;

    public static int FeeFlowChooseTransfernext_button_transfer_title = 2132017251;

    public static int FeeFlowChooseTransferskip_button_title = 2132017252;

    public static int FeeFlowChooseTransfertitle = 2132017253;

    public static int FeeIntentiondescription = 2132017254;

    public static int FeeIntentionfee_title = 2132017255;

    public static int FeeIntentionnext_button_title = 2132017256;

    public static int FeeIntentionoff_by_referral = 2132017257;

    public static int FeeIntentionportfolio_title = 2132017258;

    public static int FeeIntentionskip_button_title = 2132017259;

    public static int FeeIntentiontitle = 2132017260;

    public static int FeeIntentionwarning_title = 2132017261;

    public static int FeeLimitIntentiondescription = 2132017262;

    public static int FeeLimitIntentionfee_title = 2132017263;

    public static int FeeLimitIntentionnext_button_fiat_title = 2132017264;

    public static int FeeLimitIntentionnext_button_title = 2132017265;

    public static int FeeLimitIntentionportfolio_title = 2132017266;

    public static int FeeLimitIntentionskip_button_title = 2132017267;

    public static int FeeLimitIntentiontitle = 2132017268;

    public static int FeeLimitIntentionwarning_10000_title = 2132017269;

    public static int FeeLimitIntentionwarning_title = 2132017270;

    public static int FeePaddlePaymentResultdescription = 2132017271;

    public static int FeePaddlePaymentResultnext_button_title = 2132017272;

    public static int FeePaddlePaymentResultreceived_title = 2132017273;

    public static int FeePaddlePaymentResulttitle = 2132017274;

    public static int FeePaddlePaymentbilled_crypto_description = 2132017275;

    public static int FeePaddlePaymentbilled_paddle_description = 2132017276;

    public static int FeePaddlePaymentforward = 2132017277;

    public static int FeePaddlePaymentnext_button_title = 2132017278;

    public static int FeePaddlePaymentper_month = 2132017279;

    public static int FeePaddlePaymentper_year = 2132017280;

    public static int FeePaddlePaymentportfolio_title = 2132017281;

    public static int FeePaddlePaymentskip_button_title = 2132017282;

    public static int FeePaddlePaymenttitle = 2132017283;

    public static int FeePaymentaddress_title = 2132017284;

    public static int FeePaymentamount_title = 2132017285;

    public static int FeePaymentcopied_title = 2132017286;

    public static int FeePaymentemail_details_button_title = 2132017287;

    public static int FeePaymentgas_info_description = 2132017288;

    public static int FeePaymenthelp_button_title = 2132017289;

    public static int FeePaymentnext_button_title = 2132017290;

    public static int FeePaymentskip_button_title = 2132017291;

    public static int FeePaymenttitle = 2132017292;

    public static int FeePaymentusdt_title = 2132017293;

    public static int FeePaymentwell_done_description = 2132017294;

    public static int FeePushIDFAdescription = 2132017295;

    public static int FeePushIDFAoff_button_title = 2132017296;

    public static int FeePushIDFAon_button_title = 2132017297;

    public static int FeePushIDFAtitle = 2132017298;

    public static int FeePushNotificationsbinance_pay_description = 2132017299;

    public static int FeePushNotificationsbinance_pay_title = 2132017300;

    public static int FeePushNotificationsdescription = 2132017301;

    public static int FeePushNotificationspush_off_button_title = 2132017302;

    public static int FeePushNotificationspush_on_button_title = 2132017303;

    public static int FeePushNotificationstitle = 2132017304;

    public static int FeeWelcomedescription = 2132017305;

    public static int FeeWelcomehelp_button_title = 2132017306;

    public static int FeeWelcomenext_button_title = 2132017307;

    public static int FeeWelcometitle = 2132017308;

    public static int FeeWelcomewelcome_title = 2132017309;

    public static int FinancesPaymentResultdescription = 2132017310;

    public static int FinancesPaymentResultnext_button_title = 2132017311;

    public static int FinancesPaymentResulttitle = 2132017312;

    public static int FinancesPaymentaddress_title = 2132017313;

    public static int FinancesPaymentamount_title = 2132017314;

    public static int FinancesPaymentdescription = 2132017315;

    public static int FinancesPaymentemail_details_button_title = 2132017316;

    public static int FinancesPaymentnext_button_title = 2132017317;

    public static int FinancesPaymenttitle = 2132017318;

    public static int Financesadd_funds_button_title = 2132017319;

    public static int Financesbalance_title = 2132017320;

    public static int Financesdeposits_title = 2132017321;

    public static int Financesfee_description_credit = 2132017322;

    public static int Financesfee_description_pay_with_trading = 2132017323;

    public static int Financesfee_description_pay_without_trading = 2132017324;

    public static int Financesfee_help_button_title = 2132017325;

    public static int Financesfees_title = 2132017326;

    public static int Financeshistory_pay_title = 2132017327;

    public static int Financeshistory_pending_title = 2132017328;

    public static int Financesreturns_title = 2132017329;

    public static int Financestitle = 2132017330;

    public static int Financeswithdrawal_title = 2132017331;

    public static int Generalcancel = 2132017332;

    public static int Generaldemo = 2132017333;

    public static int Generalerror = 2132017334;

    public static int Generalhello = 2132017335;

    public static int Generalleft = 2132017336;

    public static int Generalnew = 2132017337;

    public static int Generalnow = 2132017338;

    public static int Generalon = 2132017339;

    public static int Generalproceed = 2132017340;

    public static int Generalread = 2132017341;

    public static int Generalsave = 2132017342;

    public static int Generalsaved = 2132017343;

    public static int Generaltry_again = 2132017344;

    public static int Hedging_change_alertcancel_title = 2132017345;

    public static int Hedging_change_alertconfirm_title = 2132017346;

    public static int Hedging_change_alerttitle = 2132017347;

    public static int Hedging_change_resultsdescription = 2132017348;

    public static int Hedging_change_resultsnew = 2132017349;

    public static int Hedging_change_resultsnext_button_title = 2132017350;

    public static int Hedging_change_resultsold = 2132017351;

    public static int Hedging_change_resultstitle = 2132017352;

    public static int Hedging_changedescription = 2132017353;

    public static int Hedging_changehedging_helper_nice = 2132017354;

    public static int Hedging_changehedging_helper_not_ideal = 2132017355;

    public static int Hedging_changehedging_helper_not_ideal_popup_value = 2132017356;

    public static int Hedging_changehedging_helper_stoic = 2132017357;

    public static int Hedging_changehedging_helper_why_title = 2132017358;

    public static int Hedging_changehedging_my_title = 2132017359;

    public static int Hedging_changehedging_stoic_default_title = 2132017360;

    public static int Hedging_changehelp_title = 2132017361;

    public static int Hedging_changenext_button_title = 2132017362;

    public static int Hedging_changeno_more_key = 2132017363;

    public static int Hedging_changetitle = 2132017364;

    public static int Inboxtitle = 2132017365;

    public static int Logincode_title = 2132017366;

    public static int Logindescription = 2132017367;

    public static int Loginemail_not_received_title = 2132017368;

    public static int Loginopen_email_app = 2132017369;

    public static int Loginopen_email_app_default = 2132017370;

    public static int Loginopen_email_app_gmail = 2132017371;

    public static int Loginpaste_from_clipboard = 2132017372;

    public static int Logintitle = 2132017373;

    public static int Menuinbox = 2132017374;

    public static int Menuportfolio = 2132017375;

    public static int Menuprofile = 2132017376;

    public static int Menutrial = 2132017377;

    public static int OnBoardingportfolio_features_close_title = 2132017378;

    public static int OnBoardingportfolio_features_description = 2132017379;

    public static int OnBoardingportfolio_features_title = 2132017380;

    public static int OnboardingCardsapi_key_0_title = 2132017381;

    public static int OnboardingCardsintention_0_title = 2132017382;

    public static int OnboardingCardsintention_1_title = 2132017383;

    public static int OnboardingCardsintention_2_title = 2132017384;

    public static int OnboardingCardspayment_0_title = 2132017385;

    public static int OnboardingCardspayment_1_title = 2132017386;

    public static int OnboardingCardspayment_2_title = 2132017387;

    public static int OnboardingCardspayment_3_title = 2132017388;

    public static int OnboardingCardssee_details_title = 2132017389;

    public static int OnboardingCardssee_how_title = 2132017390;

    public static int OnboardingCardssee_why_title = 2132017391;

    public static int OnboardingCoverdescription = 2132017392;

    public static int OnboardingCoverredirect_button_title = 2132017393;

    public static int OnboardingCoverskip_button_title = 2132017394;

    public static int OnboardingSelectdescription = 2132017395;

    public static int OnboardingSelectstoic_button_title = 2132017396;

    public static int OnboardingSelectstoic_description_0 = 2132017397;

    public static int OnboardingSelectstoic_description_1 = 2132017398;

    public static int OnboardingSelectstoic_description_2 = 2132017399;

    public static int OnboardingSelectstoic_price_annually = 2132017400;

    public static int OnboardingSelectstoic_title = 2132017401;

    public static int OnboardingSelecttitle = 2132017402;

    public static int OnboardingSelecttrial_button_title = 2132017403;

    public static int OnboardingSelecttrial_description_0 = 2132017404;

    public static int OnboardingSelecttrial_description_1 = 2132017405;

    public static int OnboardingSelecttrial_price_free = 2132017406;

    public static int OnboardingSelecttrial_title = 2132017407;

    public static int Plot1d = 2132017408;

    public static int Plot1y = 2132017409;

    public static int Plot30d = 2132017410;

    public static int Plot7d = 2132017411;

    public static int PlotAlltime = 2132017412;

    public static int Portfolio_detailsadd_funds_title = 2132017413;

    public static int Portfolio_detailshedging_title = 2132017414;

    public static int Portfoliodemo_portfolio_title = 2132017415;

    public static int Portfoliointegrating_title = 2132017416;

    public static int Portfoliostrategy_description_title = 2132017417;

    public static int Portfoliostrategy_help_button_title = 2132017418;

    public static int Portfoliotrading_stopped_description = 2132017419;

    public static int Portfoliotrading_stopped_finances_title = 2132017420;

    public static int Portfoliotrading_stopped_title = 2132017421;

    public static int Portfolioyour_portfolio_title = 2132017422;

    public static int Profileadd_funds_title = 2132017423;

    public static int Profilechange_api_key_button_title = 2132017424;

    public static int Profiledefault_trader_title = 2132017425;

    public static int Profilefinances_paid_title = 2132017426;

    public static int Profilefinances_unpaid_title = 2132017428;

    public static int Profilefinish_setting_up_button_title = 2132017429;

    public static int Profilehedging_title = 2132017430;

    public static int Profilelogout_button_title = 2132017431;

    public static int Profilepush_off = 2132017432;

    public static int Profilepush_on = 2132017433;

    public static int Profilereferral_title = 2132017434;

    public static int Profilesettings_title = 2132017435;

    public static int Profilesupport_button_title = 2132017436;

    public static int Profiletitle = 2132017437;

    public static int ReferralJoindescription = 2132017438;

    public static int ReferralJoinnext_button_title = 2132017439;

    public static int ReferralJointitle = 2132017440;

    public static int ReferralShareResultdescription = 2132017441;

    public static int ReferralShareResultnext_button_title = 2132017442;

    public static int ReferralShareResulttitle = 2132017443;

    public static int Referralaccepted_invites = 2132017444;

    public static int Referralcard_0_title = 2132017445;

    public static int Referraldescription = 2132017446;

    public static int Referraldiscount_title = 2132017447;

    public static int Referralempty_accepted_invites = 2132017448;

    public static int Referralfee_rate_title = 2132017449;

    public static int Referraloff_title = 2132017450;

    public static int Referralprogram_title = 2132017451;

    public static int Referralsend_description = 2132017452;

    public static int Referralsend_link = 2132017453;

    public static int Referraltitle = 2132017454;

    public static int Settingspush_disabled = 2132017455;

    public static int Settingspush_disabled_open_settings = 2132017456;

    public static int SignUpagreement_title = 2132017457;

    public static int SignUpagreement_title_link_key = 2132017458;

    public static int SignUpemail_notifications_title = 2132017459;

    public static int SignUpemail_placeholder = 2132017460;

    public static int SignUpsignup_button_title = 2132017461;

    public static int SignUptitle = 2132017462;

    public static int Trialconnect_description = 2132017463;

    public static int Trialdescription = 2132017464;

    public static int Trialdetails_description_0 = 2132017465;

    public static int Trialdetails_description_1 = 2132017466;

    public static int Trialdetails_description_2 = 2132017467;

    public static int Trialdetails_title = 2132017468;

    public static int Trialdetails_title_0 = 2132017469;

    public static int Trialdetails_title_1 = 2132017470;

    public static int Trialdetails_title_2 = 2132017471;

    public static int Trialpayment_description = 2132017472;

    public static int Trialsupport_button_title = 2132017473;

    public static int Trialtitle = 2132017474;

    public static int Trialtrial_connect_button_title = 2132017475;

    public static int Trialtrial_payment_button_title = 2132017476;

    public static int TutorialSlidesdescription_0 = 2132017477;

    public static int TutorialSlidesdescription_1 = 2132017478;

    public static int TutorialSlidesdescription_2 = 2132017479;

    public static int TutorialSlidesnext_button_title = 2132017480;

    public static int TutorialSlidestitle_0 = 2132017481;

    public static int TutorialSlidestitle_1 = 2132017482;

    public static int TutorialSlidestitle_2 = 2132017483;

    public static int TutorialWelcomedescription_text = 2132017484;

    public static int TutorialWelcomenext_button_title = 2132017485;

    public static int Tutorialreferral_description = 2132017486;

    public static int Tutorialreferral_next_button_title = 2132017487;

    public static int Tutorialreferral_title = 2132017488;

    public static int Welcomebackemail_placeholder = 2132017489;

    public static int Welcomebacknext_button_title = 2132017490;

    public static int Welcomebacktitle = 2132017491;

    public static int Welcomegreeting_description = 2132017492;

    public static int Welcomegreeting_title = 2132017493;

    public static int Welcomelogin_title = 2132017494;

    public static int Welcomeregister_title = 2132017495;

    public static int Welcomesignup_title = 2132017496;

    public static int com_crashlytics_android_build_id = 2132017562;

    public static int default_web_client_id = 2132017615;

    public static int facebook_app_id = 2132017678;

    public static int firebase_database_url = 2132017683;

    public static int gcm_defaultSenderId = 2132017684;

    public static int google_api_key = 2132017685;

    public static int google_app_id = 2132017686;

    public static int google_crash_reporting_api_key = 2132017687;

    public static int google_storage_bucket = 2132017688;

    public static int project_id = 2132018291;

    public static int write_external_storage_error = 2132018325;

    public static int write_external_storage_error_settings = 2132018326;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2132082698;

    public static int BottomNavigationViewTextStyle = 2132082978;

    public static int ButtonHelperTextStyle = 2132082979;

    public static int ButtonTitleTextStyle = 2132082980;

    public static int EditTextFieldStyle = 2132082985;

    public static int FeeFlowPaymentCircleStyle = 2132083018;

    public static int Launcher = 2132083045;

    public static int PlotAxisTextViewStyle = 2132083095;

    public static int PlotControlsButtonStyle = 2132083096;

    public static int ResizedTextStyle = 2132083097;

    public static int SmallIBMPlexMediumTextStyle = 2132083174;

    public static int SmallIBMPlexTextStyle = 2132083175;

    public static int TitleNeueMachineStyle = 2132083554;

    public static int TitleTextStyle = 2132083555;

    public static int app_bar_layout_style = 2132084007;

    public static int collapsingToolbarCollapsedState = 2132084008;

    public static int collapsingToolbarExpandedState = 2132084009;

    public static int collapsingToolbarStyle = 2132084010;

    public static int toolbar_style = 2132084016;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 2132279301;
  }
}
