package org.dorrolio.tpa.features.account;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int account_login_description = 0x7e010000;

    public static final int account_login_login = 0x7e010001;

    public static final int account_login_passport_image = 0x7e010002;

    public static final int account_login_travel_pass = 0x7e010003;

    public static final int account_nav_login_to_flights = 0x7e010004;

    public static final int account_nav_login_to_onboarding = 0x7e010005;

    public static final int account_nav_login_to_result = 0x7e010006;

    public static final int account_nav_login_to_share = 0x7e010007;

    public static final int flights_graph = 0x7e010008;

    public static final int navigation_login = 0x7e010009;

    public static final int onboarding_graph = 0x7e01000a;

    public static final int results_graph = 0x7e01000b;

    public static final int share_graph = 0x7e01000c;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_login = 0x7e020000;
  }

  public static final class navigation {
    private navigation() {}

    public static final int account_nav_graph = 0x7e030000;
  }

  public static final class string {
    private string() {}

    public static final int account_iata_contactless_logo = 0x7e040000;

    public static final int account_iata_passport_image = 0x7e040001;

    public static final int account_login_action_bar_title = 0x7e040002;

    public static final int account_login_error_message_unexpected = 0x7e040003;

    public static final int account_login_error_no_browser_message = 0x7e040004;

    public static final int account_login_error_no_browser_title = 0x7e040005;

    public static final int account_login_error_title_unexpected = 0x7e040006;

    public static final int account_login_stay_safely = 0x7e040007;

    public static final int account_signin_with_google = 0x7e040008;
  }
}
