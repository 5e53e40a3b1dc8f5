package org.dorrolio.tpa.features.flights;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int ic_arrow_right = 0x7c010000;

    public static final int ic_document_add = 0x7c010001;

    public static final int ic_document_added = 0x7c010002;

    public static final int ic_document_failed = 0x7c010003;

    public static final int ic_document_failed_conditional = 0x7c010004;

    public static final int ic_document_not_uploaded = 0x7c010005;

    public static final int ic_document_pending = 0x7c010006;

    public static final int ic_flight_background = 0x7c010007;

    public static final int ic_info_icon = 0x7c010008;
  }

  public static final class id {
    private id() {}

    public static final int alert_cross_image = 0x7c020000;

    public static final int choose_airline_spinner = 0x7c020001;

    public static final int flight_checklist_add_document_status_img = 0x7c020002;

    public static final int flight_checklist_add_document_title = 0x7c020003;

    public static final int flight_checklist_checkbox = 0x7c020004;

    public static final int flight_checklist_document_button = 0x7c020005;

    public static final int flight_checklist_document_description = 0x7c020006;

    public static final int flight_checklist_document_list = 0x7c020007;

    public static final int flight_checklist_document_status_img = 0x7c020008;

    public static final int flight_checklist_document_title = 0x7c020009;

    public static final int flight_checklist_header_1 = 0x7c02000a;

    public static final int flight_checklist_header_2 = 0x7c02000b;

    public static final int flight_feature_availability_warning
            = 0x7c02000c;

    public static final int flight_multiple_choice_text = 0x7c02000d;

    public static final int flight_nav_add_flight_to_depart_date_picker
            = 0x7c02000e;

    public static final int flight_nav_add_flight_to_flight_list = 0x7c02000f;

    public static final int flight_nav_checklist_to_health = 0x7c020010;

    public static final int flight_nav_checklist_to_requirements = 0x7c020011;

    public static final int flight_nav_checklist_to_travel_pass = 0x7c020012;

    public static final int flight_nav_flight_list_to_add_flight = 0x7c020013;

    public static final int flight_nav_flight_list_to_info_about_adding_a_flight
            = 0x7c020014;

    public static final int flight_nav_flight_list_to_requirements = 0x7c020015;

    public static final int flight_select_flight_title = 0x7c020016;

    public static final int flight_test_details_group = 0x7c020017;

    public static final int flights_adding_feature_availability_warning_icon
            = 0x7c020018;

    public static final int flights_adding_feature_availability_warning_text
            = 0x7c020019;

    public static final int flights_adding_flight_info_add_a_flight_button
            = 0x7c02001a;

    public static final int flights_adding_flight_info_bullet_point_1
            = 0x7c02001b;

    public static final int flights_adding_flight_info_bullet_point_2
            = 0x7c02001c;

    public static final int flights_adding_flight_info_bullet_point_3
            = 0x7c02001d;

    public static final int flights_adding_flight_info_caption = 0x7c02001e;

    public static final int flights_adding_flight_info_flight = 0x7c02001f;

    public static final int flights_adding_flight_info_section_indicator_1
            = 0x7c020020;

    public static final int flights_adding_flight_info_section_indicator_2
            = 0x7c020021;

    public static final int flights_adding_flight_info_section_indicator_3
            = 0x7c020022;

    public static final int flights_airline_title = 0x7c020023;

    public static final int flights_alert_tests = 0x7c020024;

    public static final int flights_booking_ref = 0x7c020025;

    public static final int flights_booking_ref_edit_text = 0x7c020026;

    public static final int flights_booking_ref_header = 0x7c020027;

    public static final int flights_booking_ref_info = 0x7c020028;

    public static final int flights_booking_ref_title = 0x7c020029;

    public static final int flights_checklist_submit_button = 0x7c02002a;

    public static final int flights_departure_date = 0x7c02002b;

    public static final int flights_departure_date_edit_text = 0x7c02002c;

    public static final int flights_departure_date_title = 0x7c02002d;

    public static final int flights_flights_details = 0x7c02002e;

    public static final int flights_flights_flight_separator = 0x7c02002f;

    public static final int flights_flights_group = 0x7c020030;

    public static final int flights_flights_item = 0x7c020031;

    public static final int flights_flights_status = 0x7c020032;

    public static final int flights_flights_status_button = 0x7c020033;

    public static final int flights_flights_travel_requirements = 0x7c020034;

    public static final int flights_flights_upcoming_past_tabs = 0x7c020035;

    public static final int flights_info_about_adding_a_flight_to_add_flights
            = 0x7c020036;

    public static final int flights_list = 0x7c020037;

    public static final int flights_none_of_these_button_label = 0x7c020038;

    public static final int flights_retrieve_flights_button = 0x7c020039;

    public static final int health_graph = 0x7c02003a;

    public static final int home_graph = 0x7c02003b;

    public static final int item_flight_departure_date = 0x7c02003c;

    public static final int item_flight_destination_code = 0x7c02003d;

    public static final int item_flight_destination_name = 0x7c02003e;

    public static final int item_flight_details = 0x7c02003f;

    public static final int item_flight_details_view = 0x7c020040;

    public static final int item_flight_image = 0x7c020041;

    public static final int item_flight_origin_code = 0x7c020042;

    public static final int item_flight_origin_name = 0x7c020043;

    public static final int item_flight_stops = 0x7c020044;

    public static final int navigation_add_flights = 0x7c020045;

    public static final int navigation_checklist = 0x7c020046;

    public static final int navigation_date_picker_dialog = 0x7c020047;

    public static final int navigation_flight_list = 0x7c020048;

    public static final int navigation_info_about_adding_a_flight
            = 0x7c020049;

    public static final int no_previous_flights_group = 0x7c02004a;

    public static final int previous_flights_group = 0x7c02004b;

    public static final int requirements_graph = 0x7c02004c;

    public static final int results_graph = 0x7c02004d;

    public static final int share_graph = 0x7c02004e;

    public static final int stored_flight_nav_flight_list_to_checklist
            = 0x7c02004f;

    public static final int stored_flight_nav_flight_list_to_requirements
            = 0x7c020050;

    public static final int stored_flight_nav_flight_list_to_travel_pass
            = 0x7c020051;

    public static final int stored_flights_to_home = 0x7c020052;

    public static final int stored_flights_to_share = 0x7c020053;

    public static final int title_text = 0x7c020054;
  }

  public static final class layout {
    private layout() {}

    public static final int airline_item_view = 0x7c030000;

    public static final int booking_ref_header = 0x7c030001;

    public static final int fragment_add_flight = 0x7c030002;

    public static final int fragment_adding_flight = 0x7c030003;

    public static final int fragment_checklist = 0x7c030004;

    public static final int fragment_your_flights = 0x7c030005;

    public static final int item_flight_add_document = 0x7c030006;

    public static final int item_flight_document = 0x7c030007;

    public static final int item_flight_info = 0x7c030008;

    public static final int item_stored_flight = 0x7c030009;
  }

  public static final class navigation {
    private navigation() {}

    public static final int flights_nav_graph = 0x7c040000;
  }

  public static final class plurals {
    private plurals() {}

    public static final int flight_stops = 0x7c050000;

    public static final int flights_confirm_header_flight = 0x7c050001;
  }

  public static final class string {
    private string() {}

    public static final int flight_alert_new_test_results = 0x7c060000;

    public static final int flight_booking_ref_hint_text = 0x7c060001;

    public static final int flight_booking_reference = 0x7c060002;

    public static final int flight_departure_date = 0x7c060003;

    public static final int flight_get_flight_loading = 0x7c060004;

    public static final int flight_no = 0x7c060005;

    public static final int flight_no_flights_found_text = 0x7c060006;

    public static final int flight_no_flights_found_title = 0x7c060007;

    public static final int flight_not_listed_text = 0x7c060008;

    public static final int flight_not_listed_title = 0x7c060009;

    public static final int flight_select_your_flight = 0x7c06000a;

    public static final int flight_try_again = 0x7c06000b;

    public static final int flight_yes = 0x7c06000c;

    public static final int flights_adding_flight_info_add_a_flight_primary_button
            = 0x7c06000d;

    public static final int flights_adding_flight_info_caption_text = 0x7c06000e;

    public static final int flights_adding_flight_info_text_1 = 0x7c06000f;

    public static final int flights_adding_flight_info_text_2 = 0x7c060010;

    public static final int flights_adding_flight_info_text_3 = 0x7c060011;

    public static final int flights_adding_limited_availability_warning
            = 0x7c060012;

    public static final int flights_booking_reference_header = 0x7c060013;

    public static final int flights_checklist_add_document_title = 0x7c060014;

    public static final int flights_checklist_button = 0x7c060015;

    public static final int flights_checklist_check_box_text = 0x7c060016;

    public static final int flights_checklist_document_item_add = 0x7c060017;

    public static final int flights_checklist_document_item_view = 0x7c060018;

    public static final int flights_checklist_header_1 = 0x7c060019;

    public static final int flights_checklist_header_2 = 0x7c06001a;

    public static final int flights_confirm_body_flight = 0x7c06001b;

    public static final int flights_error_message_unexpected = 0x7c06001c;

    public static final int flights_error_title_unexpected = 0x7c06001d;

    public static final int flights_flights_add_a_flight = 0x7c06001e;

    public static final int flights_flights_booking_reference = 0x7c06001f;

    public static final int flights_flights_booking_reference_explanation
            = 0x7c060020;

    public static final int flights_flights_past = 0x7c060021;

    public static final int flights_flights_upcoming = 0x7c060022;

    public static final int flights_multiple_flights = 0x7c060023;

    public static final int flights_none_of_these = 0x7c060024;

    public static final int flights_ok = 0x7c060025;

    public static final int flights_select_a_date_of_departure = 0x7c060026;

    public static final int flights_select_airline = 0x7c060027;

    public static final int retrieve_flight_details = 0x7c060028;

    public static final int route_not_available_text = 0x7c060029;

    public static final int route_not_available_title = 0x7c06002a;

    public static final int title_add_flights = 0x7c06002b;

    public static final int title_checklist = 0x7c06002c;

    public static final int title_flights = 0x7c06002d;

    public static final int title_stored_flights = 0x7c06002e;
  }
}
