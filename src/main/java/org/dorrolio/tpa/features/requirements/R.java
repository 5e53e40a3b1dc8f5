package org.dorrolio.tpa.features.requirements;

public final class R {

  private R() {
  }

  public static final class dimen {

    private dimen() {
    }

    public static final int requirements_requirement_padding_bottom = 2030108672;
}

  public static final class id {

    private id() {
    }

    public static final int item_requirement_section_indicator = 2030174208;
    
    public static final int navigation_requirements_screen = 2030174209;
    
    public static final int requirement_item_value = 2030174210;
    
    public static final int requirement_last_fetched = 2030174211;
    
    public static final int requirement_origin_destination_title = 2030174212;
    
    public static final int requirements_close = 2030174213;
    
    public static final int requirements_close_root = 2030174214;
    
    public static final int requirements_headline = 2030174215;
    
    public static final int requirements_list = 2030174216;
    
    public static final int requirements_progress_indicator = 2030174217;
}

  public static final class layout {

    private layout() {
    }

    public static final int fragment_requirements = 2030239744;
    
    public static final int header_travel_requirement = 2030239745;
    
    public static final int item_travel_requirement = 2030239746;
}

  public static final class navigation {

    private navigation() {
    }

    public static final int requirements_nav_graph = 2030305280;
}

  public static final class string {

    private string() {
    }

    public static final int no_requirements_title_for_your_journey = 2030370816;
    
    public static final int requirements_action_bar_title = 2030370817;
    
    public static final int requirements_last_fetched = 2030370818;
    
    public static final int requirements_title_for_your_journey = 2030370819;
}
}
