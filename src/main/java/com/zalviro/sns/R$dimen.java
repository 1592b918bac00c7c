/*
 * Declares dimension resource identifiers as int constants written in decimal rather than hex.
 * Each value is 0x7f07EEEE in the Android id layout, with package byte 0x7f, dimension type byte
 * 0x07 and the entry index in the low 16 bits, so subtracting 2131165184 gives the index. The 140
 * fields cover entries 0 through 139 and are listed by name rather than by index. As compile-time
 * constants they are copied into any class that reads them, so a changed value reaches callers
 * only after those callers are recompiled.
 */
package com.zalviro.sns;

/**
 * The class is final, has only static members and an empty constructor, so the ids are read from
 * the class itself and there is no state or call order to keep.
 */
public final class R$dimen {
    /**
     * 2131165196 is 0x7f07000c, and 2131165196 minus 2131165184 leaves entry 12.
     */
    public static final int abc_action_bar_content_inset_material = 2131165196;
    /**
     * Entry 1 (2131165185) appears second by name, while entry 0 is
     * abc_alert_dialog_button_bar_height further down.
     */
    public static final int abc_action_bar_default_height_material = 2131165185;
    public static final int abc_action_bar_default_padding_material = 2131165186;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165201;
    public static final int abc_action_bar_navigation_padding_start_material = 2131165197;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165198;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165202;
    public static final int abc_action_bar_progress_bar_size = 2131165187;
    public static final int abc_action_bar_stacked_max_height = 2131165203;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165204;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165205;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165206;
    public static final int abc_action_button_min_height_material = 2131165207;
    public static final int abc_action_button_min_width_material = 2131165208;
    public static final int abc_action_button_min_width_overflow_material = 2131165209;
    /**
     * 2131165184 equals 0x7f070000, the base of the type, so this is entry 0 and the smallest
     * value in the class.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131165184;
    public static final int abc_button_inset_horizontal_material = 2131165210;
    public static final int abc_button_inset_vertical_material = 2131165211;
    public static final int abc_button_padding_horizontal_material = 2131165212;
    public static final int abc_button_padding_vertical_material = 2131165213;
    /**
     * This is entry 6; the low entries 0 to 16 are scattered through the abc_ names and the
     * activity_ margins instead of lying together.
     */
    public static final int abc_config_prefDialogWidth = 2131165190;
    public static final int abc_control_corner_material = 2131165214;
    public static final int abc_control_inset_material = 2131165215;
    public static final int abc_control_padding_material = 2131165216;
    public static final int abc_dialog_list_padding_vertical_material = 2131165217;
    public static final int abc_dialog_min_width_major = 2131165218;
    public static final int abc_dialog_min_width_minor = 2131165219;
    public static final int abc_dialog_padding_material = 2131165220;
    public static final int abc_dialog_padding_top_material = 2131165221;
    public static final int abc_disabled_alpha_material_dark = 2131165222;
    public static final int abc_disabled_alpha_material_light = 2131165223;
    public static final int abc_dropdownitem_icon_width = 2131165224;
    public static final int abc_dropdownitem_text_padding_left = 2131165225;
    public static final int abc_dropdownitem_text_padding_right = 2131165226;
    public static final int abc_edit_text_inset_bottom_material = 2131165227;
    public static final int abc_edit_text_inset_horizontal_material = 2131165228;
    public static final int abc_edit_text_inset_top_material = 2131165229;
    public static final int abc_floating_window_z = 2131165230;
    public static final int abc_list_item_padding_horizontal_material = 2131165231;
    public static final int abc_panel_menu_list_width = 2131165232;
    public static final int abc_search_view_preferred_width = 2131165233;
    /**
     * abc_search_view_text_min_width is entry 7, while abc_search_view_preferred_width just above
     * it is 49, so the related widths are not adjacent.
     */
    public static final int abc_search_view_text_min_width = 2131165191;
    public static final int abc_switch_padding = 2131165199;
    public static final int abc_text_size_body_1_material = 2131165234;
    public static final int abc_text_size_body_2_material = 2131165235;
    public static final int abc_text_size_button_material = 2131165236;
    public static final int abc_text_size_caption_material = 2131165237;
    public static final int abc_text_size_display_1_material = 2131165238;
    public static final int abc_text_size_display_2_material = 2131165239;
    public static final int abc_text_size_display_3_material = 2131165240;
    public static final int abc_text_size_display_4_material = 2131165241;
    public static final int abc_text_size_headline_material = 2131165242;
    public static final int abc_text_size_large_material = 2131165243;
    public static final int abc_text_size_medium_material = 2131165244;
    public static final int abc_text_size_menu_material = 2131165245;
    public static final int abc_text_size_small_material = 2131165246;
    public static final int abc_text_size_subhead_material = 2131165247;
    /**
     * Entries 4 and 5 are the two toolbar text sizes, while the other abc_text_size fields run
     * from 50 to 64.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131165188;
    public static final int abc_text_size_title_material = 2131165248;
    public static final int abc_text_size_title_material_toolbar = 2131165189;
    /**
     * actionbar_height is entry 65, and from here to the end each field's index rises by one,
     * except activity_horizontal_margin (16) and the four dialog_fixed fields (8 to 11).
     */
    public static final int actionbar_height = 2131165249;
    public static final int activity_horizontal_margin = 2131165200;
    /**
     * activity_vertical_margin is entry 66, while its horizontal counterpart is 16, so paired
     * names can sit far apart.
     */
    public static final int activity_vertical_margin = 2131165250;
    public static final int bus_strategy_corners = 2131165251;
    public static final int busroute_line_des_height = 2131165252;
    public static final int busroute_offset = 2131165253;
    public static final int busroute_text_size_big = 2131165254;
    public static final int busroute_text_size_small = 2131165255;
    public static final int circular_progress_border = 2131165256;
    public static final int common_load_more_padding = 2131165257;
    public static final int common_load_more_progress_size = 2131165258;
    public static final int cpb_default_stroke_width = 2131165259;
    /**
     * The four dialog_fixed sizes are entries 8 to 11, placed among the early abc_ indexes rather
     * than after cpb_default_stroke_width at 75.
     */
    public static final int dialog_fixed_height_major = 2131165192;
    public static final int dialog_fixed_height_minor = 2131165193;
    public static final int dialog_fixed_width_major = 2131165194;
    public static final int dialog_fixed_width_minor = 2131165195;
    public static final int disabled_alpha_material_dark = 2131165260;
    public static final int disabled_alpha_material_light = 2131165261;
    public static final int filter_item_width = 2131165262;
    public static final int half_height = 2131165263;
    public static final int header_footer_left_right_padding = 2131165264;
    public static final int header_footer_top_bottom_padding = 2131165265;
    public static final int indicator_corner_radius = 2131165266;
    public static final int indicator_internal_padding = 2131165267;
    public static final int indicator_right_padding = 2131165268;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165269;
    /**
     * md_action_corner_radius is entry 86, and the md_ fields take entries 86 through 117 in name
     * order.
     */
    public static final int md_action_corner_radius = 2131165270;
    public static final int md_bg_corner_radius = 2131165271;
    public static final int md_button_frame_vertical_padding = 2131165272;
    public static final int md_button_height = 2131165273;
    public static final int md_button_inset_horizontal = 2131165274;
    public static final int md_button_inset_vertical = 2131165275;
    public static final int md_button_min_width = 2131165276;
    public static final int md_button_padding_frame_side = 2131165277;
    public static final int md_button_padding_horizontal = 2131165278;
    public static final int md_button_padding_horizontal_internalexternal = 2131165279;
    public static final int md_button_padding_vertical = 2131165280;
    public static final int md_button_textpadding_horizontal = 2131165281;
    public static final int md_button_textsize = 2131165282;
    public static final int md_content_padding_bottom = 2131165283;
    public static final int md_content_padding_top = 2131165284;
    public static final int md_content_textsize = 2131165285;
    public static final int md_default_dialog_width = 2131165286;
    public static final int md_dialog_frame_margin = 2131165287;
    public static final int md_divider_height = 2131165288;
    public static final int md_icon_margin = 2131165289;
    public static final int md_icon_max_size = 2131165290;
    public static final int md_listitem_control_margin = 2131165291;
    public static final int md_listitem_height = 2131165292;
    public static final int md_listitem_margin_left = 2131165293;
    public static final int md_listitem_textsize = 2131165294;
    public static final int md_neutral_button_margin = 2131165295;
    public static final int md_notitle_vertical_padding = 2131165296;
    public static final int md_simplelist_icon = 2131165297;
    public static final int md_simplelist_icon_margin = 2131165298;
    public static final int md_simplelistitem_padding_top = 2131165299;
    public static final int md_title_frame_margin_bottom = 2131165300;
    public static final int md_title_textsize = 2131165301;
    public static final int notification_large_icon_height = 2131165302;
    public static final int notification_large_icon_width = 2131165303;
    public static final int notification_subtext_size = 2131165304;
    public static final int pic_text_size_addlabel = 2131165305;
    /**
     * textSize_22 is entry 122 (2131165306); the 22 in its name does not appear in the value,
     * which is only an id.
     */
    public static final int textSize_22 = 2131165306;
    public static final int textSize_24 = 2131165307;
    public static final int textSize_26 = 2131165308;
    public static final int textSize_28 = 2131165309;
    public static final int textSize_30 = 2131165310;
    public static final int textSize_32 = 2131165311;
    public static final int textSize_34 = 2131165312;
    public static final int textSize_36 = 2131165313;
    /**
     * text_12 is entry 130, and the textSize_ and text_ families together fill entries 122 to 138.
     */
    public static final int text_12 = 2131165314;
    public static final int text_13 = 2131165315;
    public static final int text_13_more = 2131165316;
    public static final int text_15 = 2131165317;
    public static final int text_24 = 2131165318;
    public static final int text_26 = 2131165319;
    public static final int text_28 = 2131165320;
    public static final int text_30 = 2131165321;
    public static final int text_38 = 2131165322;
    /**
     * zero holds 2131165323, which is entry 139 and the largest id here, not the number 0, so
     * using it directly as a length gives a huge value rather than nothing.
     */
    public static final int zero = 2131165323;

    /**
     * Does nothing, because the class has no instance fields to set.
     */
    public R$dimen() {
    }
}
