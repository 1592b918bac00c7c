/*
 * Declares color resource identifiers as int constants; each field holds an id used to look a
 * color up, not a color value. Every value follows the 0xPPTTEEEE layout of Android resource ids,
 * where 0x7f is the application package byte, 0x0c is the color type byte, and the low 16 bits are
 * the entry index. The 161 fields are listed by name, so their indexes jump around while spanning
 * 0x0000 to 0x00a0. Because they are compile-time constants, any class that reads one copies the
 * number into itself when it is compiled.
 */
package com.zalviro.sns;

/**
 * The class is final and holds only static members, so code reads the ids straight off the class
 * and nothing depends on an instance or on call order. If a value here changes, each class that
 * uses it keeps the old number until it is recompiled, because Java copies constant ints into the
 * using class.
 */
public final class R$color {
    /**
     * Entry 0x8e (142) comes first by name but late by index, so neighbouring fields do not hold
     * consecutive ids and code must not step from one field's id to the next.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f0c008e;
    public static final int abc_background_cache_hint_selector_material_light=0x7f0c008f;
    /**
     * 0x7f0c0000 is entry 0, the lowest index of the color type in this class.
     */
    public static final int abc_input_method_navigation_guard=0x7f0c0000;
    public static final int abc_primary_text_disable_only_material_dark=0x7f0c0090;
    public static final int abc_primary_text_disable_only_material_light=0x7f0c0091;
    public static final int abc_primary_text_material_dark=0x7f0c0092;
    public static final int abc_primary_text_material_light=0x7f0c0093;
    /**
     * abc_search_url_text is entry 0x94, while the three abc_search_url_text_ variants below it
     * are 0x01 to 0x03, so a shared name prefix does not mean nearby indexes.
     */
    public static final int abc_search_url_text=0x7f0c0094;
    public static final int abc_search_url_text_normal=0x7f0c0001;
    public static final int abc_search_url_text_pressed=0x7f0c0002;
    public static final int abc_search_url_text_selected=0x7f0c0003;
    public static final int abc_secondary_text_material_dark=0x7f0c0095;
    public static final int abc_secondary_text_material_light=0x7f0c0096;
    public static final int accent_material_dark=0x7f0c0004;
    public static final int accent_material_light=0x7f0c0005;
    public static final int act_background=0x7f0c0006;
    public static final int background_floating_material_dark=0x7f0c0007;
    public static final int background_floating_material_light=0x7f0c0008;
    public static final int background_material_dark=0x7f0c0009;
    public static final int background_material_light=0x7f0c000a;
    /**
     * black stores the id 0x7f0c000b, which is entry 11, and not the color itself, like every
     * other field here.
     */
    public static final int black=0x7f0c000b;
    public static final int black1_text_normal=0x7f0c000c;
    public static final int black1e1e1e=0x7f0c000d;
    public static final int black585d63=0x7f0c000e;
    public static final int blackMain=0x7f0c000f;
    public static final int blue_cloud_scheme=0x7f0c0010;
    public static final int bright_foreground_disabled_material_dark=0x7f0c0011;
    public static final int bright_foreground_disabled_material_light=0x7f0c0012;
    public static final int bright_foreground_inverse_material_dark=0x7f0c0013;
    public static final int bright_foreground_inverse_material_light=0x7f0c0014;
    public static final int bright_foreground_material_dark=0x7f0c0015;
    public static final int bright_foreground_material_light=0x7f0c0016;
    /**
     * btn_common_text at 0x97 belongs to the run of indexes from 0x8e to 0xa0 that is scattered
     * through the list by name; here it sits between entries 0x16 and 0x17.
     */
    public static final int btn_common_text=0x7f0c0097;
    public static final int button_material_dark=0x7f0c0017;
    public static final int button_material_light=0x7f0c0018;
    public static final int color_f7ddab=0x7f0c0019;
    public static final int cpb_default_color=0x7f0c001a;
    public static final int date_bg=0x7f0c001b;
    public static final int dim_foreground_disabled_material_dark=0x7f0c001c;
    public static final int dim_foreground_disabled_material_light=0x7f0c001d;
    public static final int dim_foreground_material_dark=0x7f0c001e;
    public static final int dim_foreground_material_light=0x7f0c001f;
    public static final int divider_color=0x7f0c0020;
    public static final int drawer_line_color=0x7f0c0021;
    public static final int fense_f66797=0x7f0c0022;
    public static final int free_text=0x7f0c0023;
    public static final int gplus_color_1=0x7f0c0024;
    public static final int gplus_color_2=0x7f0c0025;
    public static final int gplus_color_3=0x7f0c0026;
    public static final int gplus_color_4=0x7f0c0027;
    public static final int grid_bg_huisef2f2f2_color=0x7f0c0028;
    public static final int guanzhu_color=0x7f0c0029;
    /**
     * guanzhu_text_color is entry 0x98, far from guanzhu_color at 0x29 just above it, so the two
     * are separate resources with unrelated ids.
     */
    public static final int guanzhu_text_color=0x7f0c0098;
    public static final int guide_background_color=0x7f0c002a;
    public static final int highlighted_text_material_dark=0x7f0c002b;
    public static final int highlighted_text_material_light=0x7f0c002c;
    public static final int hint_foreground_material_dark=0x7f0c002d;
    public static final int hint_foreground_material_light=0x7f0c002e;
    public static final int hot_city_text_color=0x7f0c0099;
    public static final int huif1f1f1=0x7f0c002f;
    public static final int huise666=0x7f0c0030;
    public static final int huisea46a36=0x7f0c0031;
    public static final int huiseadadad=0x7f0c0032;
    public static final int huisec7c7c7=0x7f0c0033;
    public static final int huisec9c9c9=0x7f0c0034;
    public static final int huisecbcbcb=0x7f0c0035;
    public static final int huisecec=0x7f0c0036;
    public static final int huised2d2d2=0x7f0c0037;
    public static final int huised8d8d8=0x7f0c0038;
    public static final int huisedebebeb=0x7f0c0039;
    public static final int huisedfdfdf=0x7f0c003a;
    public static final int huisee8e8e8=0x7f0c003b;
    public static final int huiseededed=0x7f0c003c;
    public static final int huisef3f3f3=0x7f0c003d;
    public static final int huisef8f8f8=0x7f0c003e;
    public static final int huiseffe8bb=0x7f0c003f;
    public static final int icon_background=0x7f0c0040;
    public static final int line_color=0x7f0c0041;
    public static final int link_text_material_dark=0x7f0c0042;
    public static final int link_text_material_light=0x7f0c0043;
    public static final int main_color=0x7f0c0044;
    public static final int material_blue_grey_800=0x7f0c0045;
    public static final int material_blue_grey_900=0x7f0c0046;
    public static final int material_blue_grey_950=0x7f0c0047;
    public static final int material_deep_teal_200=0x7f0c0048;
    public static final int material_deep_teal_500=0x7f0c0049;
    public static final int md_btn_selected=0x7f0c004a;
    public static final int md_btn_selected_dark=0x7f0c004b;
    public static final int md_divider_black=0x7f0c004c;
    public static final int md_divider_white=0x7f0c004d;
    public static final int md_edittext_error=0x7f0c004e;
    public static final int md_material_blue_600=0x7f0c004f;
    public static final int md_material_blue_800=0x7f0c0050;
    public static final int menses_green=0x7f0c0051;
    public static final int menses_modify_parameter_down=0x7f0c0052;
    public static final int menses_modify_parameter_nor=0x7f0c0053;
    public static final int menses_red=0x7f0c0054;
    public static final int menses_set_parameter_down=0x7f0c0055;
    public static final int menses_set_parameter_nor=0x7f0c0056;
    public static final int menses_yellow=0x7f0c0057;
    public static final int post_main_bgcolor=0x7f0c0058;
    public static final int post_tab_color=0x7f0c0059;
    public static final int primary_dark_material_dark=0x7f0c005a;
    public static final int primary_dark_material_light=0x7f0c005b;
    public static final int primary_material_dark=0x7f0c005c;
    public static final int primary_material_light=0x7f0c005d;
    public static final int primary_text_default_material_dark=0x7f0c005e;
    public static final int primary_text_default_material_light=0x7f0c005f;
    public static final int primary_text_disabled_material_dark=0x7f0c0060;
    public static final int primary_text_disabled_material_light=0x7f0c0061;
    public static final int radio_button_text_selection=0x7f0c0062;
    /**
     * recommend_more_text_color at 0x9a is followed by red at 0x63, which continues the main
     * sequence after radio_button_text_selection at 0x62.
     */
    public static final int recommend_more_text_color=0x7f0c009a;
    public static final int red=0x7f0c0063;
    public static final int redfff66666=0x7f0c0064;
    public static final int release_fabu_top_half=0x7f0c0065;
    public static final int release_text_default=0x7f0c0066;
    public static final int release_text_top=0x7f0c0067;
    public static final int reply_bottom_bgcolor=0x7f0c0068;
    public static final int ripple_material_dark=0x7f0c0069;
    public static final int ripple_material_light=0x7f0c006a;
    public static final int search_text_color=0x7f0c006b;
    public static final int secondary_text_default_material_dark=0x7f0c006c;
    public static final int secondary_text_default_material_light=0x7f0c006d;
    public static final int secondary_text_disabled_material_dark=0x7f0c006e;
    public static final int secondary_text_disabled_material_light=0x7f0c006f;
    public static final int selectortxt_ff_f2=0x7f0c009b;
    public static final int serach_background=0x7f0c0070;
    public static final int serach_item_seletor=0x7f0c0071;
    public static final int space_text_color_black=0x7f0c0072;
    public static final int subscribe_item_disabled_bg=0x7f0c0073;
    public static final int subscribe_item_pressed_stroke=0x7f0c0074;
    public static final int subscribe_seperate_line=0x7f0c0075;
    public static final int subscribe_tip_text=0x7f0c0076;
    public static final int switch_category_text=0x7f0c009c;
    public static final int switch_common_text=0x7f0c009d;
    public static final int switch_thumb_disabled_material_dark=0x7f0c0077;
    public static final int switch_thumb_disabled_material_light=0x7f0c0078;
    /**
     * The two switch_thumb_material fields take 0x9e and 0x9f, while the other switch_thumb fields
     * around them use 0x77 to 0x7a.
     */
    public static final int switch_thumb_material_dark=0x7f0c009e;
    public static final int switch_thumb_material_light=0x7f0c009f;
    public static final int switch_thumb_normal_material_dark=0x7f0c0079;
    public static final int switch_thumb_normal_material_light=0x7f0c007a;
    /**
     * tab_text_color at 0x7f0c00a0 holds entry 160, the highest index here, so with 161 fields the
     * entries run from 0 to 160.
     */
    public static final int tab_text_color=0x7f0c00a0;
    public static final int tb_munion_item_force=0x7f0c007b;
    public static final int thrid_qq_login=0x7f0c007c;
    public static final int thrid_weixin_login=0x7f0c007d;
    public static final int title_text_color=0x7f0c007e;
    public static final int toast_text_color=0x7f0c007f;
    /**
     * touming and the four fields after it take consecutive entries 0x80 to 0x84, because here the
     * name order and the index order agree.
     */
    public static final int touming=0x7f0c0080;
    public static final int translucent_background=0x7f0c0081;
    public static final int translucent_background_80=0x7f0c0082;
    public static final int translucent_background_white=0x7f0c0083;
    public static final int transparent=0x7f0c0084;
    /**
     * The four umeng_socialize fields occupy entries 0x85 through 0x88 in name order.
     */
    public static final int umeng_socialize_divider=0x7f0c0085;
    public static final int umeng_socialize_list_item_bgcolor=0x7f0c0086;
    public static final int umeng_socialize_text_share_content=0x7f0c0087;
    public static final int umeng_socialize_text_title=0x7f0c0088;
    public static final int viewgroup_pressed=0x7f0c0089;
    public static final int white=0x7f0c008a;
    public static final int white_50_alpha=0x7f0c008b;
    public static final int white_f2f2=0x7f0c008c;
    /**
     * white_f5f5 at 0x8d is the last index below the run from 0x8e upward, which begins with the
     * first field of the class.
     */
    public static final int white_f5f5=0x7f0c008d;

    /**
     * The public no-argument constructor does nothing, and an instance carries no state because
     * every field is static.
     */
    public R$color() {
    }
}
