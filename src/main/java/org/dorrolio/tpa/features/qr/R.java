package org.dorrolio.tpa.features.qr;

public final class R {

  private R() {
  }

  public static final class drawable {

    private drawable() {
    }

    public static final int bg_qr_scan = 1962999808;
    
    public static final int image_logo = 1962999809;
}

  public static final class id {

    private id() {
    }

    public static final int navigation_share_qr_scan = 1963065344;
    
    public static final int scan_qr_from_image = 1963065345;
    
    public static final int share_qr_scan_box_end = 1963065346;
    
    public static final int share_qr_scan_box_start = 1963065347;
    
    public static final int share_qr_scan_box_top = 1963065348;
    
    public static final int share_qr_scan_camera_preview = 1963065349;
    
    public static final int share_qr_scan_title = 1963065350;
}

  public static final class layout {

    private layout() {
    }

    public static final int fragment_qr_scan = 1963130880;
}

  public static final class navigation {

    private navigation() {
    }

    public static final int qr_nav_graph = 1963196416;
}

  public static final class string {

    private string() {
    }

    public static final int share_qr_cancel = 1963261952;
    
    public static final int share_qr_scan_action_bar_title = 1963261953;
    
    public static final int share_qr_scan_camera_permission_rationale_desc = 1963261954;
    
    public static final int share_qr_scan_camera_permission_rationale_title = 1963261955;
    
    public static final int share_qr_scan_scan_from_photo = 1963261956;
    
    public static final int share_qr_scan_scan_from_photo_failed_title = 1963261957;
    
    public static final int share_qr_scan_scan_from_photo_filed_description = 1963261958;
    
    public static final int share_qr_settings = 1963261959;
    
    public static final int share_share_credentials_error_downloading_data_desc = 1963261960;
    
    public static final int share_share_credentials_error_downloading_data_title = 1963261961;
}
}
