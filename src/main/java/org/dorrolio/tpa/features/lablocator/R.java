package org.dorrolio.tpa.features.lablocator;

/** Application-specific resources */
public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int lab_locator_web_view = 0x72010000;
    public static final int navigation_lab_locator_screen = 0x72010001;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_lab_locator_webview = 0x72020000;
  }

  public static final class navigation {
    private navigation() {}

    public static final int lablocator_nav_graph = 0x72030000;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x72040000;
    public static final int title_name = 0x72040001;
  }
}
