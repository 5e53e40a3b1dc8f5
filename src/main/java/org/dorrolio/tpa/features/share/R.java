package org.dorrolio.tpa.features.share;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int bg_qr_scan=0x77010000;

    public static final int ic_airport=0x77010001;

    public static final int ic_green_line=0x77010002;

    public static final int ic_lab_tubes=0x77010003;
  }

  public static final class id {
    private id() {}

    public static final int navigation_share_share_confirmation=0x77020000;

    public static final int navigation_share_share_credentials=0x77020001;

    public static final int share_buttons=0x77020002;

    public static final int share_contents=0x77020003;

    public static final int share_home_graph=0x77020004;

    public static final int share_nav_confirmation_to_home=0x77020005;

    public static final int share_nav_share_credentials_to_home=0x77020006;

    public static final int share_nav_share_credentials_to_share_confirmation=0x77020007;

    public static final int share_share_confirmation_confirm_text=0x77020008;

    public static final int share_share_confirmation_document=0x77020009;

    public static final int share_share_confirmation_green_line=0x7702000a;

    public static final int share_share_confirmation_lab_tubes=0x7702000b;

    public static final int share_share_confirmation_ok_primary_button=0x7702000c;

    public static final int share_share_confirmation_positive_tick=0x7702000d;

    public static final int share_share_credentials_do_not_share_secondary_button=0x7702000e;

    public static final int share_share_credentials_green_line=0x7702000f;

    public static final int share_share_credentials_lab_tubes=0x77020010;

    public static final int share_share_credentials_passport_document=0x77020011;

    public static final int share_share_credentials_privacy_policy_secondary_button=0x77020012;

    public static final int share_share_credentials_request_text=0x77020013;

    public static final int share_share_credentials_requested_fields=0x77020014;

    public static final int share_share_credentials_share_data_button=0x77020015;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_share_confirmation=0x77030000;

    public static final int fragment_share_credentials=0x77030001;
  }

  public static final class navigation {
    private navigation() {}

    public static final int share_nav_graph=0x77040000;
  }

  public static final class string {
    private string() {}

    public static final int share_airline_request_message=0x77050000;

    public static final int share_confirmation_message=0x77050001;

    public static final int share_default_request_message=0x77050002;

    public static final int share_do_not_share=0x77050003;

    public static final int share_firstname_lastname=0x77050004;

    public static final int share_lab_request_message=0x77050005;

    public static final int share_privacy_policy=0x77050006;

    public static final int share_screen_title=0x77050007;

    public static final int share_share_confirmation_ok=0x77050008;

    public static final int share_share_credentials_continue_and_share=0x77050009;

    public static final int share_share_credentials_data_needed_dialog_desc=0x7705000a;

    public static final int share_share_credentials_data_needed_dialog_title=0x7705000b;

    public static final int share_share_credentials_do_not_use_iata_travel_pass=0x7705000c;

    public static final int share_share_credentials_error_downloading_data_desc=0x7705000d;

    public static final int share_share_credentials_error_downloading_data_title=0x7705000e;

    public static final int share_share_credentials_error_reject_sharing_desc=0x7705000f;

    public static final int share_share_credentials_error_reject_sharing_title=0x77050010;

    public static final int share_share_credentials_error_try_again=0x77050011;

    public static final int share_share_data=0x77050012;

    public static final int share_sharing_headline=0x77050013;
  }
}
