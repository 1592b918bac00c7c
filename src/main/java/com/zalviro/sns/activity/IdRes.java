/*
 * Lists view ID constants as plain ints for findViewById-style lookups. The order is neither by
 * name nor by value. Several names, such as home, title, icon, text2 and checkbox, also exist in
 * android.R.id with different values, so the qualifier used at a call site decides which ID is
 * looked up.
 */
package com.zalviro.sns.activity;

public final class IdRes {

    /**
     * scrollView and the two loading ids head the table but have values far apart from each other.
     */
    public static final int scrollView = 2131558606;
    public static final int id_tv_loadingmsg = 2131559064;
    public static final int item_touch_helper_previous_elevation = 2131558435;
    public static final int action_bar_root = 2131558615;
    /**
     * action_bar_activity_content, action_bar_spinner, action_menu_divider and
     * action_menu_presenter take the consecutive values 2131558400 to 2131558403, though they are
     * not listed together.
     */
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_container = 2131558619;
    public static final int action_bar = 2131558620;
    /**
     * loadingImageView is 2131559063, one below id_tv_loadingmsg, even though it is listed after
     * it.
     */
    public static final int loadingImageView = 2131559063;
    public static final int action_menu_divider = 2131558402;
    public static final int action_menu_presenter = 2131558403;
    public static final int decor_content_parent = 2131558618;
    public static final int action_mode_bar_stub = 2131558616;
    public static final int action_bar_spinner = 2131558401;
    public static final int homeAsUp = 2131558525;
    public static final int action_bar_title = 2131558591;
    public static final int action_bar_subtitle = 2131558592;
    public static final int action_mode_close_button = 2131558593;
    public static final int up = 2131558509;
    public static final int home = 2131558420;
    public static final int split_action_bar = 2131558500;
    public static final int title = 2131558600;
    public static final int default_activity_button = 2131558597;
    public static final int image = 2131558596;
    public static final int expand_activities_button = 2131558595;
    public static final int activity_chooser_view_content = 2131558594;
    public static final int list_item = 2131558598;
    public static final int progress_circular = 2131558460;
    public static final int progress_horizontal = 2131558461;
    public static final int action_mode_bar = 2131558617;
    public static final int alertTitle = 2131558604;
    public static final int title_template = 2131558603;
    public static final int contentPanel = 2131558605;
    public static final int parentPanel = 2131558601;
    public static final int icon = 2131558599;
    public static final int topPanel = 2131558602;
    public static final int buttonPanel = 2131558610;
    public static final int textSpacerNoButtons = 2131558607;
    public static final int customPanel = 2131558608;
    public static final int expanded_menu = 2131558611;
    public static final int none = 2131558520;
    public static final int checkbox = 2131558612;
    public static final int shortcut = 2131558613;
    public static final int radio = 2131558614;
    public static final int normal = 2131558517;
    public static final int listMode = 2131558522;
    public static final int tabMode = 2131558523;
    public static final int disableHome = 2131558524;
    public static final int showHome = 2131558527;
    public static final int showTitle = 2131558528;
    public static final int useLogo = 2131558529;
    /**
     * action_context_bar through select_dialog_listview use the consecutive values 2131558621 to
     * 2131558634, in a different order from the listing.
     */
    public static final int action_context_bar = 2131558621;
    public static final int search_bar = 2131558623;
    public static final int edit_query = 2131558622;
    public static final int search_badge = 2131558624;
    public static final int search_button = 2131558625;
    public static final int search_edit_frame = 2131558626;
    public static final int search_mag_icon = 2131558627;
    public static final int search_plate = 2131558628;
    public static final int search_src_text = 2131558629;
    public static final int search_close_btn = 2131558630;
    public static final int submit_area = 2131558631;
    public static final int search_go_btn = 2131558632;
    public static final int search_voice_btn = 2131558633;
    public static final int select_dialog_listview = 2131558634;
    public static final int showCustom = 2131558526;
    /**
     * Despite names that read like layout sizes or modes, wrap_content and the blend-mode words
     * below are view IDs. Passing one where a size, flag or mode is expected would pass this ID
     * number instead.
     */
    public static final int wrap_content = 2131558558;
    /**
     * The thirteen ids from action0 to end_padder occupy 2131559331 to 2131559343 with no gaps.
     * The listing order differs from the value order.
     */
    public static final int action0 = 2131559331;
    public static final int media_actions = 2131559334;
    public static final int info = 2131559342;
    public static final int custom = 2131558609;
    public static final int action_divider = 2131559335;
    public static final int status_bar_latest_event_content = 2131559333;
    public static final int line1 = 2131559336;
    public static final int line3 = 2131559340;
    public static final int time = 2131559337;
    public static final int chronometer = 2131559338;
    public static final int cancel_action = 2131559332;
    public static final int text2 = 2131559339;
    public static final int text = 2131559341;
    public static final int end_padder = 2131559343;
    public static final int multiply = 2131558559;
    public static final int screen = 2131558560;
    public static final int src_atop = 2131558561;
    public static final int src_in = 2131558562;
    public static final int src_over = 2131558563;
    /**
     * end, middle, never, withText, ifRoom, always, beginning, dialog, dropdown and
     * collapseActionView are also ID ints, not option flags, like the display-option names above.
     */
    public static final int end = 2131558513;
    public static final int middle = 2131558536;
    public static final int never = 2131558540;
    public static final int withText = 2131558541;
    public static final int ifRoom = 2131558539;
    public static final int always = 2131558537;
    public static final int beginning = 2131558535;
    public static final int dialog = 2131558552;
    public static final int dropdown = 2131558553;
    public static final int collapseActionView = 2131558538;
}
