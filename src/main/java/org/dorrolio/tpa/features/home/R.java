package org.dorrolio.tpa.features.home;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int drawableTopRight = 0x7b010000;
  }

  public static final class dimen {
    private dimen() {}

    public static final int home_home_alert_icon_size = 0x7b020000;

    public static final int home_home_button_flow_height = 0x7b020001;

    public static final int home_home_logo_width = 0x7b020002;

    public static final int home_home_portrait_timer_size = 0x7b020003;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_airport = 0x7b030000;

    public static final int ic_alert = 0x7b030001;

    public static final int ic_globe = 0x7b030002;

    public static final int ic_health = 0x7b030003;

    public static final int ic_info_warning = 0x7b030004;

    public static final int ic_lab_locator = 0x7b030005;

    public static final int ic_profile = 0x7b030006;

    public static final int ic_settings = 0x7b030007;

    public static final int ic_tick = 0x7b030008;

    public static final int ic_timer = 0x7b030009;

    public static final int ic_travel_requirements = 0x7b03000a;
  }

  public static final class id {
    private id() {}

    public static final int account_graph = 0x7b040000;

    public static final int action_text = 0x7b040001;

    public static final int alert_cross_image = 0x7b040002;

    public static final int flights_graph = 0x7b040003;

    public static final int health_graph = 0x7b040004;

    public static final int home_home_add_passport = 0x7b040005;

    public static final int home_home_connect = 0x7b040006;

    public static final int home_home_health = 0x7b040007;

    public static final int home_home_lab_locator = 0x7b040008;

    public static final int home_home_name = 0x7b040009;

    public static final int home_home_portrait = 0x7b04000a;

    public static final int home_home_profile = 0x7b04000b;

    public static final int home_home_see_test_result = 0x7b04000c;

    public static final int home_home_share_proof_requests = 0x7b04000d;

    public static final int home_home_travel_pass_icon = 0x7b04000e;

    public static final int home_home_travel_requirements = 0x7b04000f;

    public static final int home_home_your_flights = 0x7b040010;

    public static final int home_nav_action_home_to_account = 0x7b040011;

    public static final int home_nav_action_home_to_flights = 0x7b040012;

    public static final int home_nav_action_home_to_health = 0x7b040013;

    public static final int home_nav_action_home_to_lab_locator = 0x7b040014;

    public static final int home_nav_action_home_to_onboarding = 0x7b040015;

    public static final int home_nav_action_home_to_privacy = 0x7b040016;

    public static final int home_nav_action_home_to_profile = 0x7b040017;

    public static final int home_nav_action_home_to_qrscan = 0x7b040018;

    public static final int home_nav_action_home_to_share = 0x7b040019;

    public static final int home_nav_action_home_to_travel_requirements = 0x7b04001a;

    public static final int home_passport_details_barrier = 0x7b04001b;

    public static final int home_your_privacy = 0x7b04001c;

    public static final int lab_locator_widget = 0x7b04001d;

    public static final int layout_alert = 0x7b04001e;

    public static final int navigation_home = 0x7b04001f;

    public static final int onboarding_graph = 0x7b040020;

    public static final int privacy_graph = 0x7b040021;

    public static final int profile_graph = 0x7b040022;

    public static final int qr_graph = 0x7b040023;

    public static final int share_graph = 0x7b040024;

    public static final int title_text = 0x7b040025;

    public static final int travel_requirements_web_view = 0x7b040026;

    public static final int travel_requirements_widget = 0x7b040027;
  }

  public static final class layout {
    private layout() {}

    public static final int alert_layout = 0x7b050000;

    public static final int fragment_home = 0x7b050001;

    public static final int fragment_travel_requirements_webview = 0x7b050002;
  }

  public static final class navigation {
    private navigation() {}

    public static final int home_nav_graph = 0x7b060000;
  }

  public static final class string {
    private string() {}

    public static final int dismiss = 0x7b070000;

    public static final int home_account_deletion_title = 0x7b070001;

    public static final int home_banner_view_request = 0x7b070002;

    public static final int home_banner_you_must_share = 0x7b070003;

    public static final int home_cancel = 0x7b070004;

    public static final int home_delete = 0x7b070005;

    public static final int home_home_OK = 0x7b070006;

    public static final int home_home_action_bar_title = 0x7b070007;

    public static final int home_home_add_a_flight = 0x7b070008;

    public static final int home_home_add_flight_ticket_desc = 0x7b070009;

    public static final int home_home_add_flights = 0x7b07000a;

    public static final int home_home_add_flights_description = 0x7b07000b;

    public static final int home_home_add_health = 0x7b07000c;

    public static final int home_home_add_health_description = 0x7b07000d;

    public static final int home_home_add_passport = 0x7b07000e;

    public static final int home_home_add_passport_button_text = 0x7b07000f;

    public static final int home_home_add_passport_desc = 0x7b070010;

    public static final int home_home_add_passport_description = 0x7b070011;

    public static final int home_home_add_passport_first_title = 0x7b070012;

    public static final int home_home_add_selfie = 0x7b070013;

    public static final int home_home_add_selfie_body = 0x7b070014;

    public static final int home_home_add_selfie_button_text = 0x7b070015;

    public static final int home_home_add_selfie_first_title = 0x7b070016;

    public static final int home_home_add_selfie_passport_description = 0x7b070017;

    public static final int home_home_connect = 0x7b070018;

    public static final int home_home_documents = 0x7b070019;

    public static final int home_home_error_getting_upcoming_flights_desc = 0x7b07001a;

    public static final int home_home_error_getting_upcoming_flights_title = 0x7b07001b;

    public static final int home_home_health = 0x7b07001c;

    public static final int home_home_no_flight_ticket_title = 0x7b07001d;

    public static final int home_home_privacy = 0x7b07001e;

    public static final int home_home_profile_content_description = 0x7b07001f;

    public static final int home_home_see_test_results = 0x7b070020;

    public static final int home_home_travel_requirements = 0x7b070021;

    public static final int home_home_you_flight = 0x7b070022;

    public static final int home_sure_deleting_account = 0x7b070023;

    public static final int home_your_privacy = 0x7b070024;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] InfoIconButton = {
      0x7b010000
    };

    public static final int InfoIconButton_drawableTopRight = 0;
  }
}
