package org.dorrolio.tpa.features.health;

public final class R {
  private R() {}

  public static final class dimen {
    private dimen() {}

    public static final int qr_image_size = 0x76010000;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_health_result = 0x76020000;

    public static final int ic_plus = 0x76020001;

    public static final int ic_test = 0x76020002;

    public static final int ic_test_not_ok = 0x76020003;

    public static final int ic_test_ok_to_travel = 0x76020004;

    public static final int ic_vaccine = 0x76020005;
  }

  public static final class id_2 {
    private id_2() {}

    public static final int flights_graph = 0x76030000;

    public static final int guideline = 0x76030001;

    public static final int health_countries_list = 0x76030002;

    public static final int health_country_countries_allowed = 0x76030003;

    public static final int health_country_lab_locator_allowed = 0x76030004;

    public static final int health_country_title = 0x76030005;

    public static final int health_nav_action_countries_to_download_test_certificate = 0x76030006;

    public static final int health_nav_action_countries_to_download_vaccine_certificate = 0x76030007;

    public static final int health_nav_action_countries_to_privacy = 0x76030008;

    public static final int health_nav_to_add_covid_test = 0x76030009;

    public static final int health_nav_to_add_vaccine = 0x7603000a;

    public static final int health_nav_to_flights = 0x7603000b;

    public static final int health_nav_to_home = 0x7603000c;

    public static final int health_nav_to_qr_scan = 0x7603000d;

    public static final int health_nav_to_share_credential = 0x7603000e;

    public static final int health_nav_to_single_result = 0x7603000f;

    public static final int health_nav_to_test_certificate = 0x76030010;

    public static final int health_nav_to_vaccine_certificate = 0x76030011;

    public static final int health_qr_code_list = 0x76030012;

    public static final int health_result_background_layout = 0x76030013;

    public static final int health_result_close = 0x76030014;

    public static final int health_result_date = 0x76030015;

    public static final int health_result_details_list = 0x76030016;

    public static final int health_result_info_item_title = 0x76030017;

    public static final int health_result_info_item_value = 0x76030018;

    public static final int health_results_add = 0x76030019;

    public static final int health_results_empty_state = 0x7603001a;

    public static final int health_results_info_add_manage_title = 0x7603001b;

    public static final int health_results_info_we_dont_store = 0x7603001c;

    public static final int health_results_list = 0x7603001d;

    public static final int health_results_logo = 0x7603001e;

    public static final int health_results_name = 0x7603001f;

    public static final int health_results_test_logo = 0x76030020;

    public static final int health_results_test_result = 0x76030021;

    public static final int health_results_title = 0x76030022;

    public static final int health_results_vaccine_certificate = 0x76030023;

    public static final int health_results_vaccine_logo = 0x76030024;

    public static final int health_results_you_permit = 0x76030025;

    public static final int health_test_background_layout = 0x76030026;

    public static final int health_test_download_primary_button = 0x76030027;

    public static final int health_test_download_status = 0x76030028;

    public static final int health_test_download_status_logo = 0x76030029;

    public static final int health_test_download_status_subtext = 0x7603002a;

    public static final int health_vaccine_background_layout = 0x7603002b;

    public static final int health_vaccine_download_primary_button = 0x7603002c;

    public static final int health_vaccine_download_status = 0x7603002d;

    public static final int health_vaccine_download_status_logo = 0x7603002e;

    public static final int health_vaccine_download_status_subtext = 0x7603002f;

    public static final int home_graph = 0x76030030;

    public static final int home_nav_action_home_to_lab_locator = 0x76030031;

    public static final int lab_locator_widget = 0x76030032;

    public static final int navigation_download_test_certificate = 0x76030033;

    public static final int navigation_download_vaccine_certificate = 0x76030034;

    public static final int navigation_health_results = 0x76030035;

    public static final int navigation_single_result = 0x76030036;

    public static final int navigation_test_certificate = 0x76030037;

    public static final int navigation_test_supported_countries = 0x76030038;

    public static final int navigation_vaccine_certificate = 0x76030039;

    public static final int navigation_vaccine_supported_countries = 0x7603003a;

    public static final int privacy_graph = 0x7603003b;

    public static final int qr_code_guideline_indicator = 0x7603003c;

    public static final int qr_graph = 0x7603003d;

    public static final int qr_image = 0x7603003e;

    public static final int qr_image_headline = 0x7603003f;

    public static final int share_graph = 0x76030040;

    public static final int test_results_logo = 0x76030041;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_download_test_certificate = 0x76040000;

    public static final int fragment_download_vaccine_certificate = 0x76040001;

    public static final int fragment_health_results = 0x76040002;

    public static final int fragment_regula = 0x76040003;

    public static final int fragment_single_result = 0x76040004;

    public static final int fragment_test_certificate = 0x76040005;

    public static final int fragment_test_countries = 0x76040006;

    public static final int fragment_vaccine_certificate = 0x76040007;

    public static final int fragment_vaccine_countries = 0x76040008;

    public static final int header_item = 0x76040009;

    public static final int health_country_item = 0x7604000a;

    public static final int health_item_result = 0x7604000b;

    public static final int health_item_result_info = 0x7604000c;

    public static final int test_certificate_qr_image_item = 0x7604000d;

    public static final int vaccine_certificate_qr_image_item = 0x7604000e;

    public static final int vaccine_certificate_viewpager = 0x7604000f;

    public static final int vaccine_item_result = 0x76040010;
  }

  public static final class navigation {
    private navigation() {}

    public static final int health_nav_graph = 0x76050000;
  }

  public static final class string {
    private string() {}

    public static final int add_item = 0x76060000;

    public static final int check_flights_description = 0x76060001;

    public static final int check_flights_go_to_my_flights = 0x76060002;

    public static final int check_flights_ok = 0x76060003;

    public static final int check_flights_title = 0x76060004;

    public static final int covid_19_test_logo = 0x76060005;

    public static final int date_of_birth = 0x76060006;

    public static final int duplcate_qr_code_error_message = 0x76060007;

    public static final int duplcate_qr_code_error_title = 0x76060008;

    public static final int electronic_signature_not_verified = 0x76060009;

    public static final int electronic_signature_verified = 0x7606000a;

    public static final int english_vaccine_download_failure_sub_text = 0x7606000b;

    public static final int full_name = 0x7606000c;

    public static final int general_add = 0x7606000d;

    public static final int health_add_flight_ticket_desc = 0x7606000e;

    public static final int health_cert_add_test_result = 0x7606000f;

    public static final int health_cert_add_vaccine_result = 0x76060010;

    public static final int health_covid = 0x76060011;

    public static final int health_no_flight_ticket_title = 0x76060012;

    public static final int health_regula_scanner = 0x76060013;

    public static final int health_result_close = 0x76060014;

    public static final int health_result_covid_test = 0x76060015;

    public static final int health_result_covid_test_result = 0x76060016;

    public static final int health_result_view = 0x76060017;

    public static final int health_results_add_title = 0x76060018;

    public static final int health_results_empty_state = 0x76060019;

    public static final int health_results_info_add_manage_caption_text = 0x7606001a;

    public static final int health_results_title = 0x7606001b;

    public static final int health_scan_test_certificate = 0x7606001c;

    public static final int health_scan_vaccination_certificate = 0x7606001d;

    public static final int health_scan_vaccination_certificate_dose_1 = 0x7606001e;

    public static final int health_scan_vaccination_certificate_dose_2 = 0x7606001f;

    public static final int health_select_country_of_test = 0x76060020;

    public static final int health_select_country_of_vaccine = 0x76060021;

    public static final int health_the_following_counties_support_test = 0x76060022;

    public static final int health_the_following_counties_support_vaccine = 0x76060023;

    public static final int health_title_tests = 0x76060024;

    public static final int health_title_vaccines = 0x76060025;

    public static final int health_vaccination_certificate = 0x76060026;

    public static final int logo = 0x76060027;

    public static final int qr_code_image_of_vaccine = 0x76060028;

    public static final int sex = 0x76060029;

    public static final int single_test_result_title = 0x7606002a;

    public static final int test_center = 0x7606002b;

    public static final int test_certificate_qr_code = 0x7606002c;

    public static final int test_certificate_title = 0x7606002d;

    public static final int test_country = 0x7606002e;

    public static final int test_date_time = 0x7606002f;

    public static final int test_download_failure_sub_text = 0x76060030;

    public static final int test_download_success_sub_text = 0x76060031;

    public static final int test_issuer = 0x76060032;

    public static final int test_name = 0x76060033;

    public static final int test_result = 0x76060034;

    public static final int test_results_add_title = 0x76060035;

    public static final int test_type = 0x76060036;

    public static final int test_version = 0x76060037;

    public static final int uniquie_identifier = 0x76060038;

    public static final int use_this_qr_for_test = 0x76060039;

    public static final int use_this_qr_for_vaccine = 0x7606003a;

    public static final int vaccinated_country = 0x7606003b;

    public static final int vaccinated_date = 0x7606003c;

    public static final int vaccination_logo = 0x7606003d;

    public static final int vaccine_brand = 0x7606003e;

    public static final int vaccine_certificate_qr_code = 0x7606003f;

    public static final int vaccine_certificate_title = 0x76060040;

    public static final int vaccine_disease_or_agent_targeted = 0x76060041;

    public static final int vaccine_document_validity = 0x76060042;

    public static final int vaccine_download_contact_support = 0x76060043;

    public static final int vaccine_download_error = 0x76060044;

    public static final int vaccine_download_failure_sub_text = 0x76060045;

    public static final int vaccine_download_success = 0x76060046;

    public static final int vaccine_download_success_sub_text = 0x76060047;

    public static final int vaccine_or_prophylaxis = 0x76060048;

    public static final int verifying_certificate_details = 0x76060049;

    public static final int you_need_to_give_permission = 0x7606004a;
  }
}
