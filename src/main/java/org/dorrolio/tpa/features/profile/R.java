package org.dorrolio.tpa.features.profile;

public final class R {

  private R() {
  }

  public static final class drawable {

    private drawable() {
    }

    public static final int ic_profile_logo = 1946222592;
    
    public static final int ic_profile_passport = 1946222593;
    
    public static final int ic_profile_selfie = 1946222594;
}

  public static final class id {

    private id() {
    }

    public static final int account_graph = 1946288128;
    
    public static final int documents_graph = 1946288129;
    
    public static final int navigation_profile_screen = 1946288130;
    
    public static final int profile_app_version = 1946288131;
    
    public static final int profile_nav_action_profile_to_account = 1946288132;
    
    public static final int profile_nav_action_profile_to_documents = 1946288133;
    
    public static final int profile_passport_button = 1946288134;
    
    public static final int profile_privacy_account_title = 1946288135;
    
    public static final int profile_privacy_switch_account_button = 1946288136;
    
    public static final int profile_selfie_button = 1946288137;
}

  public static final class layout {

    private layout() {
    }

    public static final int fragment_profile = 1946353664;
}

  public static final class navigation {

    private navigation() {
    }

    public static final int profile_nav_graph = 1946419200;
}

  public static final class string {

    private string() {
    }

    public static final int faq_error_no_browser_message = 1946484736;
    
    public static final int faq_error_no_browser_title = 1946484737;
    
    public static final int privacy_faq = 1946484738;
    
    public static final int privacy_faq_search_faq = 1946484739;
    
    public static final int privacy_history = 1946484740;
    
    public static final int privacy_if_you_like_to_learn_more = 1946484741;
    
    public static final int privacy_who_have_i_shared_with = 1946484742;
    
    public static final int profile_action_bar_title = 1946484743;
    
    public static final int profile_title_account = 1946484744;
    
    public static final int profile_title_faqs = 1946484745;
    
    public static final int profile_title_passport = 1946484746;
    
    public static final int profile_title_privacy = 1946484747;
    
    public static final int profile_title_selfie = 1946484748;
    
    public static final int profile_title_switch_account = 1946484749;
}
}
