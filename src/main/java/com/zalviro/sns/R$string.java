/*
 * Maps 504 string resource names to fixed int handles, so other code can refer to a piece of text
 * by a symbolic name instead of a bare number. The file holds only data: one final class whose
 * public static final int fields are assigned literal values, plus an empty constructor. Nothing
 * here is computed, shared or mutable at run time. Callers read a field, such as cancel, and pass
 * the resulting number on to whatever turns handles into text. No call order applies, because
 * class initialization has nothing to run beyond these constant assignments.
 */
package com.zalviro.sns;

/**
 * The class is top-level, and the dollar sign is an ordinary identifier character in Java, so
 * R$string is its real simple name rather than a nested class. Being final, it cannot be
 * subclassed. It holds no instance state and declares no methods besides the constructor at the
 * bottom, so its only role is to publish constants. Every field is public static final with a
 * literal initializer, which makes each one a compile-time constant. Callers compiled against
 * these values copy the numbers into their own bytecode, so a value edited here reaches those
 * callers only when they are recompiled too.
 */
public final class R$string {
    public static final int abc_action_bar_home_description = 2131099648;
    public static final int abc_action_bar_up_description = 2131099649;
    public static final int abc_action_menu_overflow_description = 2131099650;
    public static final int abc_action_mode_done = 2131099651;
    public static final int abc_activity_chooser_view_see_all = 2131099652;
    public static final int abc_activitychooserview_choose_application = 2131099653;
    public static final int abc_searchview_description_clear = 2131099654;
    public static final int abc_searchview_description_query = 2131099655;
    public static final int abc_searchview_description_search = 2131099656;
    public static final int abc_searchview_description_submit = 2131099657;
    public static final int abc_searchview_description_voice = 2131099658;
    public static final int abc_shareactionprovider_share_with = 2131099659;
    public static final int abc_shareactionprovider_share_with_application = 2131099660;
    public static final int UMAppUpdate = 2131099661;
    public static final int UMBreak_Network = 2131099662;
    public static final int UMDialog_InstallAPK = 2131099663;
    public static final int UMGprsCondition = 2131099664;
    public static final int UMIgnore = 2131099665;
    public static final int UMNewVersion = 2131099666;
    public static final int UMNotNow = 2131099667;
    public static final int UMTargetSize = 2131099668;
    public static final int UMToast_IsUpdating = 2131099669;
    public static final int UMUpdateContent = 2131099670;
    public static final int UMUpdateNow = 2131099671;
    public static final int UMUpdateSize = 2131099672;
    public static final int UMUpdateTitle = 2131099673;
    public static final int SwitchButton_Attention = 2131099688;
    public static final int SwitchButton_Left = 2131099689;
    public static final int SwitchButton_Left_1 = 2131099690;
    public static final int SwitchButton_Right = 2131099691;
    public static final int SwitchButton_Right_1 = 2131099692;
    public static final int SwitchButton_center = 2131099693;
    public static final int SwitchButton_friend = 2131099694;
    public static final int SwitchButton_recommended = 2131099695;
    public static final int UMUpdateCheck = 2131099696;
    public static final int abc_action_bar_home_description_format = 2131099697;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099698;
    public static final int abc_search_hint = 2131099699;
    public static final int abc_toolbar_collapse_description = 2131099700;
    public static final int access_protocol_success = 2131099701;
    public static final int account_qq_login = 2131099702;
    public static final int account_weixin_login = 2131099703;
    public static final int action1 = 2131099704;
    public static final int action2 = 2131099705;
    public static final int action3 = 2131099706;
    public static final int action4 = 2131099707;
    public static final int action5 = 2131099708;
    public static final int action6 = 2131099709;
    public static final int action7 = 2131099710;
    public static final int add_fav_label = 2131099711;
    public static final int add_label = 2131099712;
    public static final int add_lest_one_label = 2131099713;
    public static final int add_location_must = 2131099714;
    public static final int add_one_tag = 2131099715;
    public static final int add_search_label = 2131099716;
    public static final int add_search_user = 2131099717;
    public static final int add_tag_must = 2131099718;
    public static final int address_frist_char_cannot_number = 2131099719;
    public static final int address_shopnameLenth_cannot_more_ten_char = 2131099720;
    public static final int all_label_his = 2131099721;
    public static final int analysis_calendar_average = 2131099722;
    public static final int analysis_calendar_day = 2131099723;
    public static final int analysis_day = 2131099724;
    public static final int analysis_start_date = 2131099725;
    public static final int android_more = 2131099726;
    public static final int app_label = 2131099727;
    public static final int app_name = 2131099728;
    public static final int app_net = 2131099729;
    public static final int app_no_netconnct = 2131099730;
    public static final int app_packname = 2131099731;
    public static final int app_share_content = 2131099732;
    public static final int app_share_content_app = 2131099733;
    public static final int applicable_business = 2131099734;
    public static final int bind_phone = 2131099735;
    public static final int bind_phone_content = 2131099736;
    public static final int bind_phone_main = 2131099737;
    public static final int bind_phone_sucess = 2131099738;
    public static final int bind_phone_title = 2131099739;
    public static final int bind_phonenum = 2131099740;
    public static final int bind_yet_change = 2131099741;
    public static final int bind_yet_change_number = 2131099742;
    public static final int bind_yet_change_set = 2131099743;
    public static final int bind_yet_change_set_pwd = 2131099744;
    public static final int bind_yet_change_sure_input_pwd = 2131099745;
    public static final int bind_yet_change_sure_input_pwd_again = 2131099746;
    public static final int bind_yet_change_sure_pwd = 2131099747;
    public static final int bind_yet_content = 2131099748;
    public static final int bind_yet_pwd_verfication = 2131099749;
    public static final int bind_yet_set_bind = 2131099750;
    public static final int bind_yet_set_pwd = 2131099751;
    public static final int business_favor = 2131099752;
    public static final int business_info = 2131099753;
    public static final int business_settled = 2131099754;
    public static final int business_settled_tip = 2131099755;
    public static final int buy_number = 2131099756;
    public static final int camera = 2131099757;
    public static final int can_friday = 2131099758;
    public static final int can_monday = 2131099759;
    public static final int can_saturday = 2131099760;
    public static final int can_sunday = 2131099761;
    public static final int can_thursday = 2131099762;
    public static final int can_tuesday = 2131099763;
    public static final int can_wednesday = 2131099764;
    public static final int cancel = 2131099765;
    public static final int canlender_change_return = 2131099766;
    public static final int canlender_change_start = 2131099767;
    public static final int canlender_menses = 2131099768;
    public static final int canlender_menses_analysis = 2131099769;
    public static final int canlender_menses_title = 2131099770;
    public static final int canlender_ovulation = 2131099771;
    public static final int canlender_pregnant = 2131099772;
    public static final int canlender_safe = 2131099773;
    public static final int channel_add = 2131099774;
    public static final int channel_complete = 2131099775;
    public static final int channel_reduce = 2131099776;
    public static final int check_update = 2131099777;
    public static final int chinaskin_balance = 2131099778;
    public static final int clear_all_label_his = 2131099779;
    public static final int com_facebook_loading = 2131099780;
    public static final int comment = 2131099781;
    public static final int common_load_more_end = 2131099782;
    public static final int confirm = 2131099783;
    public static final int coupon = 2131099784;
    /**
     * This name is declared in the string table like the rest, so what callers get is only an int
     * handle, 2131099785. Any number or other meaning in the text it leads to has to be read out
     * of that text by the caller. Nothing in this class converts or checks it.
     */
    public static final int cpb_default_rotation_speed = 2131099785;
    public static final int cpb_default_sweep_speed = 2131099786;
    public static final int createNewpassword_hint = 2131099787;
    public static final int createconfirmpassword_hint = 2131099788;
    public static final int del_post_reply_tip = 2131099789;
    public static final int del_post_tip = 2131099790;
    public static final int dialog_setting_about_InC = 2131099791;
    public static final int dialog_setting_about_Logo = 2131099792;
    public static final int dialog_setting_about_Logo_yu = 2131099793;
    public static final int dialog_setting_about_Version = 2131099794;
    public static final int dialog_setting_about_Wifi = 2131099795;
    public static final int dialog_setting_advice_Send = 2131099796;
    public static final int dialog_setting_advice_Text = 2131099797;
    public static final int dialog_setting_change_password_Old = 2131099798;
    public static final int dialog_setting_change_password_new = 2131099799;
    public static final int dialog_setting_change_password_new_again = 2131099800;
    public static final int diasadg_about_Wifi = 2131099801;
    public static final int dingyue = 2131099802;
    public static final int dingyue_tag = 2131099803;
    public static final int dingyueed = 2131099804;
    public static final int do_not_support = 2131099805;
    public static final int done = 2131099806;
    public static final int drag_order = 2131099807;
    public static final int edit_myprofile_title = 2131099808;
    public static final int edit_photo = 2131099809;
    public static final int edit_photo_failed = 2131099810;
    public static final int empty_data = 2131099811;
    public static final int empty_huifu = 2131099812;
    public static final int empty_msg_dongtai = 2131099813;
    public static final int empty_msg_tixing = 2131099814;
    public static final int empty_my = 2131099815;
    public static final int empty_my_fans = 2131099816;
    public static final int empty_my_gz = 2131099817;
    public static final int empty_my_sc = 2131099818;
    public static final int empty_network = 2131099819;
    public static final int empty_ta = 2131099820;
    public static final int empty_ta_fans = 2131099821;
    public static final int empty_ta_gz = 2131099822;
    public static final int error_key = 2131099823;
    public static final int error_network = 2131099824;
    public static final int error_other = 2131099825;
    public static final int error_route_result_bus = 2131099826;
    public static final int error_route_result_drive = 2131099827;
    public static final int error_route_result_walk = 2131099828;
    public static final int error_socket_timeout = 2131099829;
    public static final int error_table_id = 2131099830;
    public static final int every_sign_in = 2131099831;
    public static final int faee_text_size_alert = 2131099832;
    public static final int filter_baizan = 2131099833;
    public static final int filter_baw = 2131099834;
    public static final int filter_chiji = 2131099835;
    public static final int filter_dy = 2131099836;
    public static final int filter_feihong = 2131099837;
    public static final int filter_gd = 2131099838;
    public static final int filter_hy = 2131099839;
    public static final int filter_lomo = 2131099840;
    public static final int filter_md = 2131099841;
    public static final int filter_px = 2131099842;
    public static final int filter_qs = 2131099843;
    public static final int filter_rouhua = 2131099844;
    public static final int filter_rx = 2131099845;
    public static final int filter_sd = 2131099846;
    public static final int filter_shuirun = 2131099847;
    public static final int filter_yy = 2131099848;
    public static final int findPassword = 2131099849;
    public static final int findPassword_ = 2131099850;
    public static final int go_to_memses = 2131099851;
    public static final int goodname = 2131099852;
    public static final int guide_channe_come = 2131099853;
    public static final int guide_channe_login = 2131099854;
    public static final int guide_channe_synch = 2131099855;
    public static final int guide_channe_synch_now = 2131099856;
    public static final int guide_channe_title = 2131099857;
    public static final int guide_channel_three = 2131099858;
    public static final int h5_sill_url = 2131099859;
    public static final int have_no_new_version = 2131099860;
    public static final int header_hint_refresh_normal = 2131099861;
    public static final int header_hint_refresh_time = 2131099862;
    public static final int home01_title = 2131099863;
    public static final int home02_title = 2131099864;
    public static final int home03_title = 2131099865;
    public static final int home04_title = 2131099866;
    public static final int home_activity_viewpager_title_discovery = 2131099867;
    public static final int home_activity_viewpager_title_me = 2131099868;
    public static final int home_activity_viewpager_title_message = 2131099869;
    public static final int home_activity_viewpager_title_new = 2131099870;
    public static final int home_activity_viewpager_title_publish = 2131099871;
    public static final int hot_label = 2131099872;
    public static final int imagetab_null = 2131099873;
    public static final int input_by_hint = 2131099874;
    public static final int input_by_other = 2131099875;
    public static final int input_exchage = 2131099876;
    public static final int input_user_nicename = 2131099877;
    public static final int input_verification = 2131099878;
    public static final int is_null_password = 2131099879;
    public static final int is_null_username = 2131099880;
    public static final int is_null_verification = 2131099881;
    public static final int label_address = 2131099882;
    public static final int label_dingyue = 2131099883;
    public static final int label_empty_tip = 2131099884;
    public static final int label_fans = 2131099885;
    public static final int label_gender = 2131099886;
    public static final int label_gz = 2131099887;
    public static final int label_history = 2131099888;
    public static final int label_location_again = 2131099889;
    public static final int label_nickname = 2131099890;
    public static final int label_place = 2131099891;
    public static final int label_search_place = 2131099892;
    public static final int label_shoucang = 2131099893;
    public static final int label_signature = 2131099894;
    public static final int label_to_length = 2131099895;
    public static final int label_tz = 2131099896;
    public static final int lbs_search_filter = 2131099897;
    public static final int like = 2131099898;
    public static final int like_the_reply = 2131099899;
    public static final int loading_procityQu = 2131099900;
    public static final int login_forget = 2131099901;
    public static final int login_register_next = 2131099902;
    public static final int login_register_register_agreement_alert = 2131099903;
    public static final int login_register_register_checkbox_text = 2131099904;
    public static final int login_register_register_order_text = 2131099905;
    public static final int login_register_register_phonenumber_hint = 2131099906;
    public static final int login_register_register_text = 2131099907;
    public static final int login_register_register_verification_btn = 2131099908;
    public static final int login_register_register_verification_hint = 2131099909;
    public static final int login_submit = 2131099910;
    public static final int mark_tag = 2131099911;
    public static final int market_price = 2131099912;
    public static final int menses_comming = 2131099913;
    public static final int menses_help = 2131099914;
    public static final int menses_modify_parameter = 2131099915;
    public static final int menses_set_parameter = 2131099916;
    public static final int menses_start = 2131099917;
    public static final int menses_url = 2131099918;
    public static final int merchant_hours = 2131099919;
    public static final int merchant_info = 2131099920;
    public static final int mobile_number = 2131099921;
    public static final int more = 2131099922;
    public static final int msg_network_unavailable = 2131099923;
    public static final int msg_password_atleast_six = 2131099924;
    public static final int msg_password_empty_new = 2131099925;
    public static final int msg_password_empty_old = 2131099926;
    public static final int msg_password_new_not_Equals = 2131099927;
    public static final int my_address = 2131099928;
    public static final int my_bind_phonenum = 2131099929;
    public static final int my_exp_jf = 2131099930;
    public static final int my_exp_today_dialog = 2131099931;
    public static final int my_jy = 2131099932;
    public static final int my_order = 2131099933;
    public static final int my_pic_quality = 2131099934;
    public static final int my_publish_content = 2131099935;
    public static final int my_share = 2131099936;
    public static final int my_store = 2131099937;
    public static final int my_sys = 2131099938;
    public static final int my_tag = 2131099939;
    public static final int need_to_pay = 2131099940;
    public static final int network_tip = 2131099941;
    public static final int next_step = 2131099942;
    public static final int nice_name_null = 2131099943;
    public static final int no_bind_phone = 2131099944;
    public static final int no_have_street_info = 2131099945;
    public static final int no_result = 2131099946;
    public static final int no_search = 2131099947;
    public static final int no_search_data = 2131099948;
    public static final int o2o_entrance = 2131099949;
    public static final int o2o_mobile_number = 2131099950;
    public static final int order_binded_phone = 2131099951;
    public static final int order_count = 2131099952;
    public static final int order_detail = 2131099953;
    public static final int order_detail_count = 2131099954;
    public static final int order_detail_total = 2131099955;
    public static final int order_number = 2131099956;
    public static final int order_remark = 2131099957;
    public static final int order_remark_title = 2131099958;
    public static final int order_subtotal = 2131099959;
    public static final int order_ticket = 2131099960;
    public static final int order_ticket_count = 2131099961;
    public static final int order_total = 2131099962;
    public static final int organization_detail = 2131099963;
    public static final int other_organization_list = 2131099964;
    public static final int pay_confirm = 2131099965;
    public static final int pay_date = 2131099966;
    public static final int pay_to_store = 2131099967;
    public static final int pic = 2131099968;
    public static final int pic_edit = 2131099969;
    public static final int pic_sure = 2131099970;
    public static final int pic_text_default = 2131099971;
    public static final int pictrue = 2131099972;
    public static final int please_login_frist = 2131099973;
    public static final int please_select_proCityQu = 2131099974;
    public static final int post_code = 2131099975;
    public static final int post_content_dialog_cancel = 2131099976;
    public static final int post_content_dialog_tip = 2131099977;
    public static final int post_content_isnull = 2131099978;
    public static final int post_content_outof_set = 2131099979;
    public static final int post_del_success_tip = 2131099980;
    public static final int post_isnot_exist_tip = 2131099981;
    public static final int post_list_liked_tip = 2131099982;
    public static final int post_reply = 2131099983;
    public static final int postlist_nodata_tip = 2131099984;
    public static final int produce_ready_sell = 2131099985;
    public static final int protocol_url = 2131099986;
    public static final int pull_to_refresh_from_bottom_load_more = 2131099987;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131099988;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131099989;
    public static final int pull_to_refresh_from_bottom_release_label = 2131099990;
    public static final int pull_to_refresh_pull_label = 2131099991;
    public static final int pull_to_refresh_refreshing_label = 2131099992;
    public static final int pull_to_refresh_release_label = 2131099993;
    public static final int qq_friend = 2131099994;
    public static final int qq_zone = 2131099995;
    public static final int qzone_client_not_install_tip = 2131099996;
    public static final int ready_dingyue = 2131099997;
    public static final int recommended_content = 2131099998;
    public static final int refund_detail = 2131099999;
    public static final int register = 2131100000;
    public static final int register_new = 2131100001;
    public static final int release_add_project = 2131100002;
    public static final int release_add_project_actionBar = 2131100003;
    public static final int release_create_dirdy = 2131100004;
    public static final int release_loading_failure_detele = 2131100005;
    public static final int release_loading_text = 2131100006;
    public static final int release_new_posting = 2131100007;
    public static final int release_pic = 2131100008;
    public static final int release_set_rule = 2131100009;
    public static final int release_text_default = 2131100010;
    public static final int remind_next_time = 2131100011;
    public static final int reply_content_hint = 2131100012;
    public static final int reply_detail = 2131100013;
    public static final int report_post_reply_tip = 2131100014;
    public static final int route_suggestion_walk = 2131100015;
    public static final int save = 2131100016;
    public static final int save_sucess = 2131100017;
    public static final int saving = 2131100018;
    public static final int scan_tips1 = 2131100019;
    public static final int search_history = 2131100020;
    public static final int search_label = 2131100021;
    public static final int search_label_cancel = 2131100022;
    public static final int search_label_user = 2131100023;
    public static final int search_tag = 2131100024;
    public static final int search_user = 2131100025;
    public static final int send_2_column = 2131100026;
    public static final int sent_talent = 2131100027;
    public static final int set_account_number = 2131100028;
    public static final int set_menses_continuous = 2131100029;
    public static final int set_menses_length = 2131100030;
    public static final int set_menses_next = 2131100031;
    public static final int set_menses_parameter = 2131100032;
    public static final int set_menses_tips = 2131100033;
    public static final int set_menses_tips1 = 2131100034;
    public static final int setting_Clean_Cache_Content = 2131100035;
    public static final int setting_gender_hint = 2131100036;
    public static final int setting_msgcenter_text1 = 2131100037;
    public static final int setting_msgcenter_text2 = 2131100038;
    public static final int setting_msgcenter_text3 = 2131100039;
    public static final int setting_msgcenter_text4 = 2131100040;
    public static final int setting_nickname_tip = 2131100041;
    public static final int setting_set_gender_tip = 2131100042;
    public static final int setting_set_sigature_hint = 2131100043;
    public static final int setting_set_sigature_tip = 2131100044;
    public static final int setting_signature_tip = 2131100045;
    public static final int setting_smscenter_wurao_alter = 2131100046;
    public static final int settings = 2131100047;
    public static final int share_to_text = 2131100048;
    public static final int share_with_fun_thing = 2131100049;
    public static final int shop_person = 2131100050;
    public static final int shoucang = 2131100051;
    public static final int shoucanged = 2131100052;
    public static final int show_address = 2131100053;
    public static final int show_dialog_detele = 2131100054;
    public static final int show_dialog_most = 2131100055;
    public static final int show_dialog_most_detele = 2131100056;
    public static final int show_dialog_most_konw = 2131100057;
    public static final int signIn_Dialog = 2131100058;
    public static final int status_bar_notification_info_overflow = 2131100059;
    public static final int street_info = 2131100060;
    public static final int submit_ = 2131100061;
    public static final int submit_order_tatal = 2131100062;
    public static final int subscribe_manager_category_info = 2131100063;
    public static final int subscribe_manager_category_info_2 = 2131100064;
    public static final int subscribe_my_category = 2131100065;
    public static final int sure = 2131100066;
    public static final int sure_ma = 2131100067;
    public static final int tag_min_length = 2131100068;
    public static final int tag_no_detele = 2131100069;
    public static final int talent_url = 2131100070;
    public static final int tb_munion_tip_download_prefix = 2131100071;
    public static final int thrid_login_new = 2131100072;
    public static final int thrid_login_sucess = 2131100073;
    public static final int thrid_login_yueni = 2131100074;
    public static final int time = 2131100075;
    public static final int title_about_fk = 2131100076;
    public static final int title_about_skill = 2131100077;
    public static final int title_about_us = 2131100078;
    public static final int title_change_password = 2131100079;
    public static final int title_check_version = 2131100080;
    public static final int title_clear_cache = 2131100081;
    public static final int title_idea = 2131100082;
    public static final int title_info_feeback = 2131100083;
    public static final int title_info_feeback_hit = 2131100084;
    public static final int title_msg_settings = 2131100085;
    public static final int title_update_gender = 2131100086;
    public static final int title_update_nickname = 2131100087;
    public static final int title_update_signature = 2131100088;
    public static final int title_update_status = 2131100089;
    public static final int to_report = 2131100090;
    public static final int to_report_reaso_sucess = 2131100091;
    public static final int to_report_reason = 2131100092;
    public static final int to_report_sucess = 2131100093;
    public static final int tv_Gz = 2131100094;
    public static final int tv_fans = 2131100095;
    public static final int tv_likes = 2131100096;
    public static final int tz_more = 2131100097;
    public static final int umeng_common_action_cancel = 2131099674;
    public static final int umeng_common_action_continue = 2131099675;
    public static final int umeng_common_action_info_exist = 2131099676;
    public static final int umeng_common_action_pause = 2131099677;
    public static final int umeng_common_download_failed = 2131099678;
    public static final int umeng_common_download_finish = 2131099679;
    public static final int umeng_common_download_notification_prefix = 2131099680;
    public static final int umeng_common_icon = 2131100098;
    public static final int umeng_common_info_interrupt = 2131099681;
    public static final int umeng_common_network_break_alert = 2131099682;
    public static final int umeng_common_patch_finish = 2131099683;
    public static final int umeng_common_pause_notification_prefix = 2131099684;
    public static final int umeng_common_silent_download_finish = 2131099685;
    public static final int umeng_common_start_download_notification = 2131099686;
    public static final int umeng_common_start_patch_notification = 2131099687;
    public static final int umeng_example_home_btn_plus = 2131100099;
    public static final int umeng_socialize_cancel_btn_str = 2131100100;
    public static final int umeng_socialize_comment = 2131100101;
    public static final int umeng_socialize_content_hint = 2131100102;
    public static final int umeng_socialize_friends = 2131100103;
    public static final int umeng_socialize_img_des = 2131100104;
    public static final int umeng_socialize_login_qq = 2131100105;
    public static final int umeng_socialize_near_At = 2131100106;
    public static final int umeng_socialize_send_btn_str = 2131100107;
    public static final int umeng_socialize_share = 2131100108;
    public static final int umeng_socialize_share_content = 2131100109;
    public static final int umeng_socialize_text_add_custom_platform = 2131100110;
    public static final int umeng_socialize_text_authorize = 2131100111;
    public static final int umeng_socialize_text_choose_account = 2131100112;
    public static final int umeng_socialize_text_comment_hint = 2131100113;
    public static final int umeng_socialize_text_friend_list = 2131100114;
    public static final int umeng_socialize_text_loading_message = 2131100115;
    public static final int umeng_socialize_text_login_fail = 2131100116;
    public static final int umeng_socialize_text_qq_key = 2131100117;
    public static final int umeng_socialize_text_qq_zone_key = 2131100118;
    public static final int umeng_socialize_text_sina_key = 2131100119;
    public static final int umeng_socialize_text_tencent_key = 2131100120;
    public static final int umeng_socialize_text_tencent_no_connection = 2131100121;
    public static final int umeng_socialize_text_tencent_no_install = 2131100122;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131100123;
    public static final int umeng_socialize_text_tencent_version_no_match = 2131100124;
    public static final int umeng_socialize_text_ucenter = 2131100125;
    public static final int umeng_socialize_text_unauthorize = 2131100126;
    public static final int umeng_socialize_text_visitor = 2131100127;
    public static final int umeng_socialize_text_waitting = 2131100128;
    public static final int umeng_socialize_text_waitting_message = 2131100129;
    public static final int umeng_socialize_text_waitting_qq = 2131100130;
    public static final int umeng_socialize_text_waitting_qzone = 2131100131;
    public static final int umeng_socialize_text_waitting_redirect = 2131100132;
    public static final int umeng_socialize_text_waitting_share = 2131100133;
    public static final int umeng_socialize_text_waitting_weixin = 2131100134;
    public static final int umeng_socialize_text_waitting_weixin_circle = 2131100135;
    public static final int umeng_socialize_text_waitting_yixin = 2131100136;
    public static final int umeng_socialize_text_waitting_yixin_circle = 2131100137;
    public static final int umeng_socialize_text_weixin_circle_key = 2131100138;
    public static final int umeng_socialize_text_weixin_key = 2131100139;
    public static final int umeng_socialize_tip_loginfailed = 2131100140;
    /**
     * Like every other field, this one is a literal positive int, here 2131100141, well under
     * Integer.MAX_VALUE of 2147483647. No value in the table is zero or negative. Anything that
     * stores or compares these handles can therefore use ordinary int arithmetic and equality
     * without sign or overflow concerns across the declared range.
     */
    public static final int up_url = 2131100141;
    public static final int update_right_now = 2131100142;
    public static final int update_version_Title_note = 2131100143;
    public static final int use_phone_login = 2131100144;
    public static final int use_thrid_login = 2131100145;
    public static final int user1 = 2131100146;
    public static final int validate = 2131100147;
    public static final int welcome = 2131100148;
    public static final int wx_friend = 2131100149;
    public static final int wx_pyq = 2131100150;
    public static final int your_publish_content = 2131100151;

    /**
     * The public no-argument constructor does nothing, and a new instance carries no data because
     * every field is static. Reading a constant never requires an instance: R$string.save yields
     * 2131100016 whether or not the class was ever constructed. Any instance that is created is
     * interchangeable with every other one.
     */
    public R$string() {
    }
}
