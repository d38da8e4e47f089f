package com.bradetro.vishnupuranam;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int shake = 2130772012;
        public static int slide_in_left = 2130772013;
        public static int slide_in_right = 2130772014;
        public static int slide_out_left = 2130772015;
        public static int slide_out_right = 2130772016;

        private anim() {
        }
    }

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903040;
        public static int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static int preloaded_fonts = 2130903043;

        private array() {
        }
    }

    public static final class color {
        public static int appColor = 2131099677;
        public static int black = 2131099682;
        public static int darkColor = 2131099712;
        public static int list_odd = 2131099761;
        public static int purple_200 = 2131100426;
        public static int purple_500 = 2131100427;
        public static int purple_700 = 2131100428;
        public static int snack_bar_background = 2131100435;
        public static int teal_200 = 2131100442;
        public static int teal_700 = 2131100443;
        public static int transparent = 2131100446;
        public static int white = 2131100447;
        public static int yellow = 2131100448;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_logo = 2131230843;
        public static int back = 2131230846;
        public static int close = 2131230855;
        public static int edittext_bg = 2131230880;
        public static int format_size = 2131230881;
        public static int home_img = 2131230884;
        public static int ic_launcher_background = 2131230895;
        public static int ic_launcher_foreground = 2131230896;
        public static int image_placeholder = 2131230905;
        public static int menu = 2131230928;
        public static int nav_contact = 2131230966;
        public static int nav_icon = 2131230967;
        public static int nav_night_mode = 2131230968;
        public static int nav_question = 2131230969;
        public static int nav_rate = 2131230970;
        public static int nav_share = 2131230971;
        public static int notification = 2131230973;
        public static int query = 2131230989;
        public static int send = 2131230990;
        public static int send_mail = 2131230991;
        public static int shadow_bottom_to_top = 2131230992;
        public static int telegram_app = 2131230993;

        private drawable() {
        }
    }

    public static final class font {
        public static int nunito = 2131296256;

        private font() {
        }
    }

    public static final class id {
        public static int activity_main = 2131361863;
        public static int adLayout = 2131361864;
        public static int adLayout1 = 2131361865;
        public static int adLayout2 = 2131361866;
        public static int adText = 2131361867;
        public static int adText1 = 2131361868;
        public static int adText2 = 2131361869;
        public static int adView = 2131361870;
        public static int adView1 = 2131361871;
        public static int adView2 = 2131361872;
        public static int appbar = 2131361885;
        public static int button = 2131361911;
        public static int cardView = 2131361916;
        public static int close = 2131361934;
        public static int collapsing_toolbar = 2131361937;
        public static int dark_mode_switch = 2131361955;
        public static int detailImage = 2131361968;
        public static int drawer_layout = 2131361985;
        public static int editText = 2131361992;
        public static int empty = 2131361997;
        public static int floating = 2131362018;
        public static int goBack = 2131362026;
        public static int group1 = 2131362030;
        public static int group2 = 2131362031;
        public static int group3 = 2131362032;
        public static int group4 = 2131362033;
        public static int group5 = 2131362034;
        public static int group6 = 2131362035;
        public static int highlightDesc = 2131362042;
        public static int highlightImage = 2131362043;
        public static int highlightLayout = 2131362044;
        public static int highlightTime = 2131362045;
        public static int highlightTitle = 2131362046;
        public static int homeImage = 2131362049;
        public static int homeToolBar = 2131362050;
        public static int image = 2131362060;
        public static int introTextview = 2131362065;
        public static int layout1 = 2131362074;
        public static int layout2 = 2131362075;
        public static int layout3 = 2131362076;
        public static int layout4 = 2131362077;
        public static int ll = 2131362087;
        public static int materialCard = 2131362093;
        public static int materialToolbar = 2131362094;
        public static int message_btn = 2131362117;
        public static int nav_1 = 2131362151;
        public static int nav_2 = 2131362152;
        public static int nav_3 = 2131362153;
        public static int nav_4 = 2131362154;
        public static int nav_5 = 2131362155;
        public static int nav_6 = 2131362156;
        public static int navigation_view = 2131362164;
        public static int notification = 2131362173;
        public static int notification_body = 2131362175;
        public static int notification_click = 2131362176;
        public static int notification_image = 2131362177;
        public static int notification_time = 2131362180;
        public static int notification_title = 2131362181;
        public static int profilepic = 2131362220;
        public static int progressBar = 2131362221;
        public static int recyclerView = 2131362227;
        public static int recycler_image = 2131362228;
        public static int recycler_text = 2131362229;
        public static int recyclerview = 2131362230;
        public static int relativeLayout = 2131362231;
        public static int seekBarSetting_font_size = 2131362260;
        public static int send = 2131362264;
        public static int tagName = 2131362304;
        public static int text = 2131362318;
        public static int textSize_30 = 2131362321;
        public static int textView = 2131362326;
        public static int textView2 = 2131362327;
        public static int title = 2131362338;
        public static int toolbar = 2131362342;
        public static int toolbarTitle = 2131362343;
        public static int txtFont_size_hint = 2131362358;
        public static int txtSize1 = 2131362359;
        public static int txtSize_18 = 2131362360;
        public static int txtSize_24 = 2131362361;
        public static int txtSize_36 = 2131362362;
        public static int webView = 2131362378;
        public static int webview = 2131362379;

        private id() {
        }
    }

    public static final class layout {
        public static int action_view_switch = 2131558428;
        public static int activity_contact = 2131558429;
        public static int activity_home = 2131558430;
        public static int activity_main = 2131558431;
        public static int activity_notification = 2131558432;
        public static int activity_notification_text_view = 2131558433;
        public static int activity_notification_web_view = 2131558434;
        public static int activity_puranam = 2131558435;
        public static int activity_puranam2 = 2131558436;
        public static int activity_question = 2131558437;
        public static int alert_label_editor = 2131558439;
        public static int navigation_header = 2131558511;
        public static int notification_item = 2131558514;
        public static int popup_image = 2131558520;
        public static int popup_web = 2131558521;
        public static int recyclerow = 2131558522;

        private layout() {
        }
    }

    public static final class menu {
        public static int home_menu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131951644;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951663;
        public static int contactText = 2131951682;
        public static int default_web_client_id = 2131951684;
        public static int detailBanner = 2131951685;
        public static int detailInterestial = 2131951686;
        public static int emergency_text = 2131951687;
        public static int firebase_database_url = 2131951697;
        public static int gcm_defaultSenderId = 2131951698;
        public static int google_api_key = 2131951699;
        public static int google_app_id = 2131951700;
        public static int google_crash_reporting_api_key = 2131951701;
        public static int google_storage_bucket = 2131951702;
        public static int highlighter = 2131951704;
        public static int homeBanner = 2131951705;
        public static int home_image = 2131951706;
        public static int imageview = 2131951708;
        public static int mail_id = 2131951726;
        public static int mail_id_url = 2131951727;
        public static int nav_1 = 2131951815;
        public static int nav_2 = 2131951816;
        public static int nav_3 = 2131951817;
        public static int nav_4 = 2131951818;
        public static int nav_5 = 2131951819;
        public static int nav_6 = 2131951820;
        public static int project_id = 2131951837;
        public static int queryText = 2131951838;
        public static int question = 2131951839;
        public static int setting_font_text = 2131951851;
        public static int share_via = 2131951852;
        public static int take_a_look = 2131951856;
        public static int telegram_id = 2131951857;
        public static int telegram_id_url = 2131951858;
        public static int txt = 2131951859;
        public static int type_here = 2131951860;

        private string() {
        }
    }

    public static final class style {
        public static int AppBarLayoutTheme = 2132017163;
        public static int DialogAnimation = 2132017443;
        public static int ExpandedAppBar = 2132017444;
        public static int Theme_VishnuPuranam = 2132017784;
        public static int navigationBackground = 2132018283;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132148226;
        public static int provider_path = 2132148227;

        private xml() {
        }
    }
}
