package org.dorrolio.tpa.features.privacy;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int ic_faqs = 0x73010000;

    public static final int ic_history = 0x73010001;

    public static final int ic_search = 0x73010002;
  }

  public static final class id {
    private id() {
    }

    public static final int navigation_privacy_screen = 0x73020000;

    public static final int navigation_privacy_start_destination = 0x73020001;

    public static final int navigation_profile_faqs_screen = 0x73020002;

    public static final int navigation_profile_history_screen = 0x73020003;

    public static final int privacy_faq_search_edit = 0x73020004;

    public static final int privacy_faq_search_layout = 0x73020005;

    public static final int privacy_faqs_answer = 0x73020006;

    public static final int privacy_faqs_list = 0x73020007;

    public static final int privacy_faqs_privacy_learn_more_label = 0x73020008;

    public static final int privacy_faqs_question = 0x73020009;

    public static final int privacy_history_info_shared_date = 0x7302000a;

    public static final int privacy_history_info_shared_to = 0x7302000b;

    public static final int privacy_history_info_shared_values = 0x7302000c;

    public static final int privacy_history_who_shared_to = 0x7302000d;

    public static final int privacy_nav_action_privacy_faqs_screen = 0x7302000e;

    public static final int privacy_nav_action_privacy_to_history = 0x7302000f;

    public static final int privacy_policy_button = 0x73020010;

    public static final int privacy_share_history_list = 0x73020011;

    public static final int privacy_start_destination_faqs = 0x73020012;

    public static final int privacy_start_destination_privacy = 0x73020013;

    public static final int privacy_title = 0x73020014;

    public static final int profile_privacy_faqs_button = 0x73020015;

    public static final int profile_privacy_history_button = 0x73020016;

    public static final int terms_of_use_button = 0x73020017;
  }

  public static final class layout {
    private layout() {
    }

    public static final int fragment_faq = 0x73030000;

    public static final int fragment_privacy = 0x73030001;

    public static final int fragment_share_history = 0x73030002;

    public static final int item_faq = 0x73030003;

    public static final int item_share_history = 0x73030004;
  }

  public static final class navigation {
    private navigation() {
    }

    public static final int privacy_nav_graph = 0x73040000;
  }

  public static final class string {
    private string() {
    }

    public static final int faq_error_no_browser_message = 0x73050000;

    public static final int faq_error_no_browser_title = 0x73050001;

    public static final int privacy_faq = 0x73050002;

    public static final int privacy_faq_search_faq = 0x73050003;

    public static final int privacy_history = 0x73050004;

    public static final int privacy_if_you_like_to_learn_more = 0x73050005;

    public static final int privacy_no_browser_message = 0x73050006;

    public static final int privacy_no_browser_title = 0x73050007;

    public static final int privacy_title_faqs = 0x73050008;

    public static final int privacy_title_history = 0x73050009;

    public static final int privacy_title_privacy = 0x7305000a;

    public static final int privacy_title_privacy_policy = 0x7305000b;

    public static final int privacy_title_terms_of_use = 0x7305000c;

    public static final int privacy_who_have_i_shared_with = 0x7305000d;
  }
}
