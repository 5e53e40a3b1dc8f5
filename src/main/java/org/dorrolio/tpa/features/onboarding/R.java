package org.dorrolio.tpa.features.onboarding;

/** Application-specific resources */
public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int profile_picture_guidelines = 0x7a010000;
  }

  public static final class dimen {
    private dimen() {}

    public static final int profile_verify_picture_size = 0x7a020000;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ani_nfc_scan = 0x7a030014;
    public static final int bg_mrz_overlay = 0x7a030015;
    public static final int fg_camera_foreground = 0x7a030016;
    public static final int guideline1 = 0x7a030017;
    public static final int guideline2 = 0x7a030018;
    public static final int guideline3 = 0x7a030019;
    public static final int guideline4 = 0x7a03001a;
    public static final int ic_camera_button = 0x7a03001b;
    public static final int ic_capture_tick = 0x7a03001c;
    public static final int ic_circle_color_mortar = 0x7a03001d;
    public static final int ic_circle_color_primary = 0x7a03001e;
    public static final int ic_data_consent = 0x7a03001f;
    public static final int ic_exit_to_app = 0x7a030020;
    public static final int ic_nfc_scan_complete = 0x7a030021;
    public static final int ic_nfc_scan_incomplete = 0x7a030022;
    public static final int ic_ready_to_scan_nfc = 0x7a030023;
    public static final int ic_step_line = 0x7a030024;
    public static final int profile_vertical_line_gradient_background = 0x7a030025;
  }

  public static final class id {
    private id() {}

    public static final int account_nav_login_to_home = 0x7a040000;
    public static final int account_nav_nfc_scan = 0x7a040001;
    public static final int account_nav_photo_guideline_to_take_selfie = 0x7a040002;
    public static final int account_nav_selfie_walkthrough_to_photo_guideline = 0x7a040003;
    public static final int action_navigation_data_consent_to_home = 0x7a040004;
    public static final int action_preview_to_verify_picture = 0x7a040005;
    public static final int action_verify_to_liveness_check = 0x7a040006;
    public static final int add_my_passport_button = 0x7a040007;
    public static final int capture_picture_capture_btn = 0x7a040008;
    public static final int checkbox_biometric = 0x7a040009;
    public static final int checkbox_health_data = 0x7a04000a;
    public static final int checkbox_image_matching = 0x7a04000b;
    public static final int checkbox_privacy_policy = 0x7a04000c;
    public static final int checkbox_terms_condition = 0x7a04000d;
    public static final int confirm_button = 0x7a04000e;
    public static final int confirm_identity_text = 0x7a04000f;
    public static final int confirm_sub_text = 0x7a040010;
    public static final int confirm_sub_text_description = 0x7a040011;
    public static final int confirm_sub_text_description_2 = 0x7a040012;
    public static final int do_it_later_secondary_button = 0x7a040013;
    public static final int filed_step_icon = 0x7a040014;
    public static final int home_graph = 0x7a040015;
    public static final int ic_consent = 0x7a040016;
    public static final int loading_spinner_layout = 0x7a040017;
    public static final int navigation_all_set = 0x7a040018;
    public static final int navigation_capture_identity = 0x7a040019;
    public static final int navigation_data_consent = 0x7a04001a;
    public static final int navigation_liveness_check = 0x7a04001b;
    public static final int navigation_mrz = 0x7a04001c;
    public static final int navigation_nfc_dialog = 0x7a04001d;
    public static final int navigation_nfc_scan = 0x7a04001e;
    public static final int navigation_onboarding_start_destination = 0x7a04001f;
    public static final int navigation_profile_picture = 0x7a040020;
    public static final int navigation_selfie_guideline = 0x7a040021;
    public static final int navigation_selfie_walkthrough = 0x7a040022;
    public static final int navigation_verify_picture = 0x7a040023;
    public static final int onboarding_nav_mrz_to_all_set = 0x7a040024;
    public static final int onboarding_start_destination_data_consent = 0x7a040025;
    public static final int onboarding_start_destination_home = 0x7a040026;
    public static final int onboarding_start_destination_liveness = 0x7a040027;
    public static final int onboarding_start_destination_mrz = 0x7a040028;
    public static final int onboarding_start_destination_taking_selfie = 0x7a040029;
    public static final int passport_image = 0x7a04002a;
    public static final int policy_text = 0x7a04002b;
    public static final int positive_tick = 0x7a04002c;
    public static final int preview_picture_confirm_btn = 0x7a04002d;
    public static final int preview_picture_image = 0x7a04002e;
    public static final int preview_picture_retake_btn = 0x7a04002f;
    public static final int profile_add_passport_button = 0x7a040030;
    public static final int profile_all_set_confirm_identity_text = 0x7a040031;
    public static final int profile_all_set_lets_go_button = 0x7a040032;
    public static final int profile_all_set_passport_scan_match_headline = 0x7a040033;
    public static final int profile_all_set_passport_scan_match_sub_headline = 0x7a040034;
    public static final int profile_all_set_step_1_indicator = 0x7a040035;
    public static final int profile_all_set_step_1_positive_tick = 0x7a040036;
    public static final int profile_all_set_step_2_indicator = 0x7a040037;
    public static final int profile_all_set_step_2_positive_tick = 0x7a040038;
    public static final int profile_all_set_step_line_image = 0x7a040039;
    public static final int profile_all_set_take_profile_pic_complete_text = 0x7a04003a;
    public static final int profile_bottom_overlay = 0x7a04003b;
    public static final int profile_camera_preview = 0x7a04003c;
    public static final int profile_cancel_button = 0x7a04003d;
    public static final int profile_guideline_headline = 0x7a04003e;
    public static final int profile_guideline_image = 0x7a04003f;
    public static final int profile_guideline_indicator = 0x7a040040;
    public static final int profile_guideline_sub_headline = 0x7a040041;
    public static final int profile_guideline_text = 0x7a040042;
    public static final int profile_icon_nfc_status = 0x7a040043;
    public static final int profile_instructions_text = 0x7a040044;
    public static final int profile_nav_all_set_to_home = 0x7a040045;
    public static final int profile_nav_go_to_capture_identity = 0x7a040046;
    public static final int profile_nav_go_to_home = 0x7a040047;
    public static final int profile_nav_go_to_mrz = 0x7a040048;
    public static final int profile_nav_mrz_to_taking_selfie = 0x7a040049;
    public static final int profile_nav_nfc_scan__to_taking_selfie = 0x7a04004a;
    public static final int profile_nav_nfc_scan_show_nfc_dialog = 0x7a04004b;
    public static final int profile_nav_nfc_scan_to_all_set = 0x7a04004c;
    public static final int profile_nav_nfc_scan_to_mrz = 0x7a04004d;
    public static final int profile_nav_scan_to_home = 0x7a04004e;
    public static final int profile_nfc_progress_indicators = 0x7a04004f;
    public static final int profile_nfc_status_text = 0x7a040050;
    public static final int profile_passport_continue_button = 0x7a040051;
    public static final int profile_passport_country_edit = 0x7a040052;
    public static final int profile_passport_country_layout = 0x7a040053;
    public static final int profile_passport_country_title = 0x7a040054;
    public static final int profile_passport_date_of_birth = 0x7a040055;
    public static final int profile_passport_date_of_birth_title = 0x7a040056;
    public static final int profile_passport_dob_edit_text = 0x7a040057;
    public static final int profile_passport_expiry_edit_text = 0x7a040058;
    public static final int profile_passport_expiry_layout = 0x7a040059;
    public static final int profile_passport_expiry_title = 0x7a04005a;
    public static final int profile_passport_nfc_image = 0x7a04005b;
    public static final int profile_passport_number_edit = 0x7a04005c;
    public static final int profile_passport_number_layout = 0x7a04005d;
    public static final int profile_passport_number_title = 0x7a04005e;
    public static final int profile_photo_guideline_title = 0x7a04005f;
    public static final int profile_photo_guidelines = 0x7a040060;
    public static final int profile_photo_guidelines_walkthrough = 0x7a040061;
    public static final int profile_picture_capture_layout = 0x7a040062;
    public static final int profile_picture_preview_layout = 0x7a040063;
    public static final int profile_picture_switcher = 0x7a040064;
    public static final int profile_scan_passport_guideline_headline = 0x7a040065;
    public static final int profile_scan_passport_guideline_sub_headline = 0x7a040066;
    public static final int profile_setup_capture_identity = 0x7a040067;
    public static final int profile_setup_confirm_with_passport = 0x7a040068;
    public static final int profile_setup_get_started = 0x7a040069;
    public static final int profile_setup_to_speedup = 0x7a04006a;
    public static final int profile_setup_use_camera = 0x7a04006b;
    public static final int profile_setup_we_dont_store = 0x7a04006c;
    public static final int profile_setup_we_scan_passport = 0x7a04006d;
    public static final int profile_step_1 = 0x7a04006e;
    public static final int profile_step_1_separator = 0x7a04006f;
    public static final int profile_step_2 = 0x7a040070;
    public static final int profile_take_picture = 0x7a040071;
    public static final int profile_verify_headline = 0x7a040072;
    public static final int profile_verify_identity = 0x7a040073;
    public static final int profile_verify_image = 0x7a040074;
    public static final int profile_verify_sub_headline = 0x7a040075;
    public static final int ready_to_scan_text = 0x7a040076;
    public static final int step_2_icon = 0x7a040077;
    public static final int step_line_image = 0x7a040078;
    public static final int subtitle_data_consent = 0x7a040079;
    public static final int take_profile_pic_complete_text = 0x7a04007a;
    public static final int terms_condition = 0x7a04007b;
    public static final int your_data_text = 0x7a04007c;
  }

  public static final class layout {
    private layout() {}

    public static final int dialog_scan_nfc_bottom_sheet_view = 0x7a050000;
    public static final int fragment_all_set = 0x7a050001;
    public static final int fragment_capture_identity = 0x7a050002;
    public static final int fragment_data_consent = 0x7a050003;
    public static final int fragment_liveness_check = 0x7a050004;
    public static final int fragment_manual_passport_entry = 0x7a050005;
    public static final int fragment_mrz = 0x7a050006;
    public static final int fragment_nfc_scanner = 0x7a050007;
    public static final int fragment_placeholder = 0x7a050008;
    public static final int fragment_profile_picture = 0x7a050009;
    public static final int fragment_setup_profile = 0x7a05000a;
    public static final int fragment_take_picture_guidance = 0x7a05000b;
    public static final int fragment_verify_picture = 0x7a05000c;
    public static final int item_country = 0x7a05000d;
    public static final int layout_capture_picture = 0x7a05000e;
    public static final int layout_preview_picture = 0x7a05000f;
    public static final int view_photo_guideline = 0x7a050010;
  }

  public static final class navigation {
    private navigation() {}

    public static final int onboarding_nav_graph = 0x7a060000;
  }

  public static final class string {
    private string() {}

    public static final int capture_picture_capture_btn_content_description = 0x7a070000;
    public static final int error_message_incorrect_document_type = 0x7a070001;
    public static final int error_title_incorrect_document_type = 0x7a070002;
    public static final int failed_nfc_scan_dialog_continue_to_profile = 0x7a070003;
    public static final int failed_nfc_scan_dialog_desc = 0x7a070004;
    public static final int failed_nfc_scan_dialog_title = 0x7a070005;
    public static final int get_started = 0x7a070006;
    public static final int onboarding_error_message_unexpected = 0x7a070007;
    public static final int onboarding_error_title_unexpected = 0x7a070008;
    public static final int passport_country = 0x7a070009;
    public static final int passport_number = 0x7a07000a;
    public static final int profile_add_my_passport = 0x7a07000b;
    public static final int profile_add_passport_action_bar_title = 0x7a07000c;
    public static final int profile_agree_privacy = 0x7a07000d;
    public static final int profile_agree_terms_and_condition = 0x7a07000e;
    public static final int profile_all_tests_passed = 0x7a07000f;
    public static final int profile_camera_permission_rationale_title = 0x7a070010;
    public static final int profile_cancel = 0x7a070011;
    public static final int profile_capture_your_identity = 0x7a070012;
    public static final int profile_confirm = 0x7a070013;
    public static final int profile_confirm_identity_text = 0x7a070014;
    public static final int profile_confirm_identity_text_description = 0x7a070015;
    public static final int profile_confirm_identity_text_description_1 = 0x7a070016;
    public static final int profile_confirm_identity_with_passport = 0x7a070017;
    public static final int profile_confirm_with_passport = 0x7a070018;
    public static final int profile_consent_biometric_text = 0x7a070019;
    public static final int profile_consent_error_no_browser_message = 0x7a07001a;
    public static final int profile_consent_error_no_browser_title = 0x7a07001b;
    public static final int profile_consent_health_data_text = 0x7a07001c;
    public static final int profile_consent_image_matching_text = 0x7a07001d;
    public static final int profile_continue = 0x7a07001e;
    public static final int profile_data_consent_subtitle = 0x7a07001f;
    public static final int profile_date_of_birth = 0x7a070020;
    public static final int profile_do_it_later = 0x7a070021;
    public static final int profile_do_not_smile_desc = 0x7a070022;
    public static final int profile_dob_hint = 0x7a070023;
    public static final int profile_error_consent_not_accepted_message = 0x7a070024;
    public static final int profile_error_consent_not_accepted_title = 0x7a070025;
    public static final int profile_expiry_hint = 0x7a070026;
    public static final int profile_general_ok = 0x7a070027;
    public static final int profile_guideline_permission_dialog_message = 0x7a070028;
    public static final int profile_guideline_permission_dialog_negative_btn = 0x7a070029;
    public static final int profile_guideline_permission_dialog_positive_btn = 0x7a07002a;
    public static final int profile_guideline_permission_dialog_title = 0x7a07002b;
    public static final int profile_guideline_scan_passport_headline = 0x7a07002c;
    public static final int profile_guideline_scan_passport_sub_headline = 0x7a07002d;
    public static final int profile_guideline_we_use_throughout = 0x7a07002e;
    public static final int profile_guideline_we_will_capture = 0x7a07002f;
    public static final int profile_hold_device_text = 0x7a070030;
    public static final int profile_incompatible_passport_message = 0x7a070031;
    public static final int profile_incompatible_passport_title = 0x7a070032;
    public static final int profile_leave_now_description = 0x7a070033;
    public static final int profile_leave_now_title = 0x7a070034;
    public static final int profile_lets_go = 0x7a070035;
    public static final int profile_liveness_camera_permission_rationale_desc = 0x7a070036;
    public static final int profile_liveness_permission_dialog_message = 0x7a070037;
    public static final int profile_look_down_test_desc = 0x7a070038;
    public static final int profile_look_left_test_desc = 0x7a070039;
    public static final int profile_look_right_test_desc = 0x7a07003a;
    public static final int profile_look_straight_test_desc = 0x7a07003b;
    public static final int profile_look_up_test_desc = 0x7a07003c;
    public static final int profile_manual_passport_entry_title = 0x7a07003d;
    public static final int profile_mrz_action_bar_title = 0x7a07003e;
    public static final int profile_mrz_camera_permission_rationale_desc = 0x7a07003f;
    public static final int profile_mrz_enter_details_manually = 0x7a070040;
    public static final int profile_mrz_heading = 0x7a070041;
    public static final int profile_mrz_problems_scanning = 0x7a070042;
    public static final int profile_multiple_faces_detected_desc = 0x7a070043;
    public static final int profile_nfc_action_bar_title = 0x7a070044;
    public static final int profile_nfc_needed_dialog_desc = 0x7a070045;
    public static final int profile_nfc_needed_dialog_title = 0x7a070046;
    public static final int profile_ok = 0x7a070047;
    public static final int profile_passport_country_hint = 0x7a070048;
    public static final int profile_passport_expiry_date = 0x7a070049;
    public static final int profile_passport_match_title = 0x7a07004a;
    public static final int profile_passport_number_hint = 0x7a07004b;
    public static final int profile_passport_read_successfully = 0x7a07004c;
    public static final int profile_passport_read_unsuccessfully = 0x7a07004d;
    public static final int profile_passport_scan_match_headline = 0x7a07004e;
    public static final int profile_passport_scan_match_sub_headline = 0x7a07004f;
    public static final int profile_passport_validation_failed_btn_negative = 0x7a070050;
    public static final int profile_passport_validation_failed_desc = 0x7a070051;
    public static final int profile_passport_validation_failed_dialog_title = 0x7a070052;
    public static final int profile_passport_validation_failed_try_again = 0x7a070053;
    public static final int profile_photo_guidelines = 0x7a070054;
    public static final int profile_pictue_capture_picture_confirm_picture = 0x7a070055;
    public static final int profile_pictue_capture_picture_preview = 0x7a070056;
    public static final int profile_pictue_capture_picture_retake_picture = 0x7a070057;
    public static final int profile_picture_guideline = 0x7a070058;
    public static final int profile_privacy_policy = 0x7a070059;
    public static final int profile_read_dg1 = 0x7a07005a;
    public static final int profile_read_dg2 = 0x7a07005b;
    public static final int profile_read_passport = 0x7a07005c;
    public static final int profile_read_sod = 0x7a07005d;
    public static final int profile_ready_to_scan = 0x7a07005e;
    public static final int profile_settings = 0x7a07005f;
    public static final int profile_skip_button = 0x7a070060;
    public static final int profile_step_one_number = 0x7a070061;
    public static final int profile_step_two_number = 0x7a070062;
    public static final int profile_take_picture_camera_permission_rationale_desc = 0x7a070063;
    public static final int profile_take_picture_step_1 = 0x7a070064;
    public static final int profile_take_profile_picture = 0x7a070065;
    public static final int profile_to_speed_up_journey = 0x7a070066;
    public static final int profile_unsuccessful_verification_desc = 0x7a070067;
    public static final int profile_unsuccessful_verification_title = 0x7a070068;
    public static final int profile_verify_identity = 0x7a070069;
    public static final int profile_verify_picture_step_1 = 0x7a07006a;
    public static final int profile_verify_volume_up = 0x7a07006b;
    public static final int profile_verify_you_will_asked = 0x7a07006c;
    public static final int profile_we_scan_passport = 0x7a07006d;
    public static final int profile_we_use_your_camera = 0x7a07006e;
    public static final int profile_your_data = 0x7a07006f;
    public static final int profile_your_profile_title = 0x7a070070;
    public static final int take_profile_picture = 0x7a070071;
  }
}
