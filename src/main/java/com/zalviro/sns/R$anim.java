/*
 * Declares one public static final int identifier per animation name. The values share the upper
 * digits 0x7f04 and count up by one in alphabetical name order, so the lower four hex digits give
 * the constant's position counting from zero. Because these are compile-time constants, Java
 * copies their values into every class that reads them, so a changed value only takes effect in
 * classes that are recompiled.
 */
package com.zalviro.sns;

/**
 * The class is final and has only static fields, so it serves purely as a namespace for these
 * values.
 */
public final class R$anim {
        /**
         * The first entry takes the low value 0x0000, and each following line adds one.
         */
        public static final int abc_fade_in=0x7f040000;
        public static final int abc_fade_out=0x7f040001;
        public static final int abc_grow_fade_in_from_bottom=0x7f040002;
        public static final int abc_popup_enter=0x7f040003;
        public static final int abc_popup_exit=0x7f040004;
        public static final int abc_shrink_fade_out_from_bottom=0x7f040005;
        public static final int abc_slide_in_bottom=0x7f040006;
        public static final int abc_slide_in_top=0x7f040007;
        public static final int abc_slide_out_bottom=0x7f040008;
        public static final int abc_slide_out_top=0x7f040009;
        /**
         * An example of the counting rule: black_anim is the eleventh name, at position 10, hence
         * the low digits 0x000a.
         */
        public static final int black_anim=0x7f04000a;
        /**
         * Callers must use these names exactly as they are spelled here, because any other
         * spelling refers to no field.
         */
        public static final int channel_eixt=0x7f04000b;
        public static final int channer_enter=0x7f04000c;
        public static final int decelerate_cubic=0x7f04000d;
        public static final int fade_bottom=0x7f04000e;
        public static final int fade_in=0x7f04000f;
        public static final int fade_out=0x7f040010;
        public static final int fade_top=0x7f040011;
        public static final int like_anim=0x7f040012;
        public static final int loading_animation=0x7f040013;
        public static final int non_move=0x7f040014;
        public static final int option_entry_from_bottom=0x7f040015;
        public static final int option_leave_from_bottom=0x7f040016;
        public static final int pop_center=0x7f040017;
        public static final int popup_enter=0x7f040018;
        public static final int popup_exit=0x7f040019;
        public static final int pulltorefresh_slide_in_from_bottom=0x7f04001a;
        public static final int pulltorefresh_slide_in_from_top=0x7f04001b;
        public static final int pulltorefresh_slide_out_to_bottom=0x7f04001c;
        public static final int pulltorefresh_slide_out_to_top=0x7f04001d;
        public static final int push_in_bottom_to_top=0x7f04001e;
        public static final int push_in_left_to_right=0x7f04001f;
        public static final int push_in_right_to_left=0x7f040020;
        public static final int push_in_top_to_bottom=0x7f040021;
        public static final int push_out_bottom_to_top=0x7f040022;
        public static final int push_out_left_to_right=0x7f040023;
        public static final int push_out_right_to_left=0x7f040024;
        public static final int push_out_top_to_bottom=0x7f040025;
        public static final int shared_fade_in=0x7f040026;
        public static final int shared_fade_out=0x7f040027;
        public static final int shrink_center=0x7f040028;
        public static final int slide_bottom_in=0x7f040029;
        public static final int slide_in_top=0x7f04002a;
        public static final int slide_out_top=0x7f04002b;
        /**
         * The six constants from here follow the same alphabetical numbering as the rest, running
         * from 0x002c through 0x0031.
         */
        public static final int umeng_socialize_fade_in=0x7f04002c;
        public static final int umeng_socialize_fade_out=0x7f04002d;
        public static final int umeng_socialize_shareboard_animation_in=0x7f04002e;
        public static final int umeng_socialize_shareboard_animation_out=0x7f04002f;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040030;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040031;
        public static final int update_loading_progressbar_anim=0x7f040032;
        /**
         * This is the last entry, at position 51 (0x33), so the class holds 52 identifiers in all.
         */
        public static final int white_anim=0x7f040033;
    }
