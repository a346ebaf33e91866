package com.alretia.gogomile;

public final class R {
    private R() {}

    public static final class anim {
        public static final int fade_in = 0x7f01001c;
        public static final int fade_out = 0x7f01001d;
        public static final int slide_in = 0x7f010026;
        public static final int slide_out = 0x7f010027;

        private anim() {}
    }

    public static final class array {
        public static final int property_type = 0x7f030000;

        private array() {}
    }

    public static final class color {
        public static final int black = 0x7f060021;
        public static final int blue_200 = 0x7f060022;
        public static final int blue_500 = 0x7f060023;
        public static final int blue_700 = 0x7f060024;
        public static final int gray_100 = 0x7f060070;
        public static final int gray_200 = 0x7f060071;
        public static final int gray_300 = 0x7f060072;
        public static final int green_200 = 0x7f060073;
        public static final int green_400 = 0x7f060074;
        public static final int green_700 = 0x7f060075;
        public static final int ic_launcher_background = 0x7f060078;
        public static final int red_400 = 0x7f0603ce;
        public static final int sky_200 = 0x7f0603d5;
        public static final int white = 0x7f0603e1;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_about = 0x7f08007e;
        public static final int ic_add_image = 0x7f08007f;
        public static final int ic_alarm = 0x7f080080;
        public static final int ic_alert = 0x7f080081;
        public static final int ic_app_logo = 0x7f080082;
        public static final int ic_back = 0x7f080083;
        public static final int ic_blue_500_16 = 0x7f080084;
        public static final int ic_blue_500_24 = 0x7f080085;
        public static final int ic_blue_500_8 = 0x7f080086;
        public static final int ic_building = 0x7f080087;
        public static final int ic_camera = 0x7f080088;
        public static final int ic_close = 0x7f08008a;
        public static final int ic_coming_soon = 0x7f08008b;
        public static final int ic_edit = 0x7f08008c;
        public static final int ic_facebook = 0x7f08008d;
        public static final int ic_file = 0x7f08008e;
        public static final int ic_globe = 0x7f080090;
        public static final int ic_google = 0x7f080091;
        public static final int ic_gray_200_12 = 0x7f080092;
        public static final int ic_gray_200_8 = 0x7f080093;
        public static final int ic_gray_200_top_12 = 0x7f080094;
        public static final int ic_gray_200_top_24 = 0x7f080095;
        public static final int ic_gray_300_4 = 0x7f080096;
        public static final int ic_gray_300_8 = 0x7f080097;
        public static final int ic_green_200_8 = 0x7f080098;
        public static final int ic_green_700_8 = 0x7f080099;
        public static final int ic_header_back = 0x7f08009a;
        public static final int ic_history = 0x7f08009b;
        public static final int ic_home = 0x7f08009c;
        public static final int ic_image = 0x7f08009d;
        public static final int ic_inbox = 0x7f08009e;
        public static final int ic_landmark = 0x7f0800a0;
        public static final int ic_layers = 0x7f0800a1;
        public static final int ic_locate = 0x7f0800a2;
        public static final int ic_logout = 0x7f0800a3;
        public static final int ic_mail = 0x7f0800a7;
        public static final int ic_map = 0x7f0800a8;
        public static final int ic_map_marker = 0x7f0800a9;
        public static final int ic_map_pin = 0x7f0800aa;
        public static final int ic_menu = 0x7f0800ab;
        public static final int ic_navigation_1 = 0x7f0800b0;
        public static final int ic_navigation_10 = 0x7f0800b1;
        public static final int ic_navigation_11 = 0x7f0800b2;
        public static final int ic_navigation_12 = 0x7f0800b3;
        public static final int ic_navigation_2 = 0x7f0800b4;
        public static final int ic_navigation_3 = 0x7f0800b5;
        public static final int ic_navigation_4 = 0x7f0800b6;
        public static final int ic_navigation_5 = 0x7f0800b7;
        public static final int ic_navigation_6 = 0x7f0800b8;
        public static final int ic_navigation_7 = 0x7f0800b9;
        public static final int ic_navigation_8 = 0x7f0800ba;
        public static final int ic_navigation_9 = 0x7f0800bb;
        public static final int ic_nothing_found = 0x7f0800bc;
        public static final int ic_oval_blue_500 = 0x7f0800bd;
        public static final int ic_oval_gray_200 = 0x7f0800be;
        public static final int ic_oval_red_400 = 0x7f0800bf;
        public static final int ic_plus = 0x7f0800c0;
        public static final int ic_profile = 0x7f0800c1;
        public static final int ic_ripple_blue_200_16 = 0x7f0800c2;
        public static final int ic_ripple_blue_200_8 = 0x7f0800c3;
        public static final int ic_ripple_blue_500_8 = 0x7f0800c4;
        public static final int ic_ripple_gray_200_8 = 0x7f0800c5;
        public static final int ic_ripple_gray_300_8 = 0x7f0800c6;
        public static final int ic_ripple_oval_blue_500 = 0x7f0800c7;
        public static final int ic_ripple_oval_gray_200 = 0x7f0800c8;
        public static final int ic_ripple_oval_sky_200 = 0x7f0800c9;
        public static final int ic_ripple_white_12 = 0x7f0800ca;
        public static final int ic_ripple_white_8 = 0x7f0800cb;
        public static final int ic_search = 0x7f0800ce;
        public static final int ic_selector_tint = 0x7f0800cf;
        public static final int ic_send = 0x7f0800d0;
        public static final int ic_share = 0x7f0800d1;
        public static final int ic_shield = 0x7f0800d2;
        public static final int ic_slider_1 = 0x7f0800d3;
        public static final int ic_slider_2 = 0x7f0800d4;
        public static final int ic_slider_3 = 0x7f0800d5;
        public static final int ic_slider_4 = 0x7f0800d6;
        public static final int ic_splash_back = 0x7f0800d7;
        public static final int ic_star = 0x7f0800d8;
        public static final int ic_trash = 0x7f0800d9;
        public static final int ic_undo = 0x7f0800da;

        private drawable() {}
    }

    public static final class font {
        public static final int ubuntu_bold = 0x7f090000;
        public static final int ubuntu_medium = 0x7f090001;
        public static final int ubuntu_mono_regular = 0x7f090002;
        public static final int ubuntu_regular = 0x7f090003;

        private font() {}
    }

    public static final class id {
        public static final int aboutFragment = 0x7f0a0017;
        public static final int action_homeFragment_to_aboutFragment = 0x7f0a0048;
        public static final int action_homeFragment_to_agentsFragment = 0x7f0a0049;
        public static final int action_homeFragment_to_areasFragment = 0x7f0a004a;
        public static final int action_homeFragment_to_bidFragment = 0x7f0a004b;
        public static final int action_homeFragment_to_contactFragment = 0x7f0a004c;
        public static final int action_homeFragment_to_equipmentFragment = 0x7f0a004d;
        public static final int action_homeFragment_to_guidesFragment = 0x7f0a004e;
        public static final int action_homeFragment_to_listingsFragment = 0x7f0a004f;
        public static final int action_homeFragment_to_loginFragment = 0x7f0a0050;
        public static final int action_homeFragment_to_metricsFragment = 0x7f0a0051;
        public static final int action_homeFragment_to_newsFragment = 0x7f0a0052;
        public static final int action_homeFragment_to_privacyFragment = 0x7f0a0053;
        public static final int action_homeFragment_to_propertyFragment = 0x7f0a0054;
        public static final int action_homeFragment_to_rentalsFragment = 0x7f0a0055;
        public static final int action_homeFragment_to_searchFragment = 0x7f0a0056;
        public static final int action_homeFragment_to_termsFragment = 0x7f0a0057;
        public static final int action_homeFragment_to_workersFragment = 0x7f0a0058;
        public static final int action_loginFragment_to_homeFragment = 0x7f0a005a;
        public static final int action_propertyFragment_to_createPropertyFragment = 0x7f0a0060;
        public static final int action_propertyFragment_to_propertyDetailFragment = 0x7f0a0061;
        public static final int action_propertyFragment_to_updatePropertyFragment = 0x7f0a0062;
        public static final int action_splashFragment_to_homeFragment = 0x7f0a0063;
        public static final int action_splashFragment_to_loginFragment = 0x7f0a0064;
        public static final int add_button = 0x7f0a0069;
        public static final int add_document_button = 0x7f0a006a;
        public static final int add_image = 0x7f0a006b;
        public static final int add_map_button = 0x7f0a006c;
        public static final int add_note_button = 0x7f0a006d;
        public static final int add_photo_button = 0x7f0a006e;
        public static final int add_property_button = 0x7f0a006f;
        public static final int add_reminder_button = 0x7f0a0070;
        public static final int agent_account = 0x7f0a0073;
        public static final int agentsFragment = 0x7f0a0074;
        public static final int alertsFragment = 0x7f0a0076;
        public static final int area_image = 0x7f0a0083;
        public static final int area_text = 0x7f0a0084;
        public static final int area_value = 0x7f0a0085;
        public static final int areasFragment = 0x7f0a0086;
        public static final int back_button = 0x7f0a008d;
        public static final int back_image = 0x7f0a008e;
        public static final int bidFragment = 0x7f0a0094;
        public static final int bottom_navigation = 0x7f0a0097;
        public static final int business_account = 0x7f0a009d;
        public static final int camera_option = 0x7f0a00a4;
        public static final int cancel_button = 0x7f0a00a6;
        public static final int choice_radio_group = 0x7f0a00b7;
        public static final int clear_button = 0x7f0a00bb;
        public static final int close_button = 0x7f0a00c0;
        public static final int coming_soon = 0x7f0a00c3;
        public static final int contactFragment = 0x7f0a00c7;
        public static final int createPropertyFragment = 0x7f0a00d0;
        public static final int date_edit = 0x7f0a00d8;
        public static final int date_input = 0x7f0a00d9;
        public static final int date_picker_layout = 0x7f0a00db;
        public static final int date_picker_view = 0x7f0a00dc;
        public static final int date_text = 0x7f0a00dd;
        public static final int delete_button = 0x7f0a00e4;
        public static final int delete_option = 0x7f0a00e5;
        public static final int details_layout = 0x7f0a00ed;
        public static final int documents_recycler_view = 0x7f0a00f6;
        public static final int documents_swipe_refresh = 0x7f0a00f7;
        public static final int draw_map_button = 0x7f0a0100;
        public static final int draw_recycler_view = 0x7f0a0101;
        public static final int draw_swipe_refresh = 0x7f0a0102;
        public static final int edit_button = 0x7f0a010b;
        public static final int edit_option = 0x7f0a010c;
        public static final int edit_picture = 0x7f0a010d;
        public static final int email_edit = 0x7f0a0112;
        public static final int email_input = 0x7f0a0113;
        public static final int empty_notes_container = 0x7f0a0900;
        public static final int equipmentFragment = 0x7f0a0119;
        public static final int facebook_login_button = 0x7f0a011d;
        public static final int footer_divider = 0x7f0a012b;
        public static final int footer_layout = 0x7f0a012c;
        public static final int footer_section = 0x7f0a012d;
        public static final int fragment_container_view = 0x7f0a012f;
        public static final int gallery_option = 0x7f0a0133;
        public static final int google_login_button = 0x7f0a013c;
        public static final int guidesFragment = 0x7f0a0143;
        public static final int homeFragment = 0x7f0a0148;
        public static final int image_viewer = 0x7f0a015a;
        public static final int item_detail = 0x7f0a0165;
        public static final int item_divider = 0x7f0a0166;
        public static final int item_image = 0x7f0a0167;
        public static final int item_location = 0x7f0a0168;
        public static final int item_name = 0x7f0a0169;
        public static final int item_text = 0x7f0a016a;
        public static final int item_title = 0x7f0a016b;
        public static final int listingsFragment = 0x7f0a017a;
        public static final int location_button = 0x7f0a017c;
        public static final int location_edit = 0x7f0a017d;
        public static final int location_input = 0x7f0a017e;
        public static final int loginFragment = 0x7f0a017f;
        public static final int logo_image = 0x7f0a0180;
        public static final int main_layout = 0x7f0a0182;
        public static final int main_navigation = 0x7f0a0183;
        public static final int map_button = 0x7f0a0184;
        public static final int map_fragment = 0x7f0a0185;
        public static final int maps_recycler_view = 0x7f0a0186;
        public static final int maps_swipe_refresh = 0x7f0a0187;
        public static final int menu_about_us = 0x7f0a01a0;
        public static final int menu_button = 0x7f0a01a1;
        public static final int menu_contact_us = 0x7f0a01a2;
        public static final int menu_logout = 0x7f0a01a3;
        public static final int menu_privacy = 0x7f0a01a4;
        public static final int menu_rate_us = 0x7f0a01a5;
        public static final int menu_share = 0x7f0a01a6;
        public static final int menu_terms = 0x7f0a01a7;
        public static final int menu_version = 0x7f0a01a8;
        public static final int metricsFragment = 0x7f0a01aa;
        public static final int middle_section = 0x7f0a01ac;
        public static final int name_edit = 0x7f0a01d0;
        public static final int name_input = 0x7f0a01d1;
        public static final int nav_user_image = 0x7f0a01d4;
        public static final int nav_user_name = 0x7f0a01d5;
        public static final int navigation_recycler_view = 0x7f0a01dd;
        public static final int navigation_view = 0x7f0a01de;
        public static final int newsFragment = 0x7f0a01e2;
        public static final int next_button = 0x7f0a01e3;
        public static final int no_button = 0x7f0a01e6;
        public static final int note_edit = 0x7f0a01ea;
        public static final int notes_recycler_view = 0x7f0a01eb;
        public static final int notes_swipe_refresh = 0x7f0a01ec;
        public static final int nothing_found = 0x7f0a01ed;
        public static final int onboard_indicator = 0x7f0a01f5;
        public static final int onboard_recycler_view = 0x7f0a01f6;
        public static final int options_layout = 0x7f0a01f7;
        public static final int perimeter_image = 0x7f0a0207;
        public static final int perimeter_text = 0x7f0a0208;
        public static final int perimeter_value = 0x7f0a0209;
        public static final int personal_account = 0x7f0a020a;
        public static final int photos_recycler_view = 0x7f0a020b;
        public static final int photos_swipe_refresh = 0x7f0a020c;
        public static final int place_area_edit = 0x7f0a0214;
        public static final int place_area_input = 0x7f0a0215;
        public static final int place_type_edit = 0x7f0a0216;
        public static final int place_type_input = 0x7f0a0217;
        public static final int privacyFragment = 0x7f0a022c;
        public static final int privacy_policy_text = 0x7f0a022d;
        public static final int profileFragment = 0x7f0a022e;
        public static final int profile_image = 0x7f0a022f;
        public static final int progress_bar = 0x7f0a0230;
        public static final int propertyDetailFragment = 0x7f0a0233;
        public static final int propertyFragment = 0x7f0a0234;
        public static final int property_area = 0x7f0a0235;
        public static final int property_detail_tab_layout = 0x7f0a0236;
        public static final int property_detail_view_pager = 0x7f0a0237;
        public static final int property_perimeter = 0x7f0a0238;
        public static final int property_recycler_view = 0x7f0a0239;
        public static final int property_sort_tab_layout = 0x7f0a023a;
        public static final int property_swipe_refresh = 0x7f0a023b;
        public static final int property_type = 0x7f0a023c;
        public static final int reminder_progress_bar = 0x7f0a0901;
        public static final int reminder_recycler_view = 0x7f0a0243;
        public static final int reminder_swipe_refresh = 0x7f0a0244;
        public static final int rentalsFragment = 0x7f0a0245;
        public static final int searchFragment = 0x7f0a025a;
        public static final int search_button = 0x7f0a025d;
        public static final int search_edit = 0x7f0a025f;
        public static final int search_layout = 0x7f0a0262;
        public static final int select_button = 0x7f0a0267;
        public static final int share_button = 0x7f0a026b;
        public static final int splashFragment = 0x7f0a0282;
        public static final int termsFragment = 0x7f0a02a9;
        public static final int title_text = 0x7f0a02c4;
        public static final int toolbar_layout = 0x7f0a02c6;
        public static final int top_section = 0x7f0a02c9;
        public static final int type_image = 0x7f0a02d3;
        public static final int type_name = 0x7f0a02d4;
        public static final int undo_button = 0x7f0a02d6;
        public static final int updatePropertyFragment = 0x7f0a02da;
        public static final int update_profile_button = 0x7f0a02db;
        public static final int workersFragment = 0x7f0a02ec;
        public static final int yes_button = 0x7f0a02f3;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 0x7f0d001c;
        public static final int dialog_create_note = 0x7f0d0036;
        public static final int dialog_create_polygon = 0x7f0d0037;
        public static final int dialog_create_reminder = 0x7f0d0038;
        public static final int dialog_delete_document = 0x7f0d0039;
        public static final int dialog_delete_drawing = 0x7f0d003a;
        public static final int dialog_delete_map = 0x7f0d003b;
        public static final int dialog_delete_note = 0x7f0d003c;
        public static final int dialog_delete_photo = 0x7f0d003d;
        public static final int dialog_delete_property = 0x7f0d003e;
        public static final int dialog_delete_reminder = 0x7f0d003f;
        public static final int dialog_detail_property = 0x7f0d0040;
        public static final int dialog_image_view = 0x7f0d0041;
        public static final int dialog_logout_user = 0x7f0d0042;
        public static final int dialog_map_create = 0x7f0d0043;
        public static final int dialog_map_detail = 0x7f0d0044;
        public static final int dialog_pick_area = 0x7f0d0045;
        public static final int dialog_pick_datetime = 0x7f0d0046;
        public static final int dialog_pick_location = 0x7f0d0047;
        public static final int dialog_progress = 0x7f0d0048;
        public static final int dialog_update_note = 0x7f0d0049;
        public static final int dialog_user_type = 0x7f0d004a;
        public static final int fragment_about = 0x7f0d004c;
        public static final int fragment_agents = 0x7f0d004d;
        public static final int fragment_alerts = 0x7f0d004e;
        public static final int fragment_areas = 0x7f0d004f;
        public static final int fragment_bid = 0x7f0d0050;
        public static final int fragment_contact = 0x7f0d0051;
        public static final int fragment_create_property = 0x7f0d0052;
        public static final int fragment_docs = 0x7f0d0053;
        public static final int fragment_draw = 0x7f0d0054;
        public static final int fragment_equipment = 0x7f0d0055;
        public static final int fragment_guides = 0x7f0d0056;
        public static final int fragment_home = 0x7f0d0057;
        public static final int fragment_listings = 0x7f0d0058;
        public static final int fragment_login = 0x7f0d0059;
        public static final int fragment_map = 0x7f0d005a;
        public static final int fragment_metrics = 0x7f0d005b;
        public static final int fragment_news = 0x7f0d005c;
        public static final int fragment_notes = 0x7f0d005d;
        public static final int fragment_photo = 0x7f0d005e;
        public static final int fragment_privacy = 0x7f0d005f;
        public static final int fragment_profile = 0x7f0d0060;
        public static final int fragment_property = 0x7f0d0061;
        public static final int fragment_property_detail = 0x7f0d0062;
        public static final int fragment_reminders = 0x7f0d0063;
        public static final int fragment_rentals = 0x7f0d0064;
        public static final int fragment_search = 0x7f0d0065;
        public static final int fragment_splash = 0x7f0d0066;
        public static final int fragment_terms = 0x7f0d0067;
        public static final int fragment_update_property = 0x7f0d0068;
        public static final int fragment_workers = 0x7f0d0069;
        public static final int layout_item_document = 0x7f0d006a;
        public static final int layout_item_draw = 0x7f0d006b;
        public static final int layout_item_dropdown = 0x7f0d006c;
        public static final int layout_item_map = 0x7f0d006d;
        public static final int layout_item_navigation = 0x7f0d006e;
        public static final int layout_item_notes = 0x7f0d006f;
        public static final int layout_item_onboard = 0x7f0d0070;
        public static final int layout_item_photo = 0x7f0d0071;
        public static final int layout_item_property = 0x7f0d0072;
        public static final int layout_item_reminder = 0x7f0d0073;
        public static final int nav_header_home = 0x7f0d00a4;
        public static final int sheet_options_choice = 0x7f0d00c0;
        public static final int sheet_options_document = 0x7f0d00c1;
        public static final int sheet_options_drawing = 0x7f0d00c2;
        public static final int sheet_options_map = 0x7f0d00c3;
        public static final int sheet_options_note = 0x7f0d00c4;
        public static final int sheet_options_photo = 0x7f0d00c5;
        public static final int sheet_options_property = 0x7f0d00c6;
        public static final int sheet_options_reminder = 0x7f0d00c7;

        private layout() {}
    }

    public static final class menu {
        public static final int home_menu = 0x7f0e0003;
        public static final int main_menu = 0x7f0e0004;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;

        private mipmap() {}
    }

    public static final class navigation {
        public static final int main_navigation = 0x7f100000;

        private navigation() {}
    }

    public static final class string {
        public static final int about_text = 0x7f130984;
        public static final int about_us = 0x7f13001b;
        public static final int access_location_permission_required = 0x7f13001c;
        public static final int add = 0x7f13001d;
        public static final int add_document = 0x7f13001e;
        public static final int add_map = 0x7f13001f;
        public static final int add_note = 0x7f130020;
        public static final int add_photo = 0x7f130021;
        public static final int add_property = 0x7f130022;
        public static final int add_reminder = 0x7f130023;
        public static final int address_not_available = 0x7f1309c0;
        public static final int agent_account = 0x7f130024;
        public static final int app_name = 0x7f130026;
        public static final int area = 0x7f130028;
        public static final int area_and_perimeter = 0x7f130029;
        public static final int area_text = 0x7f13002a;
        public static final int business_account = 0x7f13002d;
        public static final int camera = 0x7f13002e;
        public static final int camera_permission_required = 0x7f13002f;
        public static final int cancel = 0x7f130030;
        public static final int change_picture = 0x7f130987;
        public static final int city = 0x7f1308c0;
        public static final int clear = 0x7f130a01;
        public static final int close_search = 0x7f130981;
        public static final int com_crashlytics_android_build_id = 0x7f130036;
        public static final int coming_soon_text = 0x7f130983;
        public static final int contact_text = 0x7f130986;
        public static final int contact_us = 0x7f130049;
        public static final int create = 0x7f13004a;
        public static final int current_location_not_available = 0x7f13004e;
        public static final int datetime = 0x7f13004f;
        public static final int default_web_client_id = 0x7f130050;
        public static final int delete = 0x7f130052;
        public static final int do_you_really_want_to_logout = 0x7f130053;
        public static final int do_you_want_to_add_a_note = 0x7f130054;
        public static final int do_you_want_to_add_a_reminder = 0x7f130055;
        public static final int do_you_want_to_create_a_new_polygon = 0x7f130056;
        public static final int do_you_want_to_delete_this_document = 0x7f130057;
        public static final int do_you_want_to_delete_this_drawing = 0x7f130058;
        public static final int do_you_want_to_delete_this_map = 0x7f130059;
        public static final int do_you_want_to_delete_this_note = 0x7f13005a;
        public static final int do_you_want_to_delete_this_photo = 0x7f13005b;
        public static final int do_you_want_to_delete_this_property = 0x7f13005c;
        public static final int do_you_want_to_delete_this_reminder = 0x7f13005d;
        public static final int do_you_want_to_update_this_note = 0x7f13005e;
        public static final int docs = 0x7f13005f;
        public static final int document_add_success = 0x7f130060;
        public static final int document_delete_success = 0x7f130061;
        public static final int document_upload_failed = 0x7f130062;
        public static final int draw = 0x7f130063;
        public static final int draw_add_success = 0x7f130064;
        public static final int draw_delete_success = 0x7f130065;
        public static final int draw_map = 0x7f130066;
        public static final int drawing_deleted_failed = 0x7f130942;
        public static final int drawing_deleted_success = 0x7f130941;
        public static final int drawing_upload_failed = 0x7f130067;
        public static final int drawing_upload_success = 0x7f130940;
        public static final int edit = 0x7f130068;
        public static final int edit_property = 0x7f130069;
        public static final int email = 0x7f13006a;
        public static final int enable_camera_permission = 0x7f13006b;
        public static final int enable_read_storage_permission = 0x7f13006c;
        public static final int enable_write_storage_permission = 0x7f13006d;
        public static final int enter_place_name = 0x7f13006e;
        public static final int enter_valid_email = 0x7f13006f;
        public static final int enter_your_email = 0x7f130070;
        public static final int enter_your_name = 0x7f130071;
        public static final int facebook_login_success = 0x7f130076;
        public static final int gallery = 0x7f130078;
        public static final int gcm_defaultSenderId = 0x7f130079;
        public static final int go_back = 0x7f130980;
        public static final int google_api_key = 0x7f13007a;
        public static final int google_app_id = 0x7f13007b;
        public static final int google_crash_reporting_api_key = 0x7f13007c;
        public static final int google_login_success = 0x7f13007d;
        public static final int google_map_key = 0x7f13007e;
        public static final int google_storage_bucket = 0x7f13007f;
        public static final int home = 0x7f130081;
        public static final int how_you_will_use_this_account = 0x7f130082;
        public static final int invalid_api_request_error = 0x7f130089;
        public static final int invalid_api_response_error = 0x7f13008a;
        public static final int location = 0x7f130096;
        public static final int location_services_are_not_enabled = 0x7f130097;
        public static final int login_with_facebook = 0x7f130098;
        public static final int login_with_google = 0x7f130099;
        public static final int logout = 0x7f13009a;
        public static final int map = 0x7f1300aa;
        public static final int map_add_success = 0x7f1300ab;
        public static final int map_delete_success = 0x7f1300ac;
        public static final int map_upload_failed = 0x7f1300ad;
        public static final int name = 0x7f1300e6;
        public static final int navigation_1 = 0x7f1300e9;
        public static final int navigation_10 = 0x7f1300ea;
        public static final int navigation_11 = 0x7f1300eb;
        public static final int navigation_12 = 0x7f1300ec;
        public static final int navigation_2 = 0x7f1300ed;
        public static final int navigation_3 = 0x7f1300ee;
        public static final int navigation_4 = 0x7f1300ef;
        public static final int navigation_5 = 0x7f1300f0;
        public static final int navigation_6 = 0x7f1300f1;
        public static final int navigation_7 = 0x7f1300f2;
        public static final int navigation_8 = 0x7f1300f3;
        public static final int navigation_9 = 0x7f1300f4;
        public static final int next = 0x7f1300f5;
        public static final int no_button_text = 0x7f1300f6;
        public static final int no_notes_yet = 0x7f130902;
        public static final int no_properties_found = 0x7f1308c2;
        public static final int note_add_success = 0x7f1300f7;
        public static final int note_delete_success = 0x7f1300f8;
        public static final int note_update_success = 0x7f1300f9;
        public static final int note_upload_failed = 0x7f1300fa;
        public static final int notes = 0x7f1300fb;
        public static final int nothing_to_load_message = 0x7f130a04;
        public static final int notifications = 0x7f1300fc;
        public static final int open_menu = 0x7f130982;
        public static final int perimeter_text = 0x7f130102;
        public static final int personal_account = 0x7f130103;
        public static final int photo = 0x7f130104;
        public static final int photo_add_success = 0x7f130105;
        public static final int photo_delete_success = 0x7f130106;
        public static final int photo_upload_failed = 0x7f130107;
        public static final int pick_place_location = 0x7f13010b;
        public static final int privacy_policy = 0x7f130117;
        public static final int privacy_text = 0x7f130118;
        public static final int profile = 0x7f130119;
        public static final int profile_update_failed = 0x7f13011a;
        public static final int profile_update_success = 0x7f13011b;
        public static final int project_id = 0x7f13011c;
        public static final int properties = 0x7f1308c1;
        public static final int property_add_success = 0x7f13011d;
        public static final int property_delete_success = 0x7f13011e;
        public static final int property_update_failed = 0x7f13011f;
        public static final int property_update_success = 0x7f130120;
        public static final int property_upload_failed = 0x7f130121;
        public static final int radius = 0x7f130122;
        public static final int rate_us = 0x7f130123;
        public static final int read_storage_permission_required = 0x7f130124;
        public static final int reminder_add_success = 0x7f130125;
        public static final int reminder_delete_success = 0x7f130126;
        public static final int reminder_upload_failed = 0x7f130127;
        public static final int reminder_upload_success = 0x7f130900;
        public static final int reminders = 0x7f130128;
        public static final int request_error_message = 0x7f130a03;
        public static final int request_failed_message = 0x7f130a02;
        public static final int search = 0x7f130129;
        public static final int select = 0x7f13012b;
        public static final int select_place_area = 0x7f13012c;
        public static final int select_place_image = 0x7f13012d;
        public static final int select_place_type = 0x7f13012e;
        public static final int share = 0x7f13012f;
        public static final int slider_detail_1 = 0x7f130130;
        public static final int slider_detail_2 = 0x7f130131;
        public static final int slider_detail_3 = 0x7f130132;
        public static final int slider_detail_4 = 0x7f130133;
        public static final int slider_title_1 = 0x7f130134;
        public static final int slider_title_2 = 0x7f130135;
        public static final int slider_title_3 = 0x7f130136;
        public static final int slider_title_4 = 0x7f130137;
        public static final int terms_and_conditions = 0x7f130139;
        public static final int terms_text = 0x7f130985;
        public static final int type = 0x7f13013a;
        public static final int undo = 0x7f130a00;
        public static final int update = 0x7f13013b;
        public static final int update_profile = 0x7f13013c;
        public static final int update_property = 0x7f13013d;
        public static final int upload = 0x7f13013e;
        public static final int user_not_login_error = 0x7f13013f;
        public static final int user_save_error = 0x7f130140;
        public static final int version_number = 0x7f130141;
        public static final int web_client_id = 0x7f130142;
        public static final int write_storage_permission_required = 0x7f130143;
        public static final int write_your_note = 0x7f130901;
        public static final int yes_button_text = 0x7f130144;

        private string() {}
    }

    public static final class style {
        public static final int AlertDialog = 0x7f140000;
        public static final int AlertDialog_Shape = 0x7f140003;
        public static final int BottomSheet = 0x7f14010f;
        public static final int BottomSheetBackground = 0x7f140110;
        public static final int BottomSheetStyle = 0x7f140111;
        public static final int CounterText = 0x7f140115;
        public static final int DialogFragment = 0x7f140117;
        public static final int DropdownField = 0x7f140118;
        public static final int ErrorText = 0x7f14011a;
        public static final int InputField = 0x7f14011b;
        public static final int NavigationText = 0x7f14012f;
        public static final int TabText = 0x7f140187;
        public static final int TextBoldExtraLarge = 0x7f140210;
        public static final int TextBoldLarge = 0x7f140211;
        public static final int TextBoldMedium = 0x7f140212;
        public static final int TextBoldNormal = 0x7f140213;
        public static final int TextBoldSmall = 0x7f140214;
        public static final int TextMediumExtraSmall = 0x7f140215;
        public static final int TextMediumLarge = 0x7f140216;
        public static final int TextMediumMedium = 0x7f140217;
        public static final int TextMediumNormal = 0x7f140218;
        public static final int TextMediumSmall = 0x7f140219;
        public static final int TextRegularExtraSmall = 0x7f14021a;
        public static final int TextRegularMedium = 0x7f14021b;
        public static final int TextRegularNormal = 0x7f14021c;
        public static final int TextRegularSmall = 0x7f14021d;
        public static final int Theme_GoGoMile = 0x7f14023a;
        public static final int UnelevatedButton = 0x7f1402e8;
        public static final int UnelevatedButtonExtraSmall = 0x7f1402e9;
        public static final int UnelevatedButtonSmall = 0x7f1402ea;

        private style() {}
    }

    public static final class xml {
        public static final int file_paths = 0x7f160000;

        private xml() {}
    }
}
