package org.dorrolio.tpa.features.documents;

public final class R {
  private R() {}

  public static final class dimen {
    private dimen() {}

    public static final int documents_document_document_image_image_size = 0x7d010000;
  }

  public static final class id {
    private id() {}

    public static final int document_image_item_image = 0x7d020000;

    public static final int document_image_item_title = 0x7d020001;

    public static final int document_info_item_title = 0x7d020002;

    public static final int document_info_item_value = 0x7d020003;

    public static final int documents_documents_document_barrier = 0x7d020004;

    public static final int documents_documents_document_date = 0x7d020005;

    public static final int documents_documents_document_icon = 0x7d020006;

    public static final int documents_documents_document_inner_layout = 0x7d020007;

    public static final int documents_documents_document_issued = 0x7d020008;

    public static final int documents_documents_document_name = 0x7d020009;

    public static final int documents_documents_document_view = 0x7d02000a;

    public static final int documents_single_document_close = 0x7d02000b;

    public static final int documents_single_document_list = 0x7d02000c;

    public static final int navigation_single_document = 0x7d02000d;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_single_document = 0x7d030000;

    public static final int item_document = 0x7d030001;

    public static final int item_document_image = 0x7d030002;

    public static final int item_document_info = 0x7d030003;
  }

  public static final class navigation {
    private navigation() {}

    public static final int documents_nav_graph = 0x7d040000;
  }

  public static final class string {
    private string() {}

    public static final int dialog_title_error = 0x7d050000;

    public static final int documents_documents_action_bar_title = 0x7d050001;

    public static final int documents_documents_document_issued = 0x7d050002;

    public static final int documents_documents_document_passport = 0x7d050003;

    public static final int documents_documents_document_selfie = 0x7d050004;

    public static final int documents_documents_document_view = 0x7d050005;

    public static final int documents_documents_empty_state = 0x7d050006;

    public static final int documents_single_document_close = 0x7d050007;

    public static final int documents_single_document_default_action_bar_title = 0x7d050008;

    public static final int documents_single_document_info_birth_date = 0x7d050009;

    public static final int documents_single_document_info_date = 0x7d05000a;

    public static final int documents_single_document_info_first_names = 0x7d05000b;

    public static final int documents_single_document_info_gender = 0x7d05000c;

    public static final int documents_single_document_info_issue_country = 0x7d05000d;

    public static final int documents_single_document_info_last_name = 0x7d05000e;

    public static final int documents_single_document_info_nationality = 0x7d05000f;

    public static final int documents_single_document_info_passport_image = 0x7d050010;

    public static final int documents_single_document_info_passport_number = 0x7d050011;

    public static final int documents_single_document_info_selfie_image = 0x7d050012;

    public static final int documents_single_document_info_time = 0x7d050013;

    public static final int documents_single_document_passport_action_bar_title = 0x7d050014;

    public static final int documents_single_document_selfie_action_bar_title = 0x7d050015;

    public static final int error_unable_decrypt_passport = 0x7d050016;

    public static final int error_unable_retrieve_passport = 0x7d050017;

    public static final int error_unable_retrieve_selfie = 0x7d050018;

    public static final int error_unable_to_authenticate = 0x7d050019;
  }
}
