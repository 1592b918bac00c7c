/*
 * Lists eight integer resource ids as compile-time constants, each of type 0x0a under package
 * 0x7f; for example, 2131361792 = 0x7f0a0000 is entry 0, abc_max_action_buttons.
 */
package com.zalviro.sns;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131361793;
    public static final int abc_config_activityShortDur = 2131361794;
    public static final int abc_max_action_buttons = 2131361792;
    public static final int cancel_button_image_alpha = 2131361795;
    public static final int cpb_default_max_sweep_angle = 2131361796;
    public static final int cpb_default_min_sweep_angle = 2131361797;
    public static final int page_anim_time = 2131361798;
    public static final int status_bar_notification_info_maxnum = 2131361799;

    public R$integer() {
    }
}
