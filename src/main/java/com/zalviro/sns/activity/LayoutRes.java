/*
 * Lists layout resource IDs as int constants. Each must equal the ID the packaged resources assign
 * to that layout for an inflate by it to succeed.
 */
package com.zalviro.sns.activity;

public final class LayoutRes {

    /**
     * customprogressdialog is listed first but its value is above the whole abc_ block.
     */
    public static final int customprogressdialog = 2130903128;
    /**
     * The 25 abc_ layouts run from 2130903040 to 2130903064 with no gaps, in alphabetical name
     * order.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    public static final int abc_simple_dropdown_hint = 2130903064;
    /**
     * The eight notification_ layouts take the consecutive values 2130903243 to 2130903250.
     */
    public static final int notification_media_action = 2130903243;
    public static final int notification_media_cancel_action = 2130903244;
    public static final int notification_template_big_media = 2130903245;
    public static final int notification_template_big_media_narrow = 2130903246;
    public static final int notification_template_lines = 2130903247;
    public static final int notification_template_media = 2130903248;
    public static final int notification_template_part_chronometer = 2130903249;
    public static final int notification_template_part_time = 2130903250;
    /**
     * The three select_dialog_ layouts are consecutive, 2130903295 to 2130903297.
     * support_simple_spinner_dropdown_item stands apart at 2130903309.
     */
    public static final int select_dialog_item_material = 2130903295;
    public static final int select_dialog_multichoice_material = 2130903296;
    public static final int select_dialog_singlechoice_material = 2130903297;
    public static final int support_simple_spinner_dropdown_item = 2130903309;
}
