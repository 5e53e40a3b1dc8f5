package org.dorrolio.tpa.features.results;

public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}

        public static final int qr_image_size = 0x78010000;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_conditional = 0x78020000;
        public static final int ic_line_flight = 0x78020001;
        public static final int ic_qr_code_icon_black = 0x78020002;
        public static final int ic_rectangle_curved_black = 0x78020003;
        public static final int ic_shape_rounded_edges_bottom = 0x78020004;
        public static final int ic_shape_rounded_edges_top = 0x78020005;
        public static final int ic_white_bg_green_tick = 0x78020006;
        public static final int ic_white_bg_red_cross = 0x78020007;
    }

    public static final class id_2 {
        private id_2() {}

        public static final int guideline = 0x78030000;
        public static final int health_certificate_type = 0x78030001;
        public static final int health_certificates_list = 0x78030002;
        public static final int health_graph = 0x78030003;
        public static final int health_qr_code_viewpager = 0x78030004;
        public static final int home_graph = 0x78030005;
        public static final int item_flight_departure_date = 0x78030006;
        public static final int item_flight_destination_code = 0x78030007;
        public static final int item_flight_destination_name = 0x78030008;
        public static final int item_flight_details = 0x78030009;
        public static final int item_flight_details_view = 0x7803000a;
        public static final int item_flight_origin_code = 0x7803000b;
        public static final int item_flight_origin_name = 0x7803000c;
        public static final int navigation_reasons_screen = 0x7803000d;
        public static final int navigation_results = 0x7803000e;
        public static final int qr_code_guideline_indicator = 0x7803000f;
        public static final int qr_graph = 0x78030010;
        public static final int qr_image = 0x78030011;
        public static final int qr_image_headline = 0x78030012;
        public static final int reason_item_value = 0x78030013;
        public static final int reasons_close = 0x78030014;
        public static final int reasons_close_root = 0x78030015;
        public static final int reasons_headline = 0x78030016;
        public static final int reasons_list = 0x78030017;
        public static final int reasons_progress_indicator = 0x78030018;
        public static final int requirements_graph = 0x78030019;
        public static final int results_expand_details = 0x7803001a;
        public static final int results_health_certificate_details = 0x7803001b;
        public static final int results_health_certificates_text = 0x7803001c;
        public static final int results_nav_action_results_to_health = 0x7803001d;
        public static final int results_nav_action_results_to_home = 0x7803001e;
        public static final int results_nav_action_results_to_qr = 0x7803001f;
        public static final int results_nav_action_results_to_reasons = 0x78030020;
        public static final int results_nav_action_results_to_requirements = 0x78030021;
        public static final int results_nav_action_results_to_share = 0x78030022;
        public static final int results_results_add_certificate = 0x78030023;
        public static final int results_results_app_bar = 0x78030024;
        public static final int results_results_collapsing = 0x78030025;
        public static final int results_results_flight_details = 0x78030026;
        public static final int results_results_flight_separator = 0x78030027;
        public static final int results_results_full_name = 0x78030028;
        public static final int results_results_image = 0x78030029;
        public static final int results_results_image_container = 0x7803002a;
        public static final int results_results_passport_number = 0x7803002b;
        public static final int results_results_selfie = 0x7803002c;
        public static final int results_results_share = 0x7803002d;
        public static final int results_results_test_details_layout = 0x7803002e;
        public static final int results_results_test_details_layout_outer = 0x7803002f;
        public static final int results_results_test_details_text = 0x78030030;
        public static final int results_results_test_info_barrier = 0x78030031;
        public static final int results_results_test_method_body = 0x78030032;
        public static final int results_results_test_method_title = 0x78030033;
        public static final int results_results_test_pass_fail_title = 0x78030034;
        public static final int results_results_test_result_body = 0x78030035;
        public static final int results_results_test_result_date_body = 0x78030036;
        public static final int results_results_test_result_date_title = 0x78030037;
        public static final int results_results_test_result_details_chevron = 0x78030038;
        public static final int results_results_test_result_title = 0x78030039;
        public static final int results_results_test_taken_date_body = 0x7803003a;
        public static final int results_results_test_taken_date_title = 0x7803003b;
        public static final int results_results_test_technique_body = 0x7803003c;
        public static final int results_results_test_technique_title = 0x7803003d;
        public static final int results_results_test_type_body = 0x7803003e;
        public static final int results_results_test_type_title = 0x7803003f;
        public static final int results_results_toolbar = 0x78030040;
        public static final int results_results_travel_reasons_layout = 0x78030041;
        public static final int results_results_travel_requirements = 0x78030042;
        public static final int results_results_travel_status = 0x78030043;
        public static final int results_results_travel_status_reasons = 0x78030044;
        public static final int results_results_vaccine_agent = 0x78030045;
        public static final int results_results_vaccine_agent_body = 0x78030046;
        public static final int results_results_vaccine_brand_1 = 0x78030047;
        public static final int results_results_vaccine_brand_1_body = 0x78030048;
        public static final int results_results_vaccine_brand_2 = 0x78030049;
        public static final int results_results_vaccine_brand_2_body = 0x7803004a;
        public static final int results_results_vaccine_brand_3 = 0x7803004b;
        public static final int results_results_vaccine_brand_3_body = 0x7803004c;
        public static final int results_results_vaccine_certificate_layout = 0x7803004d;
        public static final int results_results_vaccine_certificate_layout_outer = 0x7803004e;
        public static final int results_results_vaccine_country = 0x7803004f;
        public static final int results_results_vaccine_country_body = 0x78030050;
        public static final int results_results_vaccine_date_1 = 0x78030051;
        public static final int results_results_vaccine_date_1_body = 0x78030052;
        public static final int results_results_vaccine_date_2 = 0x78030053;
        public static final int results_results_vaccine_date_2_body = 0x78030054;
        public static final int results_results_vaccine_date_3 = 0x78030055;
        public static final int results_results_vaccine_date_3_body = 0x78030056;
        public static final int results_results_vaccine_type = 0x78030057;
        public static final int results_results_vaccine_type_body = 0x78030058;
        public static final int results_results_vaccine_validity = 0x78030059;
        public static final int results_results_vaccine_validity_body = 0x7803005a;
        public static final int share_graph = 0x7803005b;
        public static final int vaccine_qr_codes_layout = 0x7803005c;
        public static final int vaccine_qr_codes_outer = 0x7803005d;
        public static final int view_certificate_button = 0x7803005e;
    }

    public static final class layout {
        private layout() {}

        public static final int fragment_reasons = 0x78040000;
        public static final int fragment_results = 0x78040001;
        public static final int health_certificate_item = 0x78040002;
        public static final int item_travel_reasons = 0x78040003;
        public static final int results_vaccine_certificate_qr_image_item = 0x78040004;
        public static final int results_vaccine_certificate_viewpager = 0x78040005;
        public static final int view_flight_details_info = 0x78040006;
        public static final int view_test_result_details = 0x78040007;
        public static final int view_vaccine_certificate_details = 0x78040008;
    }

    public static final class menu {
        private menu() {}

        public static final int results_menu = 0x78050000;
    }

    public static final class navigation {
        private navigation() {}

        public static final int results_nav_graph = 0x78060000;
    }

    public static final class string {
        private string() {}

        public static final int results_multiple_health_certificates_positive = 0x78070000;
        public static final int results_multiple_test_result_header = 0x78070001;
        public static final int results_multiple_vaccine_certificate_header = 0x78070002;
        public static final int results_results_action_bar_title = 0x78070003;
        public static final int results_results_add_certificate = 0x78070004;
        public static final int results_results_conditions = 0x78070005;
        public static final int results_results_dialog_error_positive_btn = 0x78070006;
        public static final int results_results_error_no_arg_data_message = 0x78070007;
        public static final int results_results_error_no_arg_data_title = 0x78070008;
        public static final int results_results_not_ok_to_travel_conditions_title = 0x78070009;
        public static final int results_results_not_ok_to_travel_reasons_title = 0x7807000a;
        public static final int results_results_passport_number = 0x7807000b;
        public static final int results_results_reasons = 0x7807000c;
        public static final int results_results_title_conditions = 0x7807000d;
        public static final int results_results_title_reasons = 0x7807000e;
        public static final int results_results_your_covid_result_verified_positive = 0x7807000f;
        public static final int results_results_your_test_result_details = 0x78070010;
        public static final int results_results_your_vaccine_details = 0x78070011;
        public static final int results_results_your_vaccine_invalid = 0x78070012;
        public static final int results_results_your_vaccine_valid = 0x78070013;
        public static final int results_vaccine_info_positive = 0x78070014;
        public static final int results_view_details = 0x78070015;
        public static final int results_your_health_certificate_details = 0x78070016;
        public static final int use_qr_to_check_vaccine_details = 0x78070017;
    }
}
