package net.brivorix.android;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int account_setup_toolbar_divider = 0x7f05001a;
        public static final int bgdCircular = 0x7f050021;
        public static final int bgdCircular2 = 0x7f050022;
        public static final int bgdMain = 0x7f050023;
        public static final int bgdNotificationCount = 0x7f050024;
        public static final int bgdUserInitials = 0x7f050025;
        public static final int bgdWrong = 0x7f050026;
        public static final int blueDim = 0x7f050027;
        public static final int colorAccent = 0x7f050034;
        public static final int colorPrimary = 0x7f050035;
        public static final int colorPrimaryDark = 0x7f050036;
        public static final int currentLanguage = 0x7f050042;
        public static final int grey = 0x7f050058;
        public static final int pupilSelected = 0x7f05008c;
        public static final int pupilUnselected = 0x7f05008d;
        public static final int purple_light = 0x7f05008e;
        public static final int purple_light_icon = 0x7f05008f;
        public static final int red = 0x7f050090;
        public static final int toolbar_divider = 0x7f05009d;
        public static final int transparentBlack = 0x7f0500a0;
        public static final int transparentDark = 0x7f0500a1;
        public static final int transparentLight = 0x7f0500a2;
        public static final int transparentWhite = 0x7f0500a3;
        public static final int transparentWhiteLighter = 0x7f0500a4;
        public static final int txtBlackLight = 0x7f0500a5;
        public static final int txtWhite = 0x7f0500a6;
        public static final int whiteBorder = 0x7f0500a7;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 0x7f06004b;
        public static final int activity_vertical_margin = 0x7f06004c;
        public static final int fab_margin = 0x7f060085;
        public static final int icon1_1_size = 0x7f060090;
        public static final int icon2_height = 0x7f060091;
        public static final int icon2_padding = 0x7f060092;
        public static final int icon2_width = 0x7f060093;
        public static final int icon_padding = 0x7f060094;
        public static final int item_setting_height = 0x7f060095;
        public static final int main_setup_icon_size = 0x7f060099;
        public static final int margin_8dp = 0x7f06009a;
        public static final int min_view_size = 0x7f06009b;
        public static final int mobile_icon_height = 0x7f06009c;
        public static final int mobile_icon_width = 0x7f06009d;
        public static final int nav_header_height = 0x7f0600ce;
        public static final int nav_header_vertical_spacing = 0x7f0600cf;
        public static final int pc_icon_height = 0x7f0600df;
        public static final int pc_icon_width = 0x7f0600e0;
        public static final int pin_btn_margin = 0x7f0600e1;
        public static final int pin_btn_marginStartEnd = 0x7f0600e2;
        public static final int pin_btn_marginTopBottom = 0x7f0600e3;
        public static final int pin_btn_size = 0x7f0600e4;
        public static final int qr_view_size = 0x7f0600e5;
        public static final int screenBaseMarginStartEnd = 0x7f0600e6;
        public static final int selection_boxes_height = 0x7f0600e7;
        public static final int shadow_size = 0x7f0600e8;
        public static final int text_size_extra_large = 0x7f0600ed;
        public static final int text_size_large = 0x7f0600ee;
        public static final int text_size_largest = 0x7f0600ef;
        public static final int text_size_small = 0x7f0600f0;
        public static final int text_size_small_dp = 0x7f0600f1;
        public static final int text_size_very_large = 0x7f0600f2;
        public static final int text_size_very_small = 0x7f0600f3;
        public static final int toolbar_height = 0x7f0600f4;
        public static final int toolbar_height_home = 0x7f0600f5;
        public static final int toolbar_height_main = 0x7f0600f6;
        public static final int toolbar_wrong_height = 0x7f0600f7;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_choose_country = 0x7f07005c;
        public static final int bg_notification = 0x7f07005d;
        public static final int bg_notification_unselected = 0x7f07005e;
        public static final int bg_sign_out = 0x7f07005f;
        public static final int bgd_icon1 = 0x7f070060;
        public static final int bgd_qr = 0x7f070061;
        public static final int btn_bg_dark_selector = 0x7f070062;
        public static final int btn_bg_dark_with_edge_selector = 0x7f070063;
        public static final int btn_bg_light_with_edge_selector = 0x7f070064;
        public static final int btn_circle_bg_light_selector = 0x7f070065;
        public static final int check_box_icon_selector = 0x7f070066;
        public static final int circle_blue_with_edge = 0x7f070067;
        public static final int circle_orange = 0x7f070068;
        public static final int circle_translucent_light = 0x7f070069;
        public static final int gradient_blue_purple = 0x7f070085;
        public static final int gradient_purple = 0x7f070086;
        public static final int gradient_purple_dark = 0x7f070087;
        public static final int ic_action_menu = 0x7f070088;
        public static final int ic_arrow_back_left_white_dim = 0x7f070089;
        public static final int ic_arrow_down = 0x7f07008a;
        public static final int ic_arrow_right = 0x7f07008b;
        public static final int ic_arrow_up = 0x7f07008c;
        public static final int ic_bell = 0x7f07008d;
        public static final int ic_bulb_idea = 0x7f07008e;
        public static final int ic_check_selected = 0x7f07008f;
        public static final int ic_clear_grey_24dp = 0x7f070090;
        public static final int ic_computer_screen = 0x7f070091;
        public static final int ic_computer_with_tablet = 0x7f070092;
        public static final int ic_delete_backspace = 0x7f070093;
        public static final int ic_dot_fill = 0x7f070094;
        public static final int ic_dot_none = 0x7f070095;
        public static final int ic_email = 0x7f070096;
        public static final int ic_internet_signal_antenna = 0x7f070097;
        public static final int ic_ipad_tablet = 0x7f070098;
        public static final int ic_like = 0x7f07009a;
        public static final int ic_logo_small = 0x7f07009b;
        public static final int ic_logo_white_small = 0x7f07009c;
        public static final int ic_menu_camera = 0x7f07009d;
        public static final int ic_menu_gallery = 0x7f07009e;
        public static final int ic_menu_manage = 0x7f07009f;
        public static final int ic_menu_send = 0x7f0700a0;
        public static final int ic_menu_share = 0x7f0700a1;
        public static final int ic_menu_slideshow = 0x7f0700a2;
        public static final int ic_no_selected = 0x7f0700a6;
        public static final int ic_oops = 0x7f0700a7;
        public static final int ic_phone_mobile = 0x7f0700a8;
        public static final int ic_phone_mobile_with_web = 0x7f0700a9;
        public static final int ic_photo_camera = 0x7f0700aa;
        public static final int ic_radio_selected = 0x7f0700ab;
        public static final int ic_security_lock = 0x7f0700ac;
        public static final int ic_sign_out = 0x7f0700ad;
        public static final int ic_user_profile_avatar = 0x7f0700ae;
        public static final int ic_user_profile_security = 0x7f0700af;
        public static final int ic_website_address_url_browser = 0x7f0700b0;
        public static final int icelandic_flag = 0x7f0700b1;
        public static final int info_mentor = 0x7f0700b2;
        public static final int info_mentor_small = 0x7f0700b3;
        public static final int brivorix = 0x7f0700b4;
        public static final int pupil_default_avatar = 0x7f0700c4;
        public static final int pupil_unselected = 0x7f0700c5;
        public static final int radio_button_icon_selector = 0x7f0700c6;
        public static final int ratingbar_custom = 0x7f0700c7;
        public static final int rect_translucent_dark = 0x7f0700c8;
        public static final int rect_translucent_dark_with_edge = 0x7f0700c9;
        public static final int rect_translucent_light = 0x7f0700ca;
        public static final int rect_transparent = 0x7f0700cb;
        public static final int rect_transparent_with_edge = 0x7f0700cc;
        public static final int swedish_flag = 0x7f0700cd;
    }

    public static final class id {
        private id() {
        }

        public static final int action_messages = 0x7f080035;
        public static final int action_messages_count = 0x7f080036;
        public static final int action_notifications = 0x7f08003a;
        public static final int action_notifications_count = 0x7f08003b;
        public static final int action_settings = 0x7f08003c;
        public static final int avatar = 0x7f080048;
        public static final int btn = 0x7f08004d;
        public static final int btn1 = 0x7f08004e;
        public static final int btn2 = 0x7f08004f;
        public static final int btn3 = 0x7f080050;
        public static final int btn4 = 0x7f080051;
        public static final int btn_back = 0x7f080052;
        public static final int btn_back_from_settings = 0x7f080053;
        public static final int btn_back_setup = 0x7f080054;
        public static final int btn_close = 0x7f080055;
        public static final int btn_error = 0x7f080056;
        public static final int btn_lang_setting = 0x7f080057;
        public static final int btn_not_now = 0x7f080058;
        public static final int btn_privacy_settings = 0x7f080059;
        public static final int btn_profile_settings = 0x7f08005a;
        public static final int btn_push_settings = 0x7f08005b;
        public static final int btn_sign_out_settings = 0x7f08005c;
        public static final int centerLine = 0x7f080062;
        public static final int check_not_show_again = 0x7f080066;
        public static final int content = 0x7f08006d;
        public static final int error_img = 0x7f080083;
        public static final int error_img_container = 0x7f080084;
        public static final int error_message = 0x7f080085;
        public static final int error_title = 0x7f080086;
        public static final int go_to_settings = 0x7f080093;
        public static final int imageView2 = 0x7f08009e;
        public static final int imgLogo = 0x7f08009f;
        public static final int iv_arrow = 0x7f0800a4;
        public static final int iv_avatar = 0x7f0800a5;
        public static final int iv_default_avatar = 0x7f0800a6;
        public static final int iv_selectedBorder = 0x7f0800a7;
        public static final int iv_unselected = 0x7f0800a8;
        public static final int iv_unselectedBorder = 0x7f0800a9;
        public static final int lang_list = 0x7f0800ab;
        public static final int layout_avatar = 0x7f0800ad;
        public static final int layout_notifications = 0x7f0800ae;
        public static final int layout_progress = 0x7f0800af;
        public static final int llIceland = 0x7f0800b6;
        public static final int llSweden = 0x7f0800b7;
        public static final int logo = 0x7f0800b8;
        public static final int nav_camera = 0x7f0800c1;
        public static final int nav_gallery = 0x7f0800c2;
        public static final int nav_manage = 0x7f0800c3;
        public static final int nav_send = 0x7f0800c4;
        public static final int nav_share = 0x7f0800c5;
        public static final int nav_slideshow = 0x7f0800c6;
        public static final int progress = 0x7f0800d6;
        public static final int progress_bar = 0x7f0800d7;
        public static final int progress_bar_colored = 0x7f0800d8;
        public static final int pupils_panel = 0x7f0800db;
        public static final int pupils_recycler_view = 0x7f0800dc;
        public static final int setup_error_msg = 0x7f0800f6;
        public static final int setup_subtitle = 0x7f0800f7;
        public static final int setup_title = 0x7f0800f8;
        public static final int store_user_id_check = 0x7f08010c;
        public static final int store_user_id_container = 0x7f08010d;
        public static final int store_user_id_text = 0x7f08010e;
        public static final int store_user_id_title = 0x7f08010f;
        public static final int title = 0x7f08012b;
        public static final int toolbar = 0x7f08012e;
        public static final int toolbar_panel = 0x7f08012f;
        public static final int toolbar_profile = 0x7f080130;
        public static final int toolbar_title = 0x7f080131;
        public static final int tvChooseCountry = 0x7f08013a;
        public static final int tvWelcome = 0x7f08013b;
        public static final int tv_cur_lang = 0x7f08013c;
        public static final int tv_initials = 0x7f08013d;
        public static final int tv_name = 0x7f08013e;
        public static final int tv_new_count = 0x7f08013f;
        public static final int tv_notifications_count = 0x7f080140;
        public static final int tv_pupil_name = 0x7f080141;
        public static final int txtLine1 = 0x7f080142;
        public static final int txtLine2 = 0x7f080143;
        public static final int user_name = 0x7f080148;
        public static final int webView = 0x7f08014d;
        public static final int webview = 0x7f08014e;
    }

    public static final class layout {
        private layout() {
        }

        public static final int access_camera_fragment = 0x7f0b001c;
        public static final int access_gallery_fragment = 0x7f0b001d;
        public static final int activity_choose_country = 0x7f0b001e;
        public static final int activity_error = 0x7f0b001f;
        public static final int activity_main = 0x7f0b0020;
        public static final int activity_setting = 0x7f0b0021;
        public static final int activity_splash = 0x7f0b0022;
        public static final int activity_web_login = 0x7f0b0023;
        public static final int fragment_settings_language = 0x7f0b0033;
        public static final int fragment_settings_main = 0x7f0b0034;
        public static final int fragment_web = 0x7f0b0035;
        public static final int item_pupil = 0x7f0b0036;
        public static final int item_radio_button = 0x7f0b0037;
        public static final int layout_progress_bar = 0x7f0b0038;
        public static final int layout_progress_bar_colored = 0x7f0b0039;
        public static final int locked_fragment = 0x7f0b003a;
        public static final int oops_fragment = 0x7f0b004c;
        public static final int setup_successful_fragment = 0x7f0b0050;
        public static final int toolbar = 0x7f0b0052;
        public static final int toolbar_setup = 0x7f0b0053;
        public static final int toolbar_with_profile = 0x7f0b0054;
    }

    public static final class menu {
        private menu() {
        }

        public static final int activity_main_drawer = 0x7f0c0000;
        public static final int main = 0x7f0c0001;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0d0000;
    }

    public static final class string {
        private string() {
        }

        public static final int AppGoogleServicesDisabled = 0x7f0f0000;
        public static final int accAccountLockedContent1 = 0x7f0f0028;
        public static final int accAccountLockedTitle = 0x7f0f0029;
        public static final int accAccountSetup = 0x7f0f002a;
        public static final int accCameraAccessContent1 = 0x7f0f002b;
        public static final int accCameraAccessTitle = 0x7f0f002c;
        public static final int accInstructions1 = 0x7f0f002d;
        public static final int accInstructions2Mobile = 0x7f0f002e;
        public static final int accInstructions2Other = 0x7f0f002f;
        public static final int accInstructionsQR = 0x7f0f0030;
        public static final int accOr = 0x7f0f0031;
        public static final int accOtherDevice = 0x7f0f0032;
        public static final int accStep1 = 0x7f0f0033;
        public static final int accStep2 = 0x7f0f0034;
        public static final int accStep3 = 0x7f0f0035;
        public static final int accStep4 = 0x7f0f0036;
        public static final int accThisDevice = 0x7f0f0037;
        public static final int accTitle1 = 0x7f0f0038;
        public static final int accTitle2Mobile = 0x7f0f0039;
        public static final int accTitle2Other = 0x7f0f003a;
        public static final int accTitleQR = 0x7f0f003b;
        public static final int access_camera_btn = 0x7f0f003c;
        public static final int access_camera_btn1 = 0x7f0f003d;
        public static final int access_camera_btn2 = 0x7f0f003e;
        public static final int access_camera_btn3 = 0x7f0f003f;
        public static final int access_camera_btn4 = 0x7f0f0040;
        public static final int access_camera_txt_line1 = 0x7f0f0041;
        public static final int access_camera_txt_line2 = 0x7f0f0042;
        public static final int access_gallery_btn = 0x7f0f0043;
        public static final int access_gallery_btn1 = 0x7f0f0044;
        public static final int access_gallery_btn2 = 0x7f0f0045;
        public static final int access_gallery_btn3 = 0x7f0f0046;
        public static final int access_gallery_btn4 = 0x7f0f0047;
        public static final int access_gallery_txt_line1 = 0x7f0f0048;
        public static final int access_gallery_txt_line2 = 0x7f0f0049;
        public static final int account_setup_1_1_btn01 = 0x7f0f004a;
        public static final int account_setup_1_1_btn02 = 0x7f0f004b;
        public static final int account_setup_1_1_or = 0x7f0f004c;
        public static final int account_setup_1_1_txt_line1 = 0x7f0f004d;
        public static final int account_setup_1_1_txt_line2 = 0x7f0f004e;
        public static final int account_setup_1_2_btn = 0x7f0f004f;
        public static final int account_setup_1_2_btn3 = 0x7f0f0050;
        public static final int account_setup_1_2_btn4 = 0x7f0f0051;
        public static final int account_setup_1_2_txt_line1 = 0x7f0f0052;
        public static final int account_setup_1_2_txt_line2 = 0x7f0f0053;
        public static final int account_setup_1_3_btn = 0x7f0f0054;
        public static final int account_setup_1_3_btn3 = 0x7f0f0055;
        public static final int account_setup_1_3_btn4 = 0x7f0f0056;
        public static final int account_setup_1_3_txt_line1 = 0x7f0f0057;
        public static final int account_setup_1_3_txt_line2 = 0x7f0f0058;
        public static final int action_settings = 0x7f0f0059;
        public static final int anonymous = 0x7f0f005b;
        public static final int appSetupSuccessfulMessage = 0x7f0f005c;
        public static final int appSetupSuccessfulTitle = 0x7f0f005d;
        public static final int app_logo = 0x7f0f005e;
        public static final int app_name = 0x7f0f005f;
        public static final int back_button = 0x7f0f0061;
        public static final int camera_permission_warning = 0x7f0f0063;
        public static final int comAllowAccess = 0x7f0f0067;
        public static final int comCancel = 0x7f0f0068;
        public static final int comContinue = 0x7f0f0069;
        public static final int comEnable = 0x7f0f006a;
        public static final int comError = 0x7f0f006b;
        public static final int comLogOut = 0x7f0f006c;
        public static final int comNext = 0x7f0f006d;
        public static final int comNoApiConnection = 0x7f0f006e;
        public static final int comNoInternetConnection = 0x7f0f006f;
        public static final int comNoInternetConnectionDef = 0x7f0f0070;
        public static final int comNotNow = 0x7f0f0071;
        public static final int comOk = 0x7f0f0072;
        public static final int comRePair = 0x7f0f0073;
        public static final int comRetry = 0x7f0f0074;
        public static final int comRetryDef = 0x7f0f0075;
        public static final int comSystemSettings = 0x7f0f0076;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f0f0066;
        public static final int db_address = 0x7f0f0089;
        public static final int db_hphone = 0x7f0f008a;
        public static final int db_mphone = 0x7f0f008b;
        public static final int db_name = 0x7f0f008c;
        public static final int db_privacy_setting_contact_info = 0x7f0f008d;
        public static final int db_privacy_setting_contact_info_descr = 0x7f0f008e;
        public static final int db_privacy_setting_store_user_id = 0x7f0f008f;
        public static final int db_privacy_setting_store_user_id_descr = 0x7f0f0090;
        public static final int db_push_setting_absences = 0x7f0f0091;
        public static final int db_push_setting_absences_descr = 0x7f0f0092;
        public static final int db_push_setting_assignment = 0x7f0f0093;
        public static final int db_push_setting_assignment_descr = 0x7f0f0094;
        public static final int db_push_setting_daysum = 0x7f0f0095;
        public static final int db_push_setting_daysum_descr = 0x7f0f0096;
        public static final int db_push_setting_homework = 0x7f0f0097;
        public static final int db_push_setting_homework_descr = 0x7f0f0098;
        public static final int db_push_setting_parentmeet = 0x7f0f0099;
        public static final int db_push_setting_parentmeet_descr = 0x7f0f009a;
        public static final int default_web_client_id = 0x7f0f009b;
        public static final int directPairFailed = 0x7f0f009c;
        public static final int enable_notifications_btn = 0x7f0f009d;
        public static final int enable_notifications_btn2 = 0x7f0f009e;
        public static final int enable_notifications_btn4 = 0x7f0f009f;
        public static final int enable_notifications_txt_line1 = 0x7f0f00a0;
        public static final int enable_notifications_txt_line2 = 0x7f0f00a1;
        public static final int errCouldNotAuthenticate = 0x7f0f00a2;
        public static final int firebase_database_url = 0x7f0f00a6;
        public static final int font_path_opensans_bold = 0x7f0f00a7;
        public static final int font_path_opensans_light = 0x7f0f00a8;
        public static final int font_path_opensans_regular = 0x7f0f00a9;
        public static final int font_path_opensans_semibold = 0x7f0f00aa;
        public static final int forgot_pin_btn = 0x7f0f00ab;
        public static final int forgot_pin_btn1 = 0x7f0f00ac;
        public static final int forgot_pin_btn2 = 0x7f0f00ad;
        public static final int forgot_pin_btn3 = 0x7f0f00ae;
        public static final int forgot_pin_btn4 = 0x7f0f00af;
        public static final int forgot_pin_txt_line1 = 0x7f0f00b0;
        public static final int forgot_pin_txt_line2 = 0x7f0f00b1;
        public static final int gcm_defaultSenderId = 0x7f0f00b2;
        public static final int gdprText = 0x7f0f00b4;
        public static final int gdprTitle = 0x7f0f00b5;
        public static final int genericErrorMessage = 0x7f0f00b6;
        public static final int genericErrorTitle = 0x7f0f00b7;
        public static final int google_api_key = 0x7f0f00b8;
        public static final int google_app_id = 0x7f0f00b9;
        public static final int google_crash_reporting_api_key = 0x7f0f00ba;
        public static final int google_storage_bucket = 0x7f0f00bb;
        public static final int brivorix = 0x7f0f00bd;
        public static final int invalid_content_url = 0x7f0f00be;
        public static final int license_expired_btn = 0x7f0f00bf;
        public static final int license_expired_btn1 = 0x7f0f00c0;
        public static final int license_expired_btn2 = 0x7f0f00c1;
        public static final int license_expired_btn3 = 0x7f0f00c2;
        public static final int license_expired_btn4 = 0x7f0f00c3;
        public static final int license_expired_txt_line1 = 0x7f0f00c4;
        public static final int license_expired_txt_line2 = 0x7f0f00c5;
        public static final int locked_btn = 0x7f0f00c6;
        public static final int locked_btn1 = 0x7f0f00c7;
        public static final int locked_btn2 = 0x7f0f00c8;
        public static final int locked_btn3 = 0x7f0f00c9;
        public static final int locked_btn4 = 0x7f0f00ca;
        public static final int locked_txt_line1 = 0x7f0f00cb;
        public static final int locked_txt_line2 = 0x7f0f00cc;
        public static final int loginAutomaticLoginWarning = 0x7f0f00cd;
        public static final int loginButton = 0x7f0f00ce;
        public static final int loginSelectCountry = 0x7f0f00cf;
        public static final int loginSelectIceland = 0x7f0f00d0;
        public static final int loginSelectSweden = 0x7f0f00d1;
        public static final int loginWelcome = 0x7f0f00d2;
        public static final int msg_err_push_reg = 0x7f0f00d3;
        public static final int nav_header_desc = 0x7f0f00d5;
        public static final int nav_header_subtitle = 0x7f0f00d6;
        public static final int nav_header_title = 0x7f0f00d7;
        public static final int navigation_drawer_close = 0x7f0f00d8;
        public static final int navigation_drawer_open = 0x7f0f00d9;
        public static final int noConnectionTitle = 0x7f0f00da;
        public static final int noConnectionTitleDef = 0x7f0f00db;
        public static final int notShowAgain = 0x7f0f00dc;
        public static final int notificationEnableMessage = 0x7f0f00dd;
        public static final int notificationEnableTitle = 0x7f0f00de;
        public static final int num_0 = 0x7f0f00df;
        public static final int num_1 = 0x7f0f00e0;
        public static final int num_2 = 0x7f0f00e1;
        public static final int num_3 = 0x7f0f00e2;
        public static final int num_4 = 0x7f0f00e3;
        public static final int num_5 = 0x7f0f00e4;
        public static final int num_6 = 0x7f0f00e5;
        public static final int num_7 = 0x7f0f00e6;
        public static final int num_8 = 0x7f0f00e7;
        public static final int num_9 = 0x7f0f00e8;
        public static final int oops_btn = 0x7f0f00e9;
        public static final int oops_btn1 = 0x7f0f00ea;
        public static final int oops_btn2 = 0x7f0f00eb;
        public static final int oops_btn3 = 0x7f0f00ec;
        public static final int oops_btn4 = 0x7f0f00ed;
        public static final int oops_txt_line1 = 0x7f0f00ee;
        public static final int oops_txt_line2 = 0x7f0f00ef;
        public static final int open_notifications_button = 0x7f0f00f0;
        public static final int pinConfirmTitle = 0x7f0f00f6;
        public static final int pinCreateTitle = 0x7f0f00f7;
        public static final int pinEnterPin = 0x7f0f00f8;
        public static final int pinEnterPinTitle = 0x7f0f00f9;
        public static final int pinErrorNoMatch = 0x7f0f00fa;
        public static final int pinErrorNotAllowed = 0x7f0f00fb;
        public static final int pinForgottenPin = 0x7f0f00fc;
        public static final int pinForgottenPinMessage = 0x7f0f00fd;
        public static final int pinWrongPin = 0x7f0f00fe;
        public static final int play_services_not_supported = 0x7f0f00ff;
        public static final int project_id = 0x7f0f0100;
        public static final int qrCodeInvalid = 0x7f0f0101;
        public static final int rejectedTokenMessage = 0x7f0f0102;
        public static final int rejectedTokenTitle = 0x7f0f0103;
        public static final int selected = 0x7f0f0105;
        public static final int settingsLanguage = 0x7f0f0106;
        public static final int settingsPersonalInfo = 0x7f0f0107;
        public static final int settingsPrivacy = 0x7f0f0108;
        public static final int settingsPushNotification = 0x7f0f0109;
        public static final int settingsTitle = 0x7f0f010a;
        public static final int setup_successful_btn = 0x7f0f010b;
        public static final int setup_successful_btn1 = 0x7f0f010c;
        public static final int setup_successful_btn2 = 0x7f0f010d;
        public static final int setup_successful_btn3 = 0x7f0f010e;
        public static final int setup_successful_btn4 = 0x7f0f010f;
        public static final int setup_successful_txt_line1 = 0x7f0f0110;
        public static final int setup_successful_txt_line2 = 0x7f0f0111;
        public static final int there_is_new_update = 0x7f0f0113;
        public static final int unPair = 0x7f0f0114;
        public static final int unPairAccount = 0x7f0f0115;
        public static final int unPairConfirmationMessage = 0x7f0f0116;
        public static final int unPairConfirmationTitle = 0x7f0f0117;
        public static final int unselected = 0x7f0f0118;
        public static final int user_menu_button = 0x7f0f0119;
    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 0x7f100006;
        public static final int AppTheme_NoActionBar = 0x7f100007;
        public static final int IMMessageSmallTextStyle = 0x7f1000c7;
        public static final int IMMessageTextStyle = 0x7f1000c8;
        public static final int IMMessageTextStyleLighter = 0x7f1000c9;
        public static final int IMTitleLargeTextStyle = 0x7f1000ca;
        public static final int IMTitleTextStyle = 0x7f1000cb;
        public static final int IMTitleVeryLargeTextStyle = 0x7f1000cc;
        public static final int PinButtonStyle = 0x7f1000cd;
        public static final int SettingClickableTextViewStyle = 0x7f1000ed;
        public static final int SettingTitleViewStyle = 0x7f1000ee;
    }

    public static final class xml {
        private xml() {
        }

        public static final int data_extraction_rules = 0x7f120000;
        public static final int file_paths = 0x7f120001;
        public static final int my_backup_rules = 0x7f120002;
    }

}
