/*
 * Holds a fixed table of named int identifiers as public static fields on a class that can never
 * be instantiated, so callers simply read values such as R$drawable.ic_back and there is no
 * method, call order or control flow beyond those reads. In this listing the values grow from the
 * first field to the last, but with gaps, and numbered name families sort as text rather than by
 * number, so an id must be taken from its own field and never computed from a neighbour. No field
 * is final, so any assignment changes the value every later reader in the same class loader sees.
 */
package com.telmeno.telmeno;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated; every member is static, so all state lives on the class itself and is set up once,
 * when the class is first initialized on the first read of any field.
 */
public final class R$drawable {
    /**
     * Declaring the only constructor private makes an expression like new R$drawable() fail to
     * compile outside this class, so the fields can only be reached as R$drawable.name and no
     * instance ever holds a copy of them.
     */
    private R$drawable() {}

    /**
     * This field, like every other one here, is static but not final, so it is not a compile-time
     * constant: it cannot serve as a switch case label (case R$drawable.anim_obd_scan: is
     * rejected), and each read fetches the current value at run time instead of a value fixed
     * where the caller was built. Because the fields are not volatile either, a write made on one
     * thread is only guaranteed to reach readers on other threads through some other
     * synchronization.
     */
    public static int anim_obd_car_connect = 2131231676;

    public static int anim_obd_scan = 2131231677;

    public static int anim_special_car_connect = 2131231678;

    public static int anim_special_car_whole_inspect = 2131231679;

    /**
     * The values skip here: anim_special_car_whole_inspect holds 2131231679 and
     * telmeno_common_right holds 2131231681, and no field in this class holds 2131231680. Code
     * that steps from one id to the next by adding 1 would land on a value with no name in this
     * table.
     */
    public static int telmeno_common_right = 2131231681;

    public static int telmeno_commonicon_selectall_focus = 2131231682;

    public static int telmeno_commonicon_selectall_nofocus = 2131231683;

    public static int telmeno_dashboards_bottom_rotateblack = 2131231684;

    public static int telmeno_dashboards_bottom_rotateblue = 2131231685;

    public static int telmeno_dashboards_bottomleft_backone = 2131231686;

    public static int telmeno_dashboards_bottomleft_topshow = 2131231687;

    public static int telmeno_dashboards_bottomright_backone = 2131231688;

    public static int telmeno_dashboards_bottomright_topshow = 2131231689;

    public static int telmeno_dashboards_center_backone = 2131231690;

    public static int telmeno_dashboards_center_backtwo = 2131231691;

    public static int telmeno_dashboards_center_centerrotate = 2131231692;

    public static int telmeno_dashboards_center_toppoint = 2131231693;

    public static int telmeno_dashboards_center_topshow = 2131231694;

    public static int telmeno_dashboards_common_edit = 2131231695;

    public static int telmeno_dashboards_rotatemain = 2131231696;

    public static int telmeno_dashboards_topcover = 2131231697;

    public static int telmeno_dashboards_topright_backone = 2131231698;

    public static int telmeno_dashboards_topright_backtwo = 2131231699;

    public static int telmeno_dashboards_topright_centerfive = 2131231700;

    public static int telmeno_dashboards_topright_centerfour = 2131231701;

    public static int telmeno_dashboards_topright_centerone = 2131231702;

    public static int telmeno_dashboards_topright_centerthree = 2131231703;

    public static int telmeno_dashboards_topright_centertwo = 2131231704;

    public static int telmeno_dashboards_topright_tiodash = 2131231705;

    public static int telmeno_dashboards_topright_tiopoint = 2131231706;

    /**
     * From here the telmeno_ names sit before back_dashboard_sty even though "t" sorts after "b",
     * while the values keep rising (2131231707 here, then 2131231713 for back_dashboard_sty). Name
     * order and value order therefore disagree in places, so a lookup that binary-searches the
     * names in declaration order, or assumes sorted names imply sorted ids, would fail at this
     * boundary.
     */
    public static int telmeno_itemtvchangecolor_whitetogray = 2131231707;

    public static int telmeno_obeiiitems_dashboards_click = 2131231708;

    public static int telmeno_obeiiitems_dashboards_focus = 2131231709;

    public static int telmeno_obeiiitems_dashboards_unfocus = 2131231710;

    /**
     * Another gap: the field above holds 2131231710 and this one 2131231713, so 2131231711 and
     * 2131231712 have no name in this class.
     */
    public static int back_dashboard_sty = 2131231713;

    public static int backotherautophix = 2131231714;

    public static int backstyle_search = 2131231715;

    public static int backstyle_search_white = 2131231716;

    public static int bg_3110_pid_card = 2131231717;

    /**
     * This row family runs 2131231718 to 2131231721, but only the later three carry a digit suffix
     * (row2, row3, row4); the first is the bare name. Code that builds names as "row" plus 1..4
     * would find no field for index 1, since bg_classic_dashboard_config_row1 does not exist.
     */
    public static int bg_classic_dashboard_config_row = 2131231718;

    public static int bg_classic_dashboard_config_row2 = 2131231719;

    public static int bg_classic_dashboard_config_row3 = 2131231720;

    public static int bg_classic_dashboard_config_row4 = 2131231721;

    public static int bg_gradient_blue_radius_300 = 2131231722;

    public static int bg_home_card_normal = 2131231723;

    public static int bg_home_card_pressed = 2131231724;

    public static int bg_home_card_selector = 2131231725;

    public static int bg_home_content = 2131231726;

    public static int bg_home_otg_status_connected = 2131231727;

    public static int bg_home_otg_status_error = 2131231728;

    public static int bg_home_otg_status_warning = 2131231729;

    public static int bg_home_page = 2131231730;

    public static int bg_main_bottom_navigation = 2131231731;

    public static int bg_main_nav_rail = 2131231732;

    public static int bg_module_bottom = 2131231733;

    public static int bg_module_middle = 2131231734;

    public static int bg_module_top = 2131231735;

    public static int bg_my_header_action_landscape = 2131231736;

    public static int bg_my_profile_landscape = 2131231737;

    public static int bg_progress = 2131231738;

    public static int bg_progress_thumb = 2131231739;

    public static int bg_realtime_record_button = 2131231740;

    public static int bg_secondary_r8_normal = 2131231741;

    public static int bg_secondary_r8_pressed = 2131231742;

    public static int bg_settings_list_container = 2131231743;

    public static int bg_tab_container = 2131231744;

    public static int bg_tire_pressure_pill = 2131231745;

    public static int bg_white_rounded = 2131231746;

    public static int bg_white_rounded_all = 2131231747;

    public static int bg_white_rounded_stroke = 2131231748;

    public static int bg_whole_vehicle_inspection_head = 2131231749;

    public static int board_view_bg_four = 2131231750;

    public static int board_view_bg_six = 2131231751;

    public static int bottom_fade = 2131231752;

    public static int box_select_blue = 2131231753;

    public static int box_unselect_black = 2131231754;

    public static int btn_blue_r12_selector = 2131231755;

    public static int btn_blue_r8_selector = 2131231756;

    /**
     * The values jump by 5, from 2131231756 on btn_blue_r8_selector to 2131231761 here, and again
     * from 2131231762 to 2131231767 two fields below, so even among btn_ names sharing one prefix
     * the ids are not contiguous.
     */
    public static int btn_gray_r8_selector = 2131231761;

    public static int btn_primary_r8_selector = 2131231762;

    public static int btn_secondary_r217_selector = 2131231767;

    public static int btn_secondary_r8_click_primary_selector = 2131231768;

    public static int btn_secondary_r8_click_primary_selector2 = 2131231769;

    public static int btn_secondary_r8_selector = 2131231770;

    public static int card_chart_green_2 = 2131231774;

    public static int card_chart_yellow_2 = 2131231775;

    public static int card_style_bg_128_blue = 2131231776;

    public static int card_style_bg_12_blue = 2131231777;

    public static int card_style_bg_12_blue_pressed = 2131231778;

    public static int card_style_bg_4 = 2131231779;

    public static int card_style_bg_6 = 2131231780;

    public static int card_style_bg_8_blue = 2131231781;

    public static int card_style_bg_8_blue_pressed = 2131231782;

    /**
     * Within this block each base name is followed by its _en partner at exactly one more:
     * dash_style_five is 2131231858 and dash_style_five_en 2131231859, dash_style_one 2131231862
     * and dash_style_one_en 2131231863. The bases themselves run in text order (five, four, one,
     * three, two), not number-word order, so code choosing a style by position must map positions
     * to field names explicitly rather than add an offset.
     */
    public static int dash_style_five = 2131231858;

    public static int dash_style_five_en = 2131231859;

    public static int dash_style_four = 2131231860;

    public static int dash_style_four_en = 2131231861;

    public static int dash_style_one = 2131231862;

    public static int dash_style_one_en = 2131231863;

    public static int dash_style_three = 2131231864;

    public static int dash_style_three_en = 2131231865;

    public static int dash_style_two = 2131231866;

    public static int dash_style_two_en = 2131231867;

    public static int dashboardeditshow = 2131231868;

    public static int dashboardhudback = 2131231869;

    public static int dashboardhudrot = 2131231870;

    public static int diagnoicreportstopred_china = 2131231876;

    public static int diagnostic_report_start_china = 2131231877;

    public static int dialog_input_background = 2131231878;

    public static int dialog_list_item_normal = 2131231879;

    public static int dialog_list_item_pressed = 2131231880;

    public static int dialog_list_item_selector = 2131231881;

    public static int dialog_message_bg = 2131231883;

    public static int dialog_message_left_button = 2131231884;

    public static int dialog_message_one_button = 2131231885;

    public static int dialog_message_right_button = 2131231886;

    public static int divider = 2131231887;

    public static int dot_circle_shape_abnormal = 2131231888;

    public static int dot_circle_shape_normal = 2131231889;

    public static int edittext_bg_blue_selector = 2131231890;

    public static int edittext_bg_selector = 2131231891;

    public static int et_transparent = 2131231893;

    public static int et_underline_blue_selected = 2131231894;

    public static int et_underline_selected = 2131231895;

    public static int et_underline_unselected = 2131231896;

    public static int ethintstyle_blue = 2131231897;

    /**
     * These four are contiguous, 2131231979 to 2131231982, with fault_level_normal last because
     * "n" sorts after the digits 1 to 3 as text; a caller mapping a level number to an id must
     * treat the normal case as its own name, not as level 0 or 4.
     */
    public static int fault_level_1 = 2131231979;

    public static int fault_level_2 = 2131231980;

    public static int fault_level_3 = 2131231981;

    public static int fault_level_normal = 2131231982;

    public static int gradient_ring = 2131231985;

    public static int horizontal_progress_bar_background = 2131231986;

    public static int ic_3110_pid_bg = 2131231987;

    public static int ic_abnormal = 2131231988;

    public static int ic_add_image = 2131231989;

    public static int ic_alert_edit = 2131231990;

    public static int ic_all_selected = 2131231991;

    public static int ic_all_unselect = 2131231992;

    public static int ic_arrow_down = 2131231994;

    public static int ic_arrow_down_blue = 2131231995;

    public static int ic_arrow_next_ch = 2131231996;

    public static int ic_arrow_pre_ch = 2131231997;

    public static int ic_audio = 2131231998;

    public static int ic_audio_placeholder = 2131231999;

    /**
     * The values skip 2131232000 and 2131232001 between ic_audio_placeholder (2131231999) and
     * ic_back (2131232002).
     */
    public static int ic_back = 2131232002;

    public static int ic_back_secondary = 2131232003;

    public static int ic_back_white = 2131232004;

    /**
     * The eight ic_basic_func_ fields are contiguous, 2131232005 for _1 up to 2131232012 for _8,
     * so base plus (n minus 1) happens to match here only because every suffix is a single digit;
     * with a suffix of 10 or more, text order breaks that pattern, as the battery frames further
     * down show.
     */
    public static int ic_basic_func_1 = 2131232005;

    public static int ic_basic_func_2 = 2131232006;

    public static int ic_basic_func_3 = 2131232007;

    public static int ic_basic_func_4 = 2131232008;

    public static int ic_basic_func_5 = 2131232009;

    public static int ic_basic_func_6 = 2131232010;

    public static int ic_basic_func_7 = 2131232011;

    public static int ic_basic_func_8 = 2131232012;

    public static int ic_blue_line = 2131232013;

    public static int ic_bt_connection_wizard = 2131232014;

    public static int ic_car_series = 2131232021;

    public static int ic_checkbox_selected = 2131232022;

    public static int ic_checkbox_unselect = 2131232023;

    public static int ic_choice_selected = 2131232025;

    public static int ic_choice_unselect = 2131232026;

    public static int ic_circle_progress_speed = 2131232027;

    public static int ic_classic_dashboard_config_radio_selected = 2131232028;

    public static int ic_clear = 2131232029;

    public static int ic_clear_white = 2131232031;

    public static int ic_common_clear = 2131232033;

    public static int ic_common_help_blue = 2131232034;

    public static int ic_common_help_gray = 2131232035;

    public static int ic_common_help_menu = 2131232036;

    public static int ic_common_refresh = 2131232037;

    public static int ic_common_rescan = 2131232038;

    /**
     * The suffix on each ic_commonsystem_ name is written as 0x followed by eight lower-case hex
     * digits, so code that builds one of these names from a number has to reproduce that exact
     * form, for example 10 formatted as 0x0000000a; an upper-case 0x0000000A or a short 0xa
     * matches no field.
     */
    public static int ic_commonsystem_0x00000001 = 2131232039;

    public static int ic_commonsystem_0x00000002 = 2131232040;

    public static int ic_commonsystem_0x00000003 = 2131232041;

    public static int ic_commonsystem_0x00000004 = 2131232042;

    public static int ic_commonsystem_0x00000005 = 2131232043;

    public static int ic_commonsystem_0x00000006 = 2131232044;

    public static int ic_commonsystem_0x00000007 = 2131232045;

    public static int ic_commonsystem_0x00000008 = 2131232046;

    public static int ic_commonsystem_0x00000009 = 2131232047;

    public static int ic_commonsystem_0x0000000a = 2131232048;

    public static int ic_commonsystem_0x0000000b = 2131232049;

    public static int ic_commonsystem_0x0000000c = 2131232050;

    public static int ic_commonsystem_0x0000000d = 2131232051;

    public static int ic_commonsystem_0x0000000e = 2131232052;

    /**
     * The suffixes are not an offset into the ids: 0x0000000f holds 2131232053 and the next field,
     * 0x00000015, holds 2131232054, so a suffix step of 6 gives an id step of 1. Suffixes 0x10 to
     * 0x14 have no field at all, and a name-based lookup for any of them finds nothing.
     */
    public static int ic_commonsystem_0x0000000f = 2131232053;

    public static int ic_commonsystem_0x00000015 = 2131232054;

    public static int ic_commonsystem_0x00000016 = 2131232055;

    public static int ic_commonsystem_0x00000017 = 2131232056;

    public static int ic_commonsystem_0x00000018 = 2131232057;

    public static int ic_commonsystem_0x00000019 = 2131232058;

    public static int ic_commonsystem_0x00000025 = 2131232059;

    public static int ic_commonsystem_0x00000035 = 2131232060;

    public static int ic_commonsystem_0x00000044 = 2131232061;

    public static int ic_commonsystem_0x00000045 = 2131232062;

    public static int ic_commonsystem_0x00000046 = 2131232063;

    public static int ic_commonsystem_0x00000061 = 2131232064;

    public static int ic_commonsystem_0x0000008c = 2131232065;

    /**
     * This is the largest suffix in the family, 0x00008118, yet its id is just one above
     * 0x0000008c's 2131232065, which confirms that ids follow text order of the names and carry no
     * relation to the suffix's value.
     */
    public static int ic_commonsystem_0x00008118 = 2131232066;

    /**
     * ic_commonsystem_common sorts after every hex suffix because "c" follows the digit "0" as
     * text, and it takes the next value, 2131232067.
     */
    public static int ic_commonsystem_common = 2131232067;

    public static int ic_continue = 2131232068;

    public static int ic_data_flow_blue = 2131232069;

    public static int ic_data_flow_tab_left_selected = 2131232070;

    public static int ic_data_flow_tab_right_selected = 2131232071;

    public static int ic_delete = 2131232072;

    public static int ic_device_connected = 2131232073;

    public static int ic_device_firmware_upgrade = 2131232074;

    public static int ic_device_info_model = 2131232075;

    public static int ic_device_info_sn = 2131232076;

    public static int ic_device_info_version = 2131232077;

    public static int ic_device_information = 2131232078;

    public static int ic_device_sleep = 2131232079;

    public static int ic_device_vehicle = 2131232080;

    public static int ic_diagnostic_head_1 = 2131232081;

    public static int ic_diagnostic_head_2 = 2131232082;

    public static int ic_diagnostic_head_3 = 2131232083;

    public static int ic_download_continue = 2131232086;

    public static int ic_download_install = 2131232087;

    public static int ic_download_pause = 2131232088;

    public static int ic_download_reload = 2131232089;

    public static int ic_download_uninstall = 2131232090;

    public static int ic_editor = 2131232091;

    public static int ic_engine_inspection_func_item = 2131232092;

    public static int ic_evaporative_system_leak_test = 2131232093;

    public static int ic_eye_invisible = 2131232094;

    public static int ic_eye_visible = 2131232095;

    public static int ic_fault_detail_cause = 2131232096;

    public static int ic_fault_detail_code = 2131232097;

    public static int ic_fault_detail_definition = 2131232098;

    public static int ic_fault_detail_description = 2131232099;

    public static int ic_fault_detail_description2 = 2131232100;

    public static int ic_fault_detail_freeze_frames = 2131232101;

    public static int ic_fault_detail_knowledge = 2131232102;

    public static int ic_fault_detail_level = 2131232103;

    public static int ic_fault_detail_maintenance = 2131232104;

    public static int ic_fault_detail_maker = 2131232105;

    public static int ic_fault_scam_empty = 2131232106;

    public static int ic_fault_status_fail = 2131232107;

    public static int ic_fault_status_no_support = 2131232108;

    public static int ic_fault_status_normal = 2131232109;

    public static int ic_fault_status_unknown = 2131232110;

    public static int ic_fault_type_current = 2131232111;

    public static int ic_fault_type_pending = 2131232112;

    public static int ic_fault_type_permanent = 2131232113;

    public static int ic_filter = 2131232114;

    /**
     * The six fuel-type fields are contiguous, 2131232115 for _1 to 2131232120 for _6; as with the
     * basic-func set, adding a _10 would break any base-plus-index arithmetic a caller relied on.
     */
    public static int ic_fuel_type_1 = 2131232115;

    public static int ic_fuel_type_2 = 2131232116;

    public static int ic_fuel_type_3 = 2131232117;

    public static int ic_fuel_type_4 = 2131232118;

    public static int ic_fuel_type_5 = 2131232119;

    public static int ic_fuel_type_6 = 2131232120;

    public static int ic_head_rpm = 2131232153;

    public static int ic_head_speed = 2131232154;

    public static int ic_head_throttle_opening = 2131232155;

    public static int ic_head_voltage = 2131232156;

    public static int ic_head_water = 2131232157;

    public static int ic_help_battery_check = 2131232158;

    public static int ic_help_battery_manage = 2131232159;

    public static int ic_help_connect = 2131232160;

    public static int ic_help_document = 2131232161;

    public static int ic_help_evap = 2131232162;

    public static int ic_help_maintenance_reset = 2131232163;

    public static int ic_help_question = 2131232164;

    public static int ic_help_route_brakes = 2131232165;

    public static int ic_help_throttle_reset = 2131232166;

    public static int ic_help_video = 2131232167;

    public static int ic_help_video2 = 2131232168;

    /**
     * ic_home_telmeno sits between ic_help_video2 and ic_home_battery_testing although "t" sorts
     * after "b", yet its value 2131232169 still lies between theirs, 2131232168 and 2131232170, so
     * here too name order and value order disagree.
     */
    public static int ic_home_telmeno = 2131232169;

    public static int ic_home_battery_testing = 2131232170;

    public static int ic_home_bg_gradient = 2131232171;

    public static int ic_home_bluetooth = 2131232172;

    public static int ic_home_bluetooth_connected = 2131232173;

    public static int ic_home_bluetooth_connectting = 2131232174;

    public static int ic_home_connect_line = 2131232175;

    public static int ic_home_content = 2131232176;

    public static int ic_home_diagnosis = 2131232177;

    public static int ic_home_diagnosis_history = 2131232178;

    public static int ic_home_disconnect_status = 2131232179;

    public static int ic_home_dynamic_line = 2131232180;

    public static int ic_home_engine_function = 2131232181;

    public static int ic_home_head = 2131232182;

    public static int ic_home_menu_fault_scanning = 2131232183;

    public static int ic_home_menu_report = 2131232184;

    public static int ic_home_menu_special_car = 2131232185;

    public static int ic_home_menu_special_feature = 2131232186;

    public static int ic_home_my_car = 2131232187;

    public static int ic_home_my_devices = 2131232188;

    public static int ic_home_special_car = 2131232189;

    public static int ic_home_special_fun = 2131232190;

    public static int ic_home_speed_board = 2131232191;

    public static int ic_home_temp = 2131232192;

    /**
     * The name begins with a doubled ic_ prefix and is spelled as it stands; a lookup for
     * ic_report_category_special_car_fault_code finds no field, and this entry sorts among the
     * ic_i names (after ic_home_temp, before ic_image_placeholder) rather than beside
     * ic_report_category_fault_code further down.
     */
    public static int ic_ic_report_category_special_car_fault_code = 2131232193;

    public static int ic_image_placeholder = 2131232194;

    public static int ic_item_delete = 2131232195;

    public static int ic_level_1 = 2131232197;

    public static int ic_level_2 = 2131232198;

    public static int ic_level_3 = 2131232199;

    public static int ic_license_agreement = 2131232200;

    /**
     * The three login-tab pairs run in name order with each _selected directly before its
     * _unselect: account 2131232201 and 2131232202, email 2131232203 and 2131232204, phone
     * 2131232205 and 2131232206.
     */
    public static int ic_login_tab_account_selected = 2131232201;

    public static int ic_login_tab_account_unselect = 2131232202;

    public static int ic_login_tab_email_selected = 2131232203;

    public static int ic_login_tab_email_unselect = 2131232204;

    public static int ic_login_tab_phone_selected = 2131232205;

    public static int ic_login_tab_phone_unselect = 2131232206;

    public static int ic_main_nav_bg = 2131232210;

    public static int ic_menu_special_func = 2131232217;

    public static int ic_mine_bg_gradient = 2131232218;

    /**
     * A large gap follows: ic_more holds 2131232219 and ic_my_devices 2131232353, so more than a
     * hundred values between them have no field in this class.
     */
    public static int ic_more = 2131232219;

    public static int ic_my_devices = 2131232353;

    public static int ic_my_vehicle = 2131232354;

    public static int ic_my_vehicle2 = 2131232355;

    public static int ic_next = 2131232356;

    public static int ic_next_gray = 2131232357;

    public static int ic_normal = 2131232358;

    public static int ic_not_connect_device = 2131232359;

    public static int ic_obd_check = 2131232360;

    public static int ic_online_search = 2131232361;

    public static int ic_particulate_filter_regeneration = 2131232362;

    public static int ic_pause = 2131232363;

    public static int ic_pause_red = 2131232364;

    public static int ic_performance_test_style1 = 2131232365;

    public static int ic_performance_test_style2 = 2131232366;

    public static int ic_preview_off = 2131232367;

    public static int ic_preview_on = 2131232368;

    public static int ic_privacy_policy = 2131232369;

    public static int ic_question = 2131232370;

    public static int ic_record_black = 2131232371;

    public static int ic_report = 2131232372;

    public static int ic_report_battery_check = 2131232373;

    public static int ic_report_black = 2131232374;

    public static int ic_report_category_fault_code = 2131232375;

    public static int ic_report_category_freeze_frame = 2131232376;

    public static int ic_report_china_check = 2131232377;

    public static int ic_report_data_stream_record = 2131232378;

    public static int ic_report_self_check = 2131232379;

    public static int ic_review_white = 2131232380;

    public static int ic_right_top = 2131232381;

    public static int ic_scan_module = 2131232382;

    public static int ic_scan_system_fail = 2131232383;

    public static int ic_scan_system_normal = 2131232384;

    public static int ic_scan_system_warn = 2131232385;

    public static int ic_select_ecu = 2131232387;

    public static int ic_self_check_complete = 2131232388;

    public static int ic_self_check_scan = 2131232389;

    public static int ic_self_check_start = 2131232390;

    public static int ic_sfd_close = 2131232391;

    public static int ic_share = 2131232392;

    /**
     * Text order puts _10 between _1 and _2: _1 is 2131232393, _10 is 2131232394, _2 is
     * 2131232395. Traced, a caller computing base + (n minus 1) with base 2131232393 would get
     * 2131232394 for n = 2, which is the _10 field, and every n from 2 to 9 would be off by one.
     */
    public static int ic_special_all_system_1 = 2131232393;

    public static int ic_special_all_system_10 = 2131232394;

    public static int ic_special_all_system_2 = 2131232395;

    public static int ic_special_all_system_3 = 2131232396;

    public static int ic_special_all_system_4 = 2131232397;

    public static int ic_special_all_system_5 = 2131232398;

    public static int ic_special_all_system_6 = 2131232399;

    public static int ic_special_all_system_7 = 2131232400;

    public static int ic_special_all_system_8 = 2131232401;

    public static int ic_special_all_system_9 = 2131232402;

    public static int ic_special_brand_default = 2131232403;

    public static int ic_special_car = 2131232404;

    public static int ic_special_car_cur_car = 2131232405;

    public static int ic_special_car_deep_dect = 2131232406;

    public static int ic_special_car_fast_dect = 2131232407;

    public static int ic_special_car_item_help = 2131232408;

    public static int ic_special_car_root_item_bg = 2131232409;

    public static int ic_special_country_default = 2131232410;

    public static int ic_special_exit = 2131232411;

    /**
     * Unlike the ic_commonsystem_ set, this family has no holes: suffixes 0x00000001 to 0x00000033
     * map to 2131232412 through 2131232462. Traced: 0x33 is 51, and 2131232412 + (51 minus 1) =
     * 2131232462, the value of the last field. This holds only while every suffix from 1 to 0x33
     * exists.
     */
    public static int ic_special_func_0x00000001 = 2131232412;

    public static int ic_special_func_0x00000002 = 2131232413;

    public static int ic_special_func_0x00000003 = 2131232414;

    public static int ic_special_func_0x00000004 = 2131232415;

    public static int ic_special_func_0x00000005 = 2131232416;

    public static int ic_special_func_0x00000006 = 2131232417;

    public static int ic_special_func_0x00000007 = 2131232418;

    public static int ic_special_func_0x00000008 = 2131232419;

    public static int ic_special_func_0x00000009 = 2131232420;

    public static int ic_special_func_0x0000000a = 2131232421;

    public static int ic_special_func_0x0000000b = 2131232422;

    public static int ic_special_func_0x0000000c = 2131232423;

    public static int ic_special_func_0x0000000d = 2131232424;

    public static int ic_special_func_0x0000000e = 2131232425;

    public static int ic_special_func_0x0000000f = 2131232426;

    public static int ic_special_func_0x00000010 = 2131232427;

    public static int ic_special_func_0x00000011 = 2131232428;

    public static int ic_special_func_0x00000012 = 2131232429;

    public static int ic_special_func_0x00000013 = 2131232430;

    public static int ic_special_func_0x00000014 = 2131232431;

    public static int ic_special_func_0x00000015 = 2131232432;

    public static int ic_special_func_0x00000016 = 2131232433;

    public static int ic_special_func_0x00000017 = 2131232434;

    public static int ic_special_func_0x00000018 = 2131232435;

    public static int ic_special_func_0x00000019 = 2131232436;

    public static int ic_special_func_0x0000001a = 2131232437;

    public static int ic_special_func_0x0000001b = 2131232438;

    public static int ic_special_func_0x0000001c = 2131232439;

    public static int ic_special_func_0x0000001d = 2131232440;

    public static int ic_special_func_0x0000001e = 2131232441;

    public static int ic_special_func_0x0000001f = 2131232442;

    public static int ic_special_func_0x00000020 = 2131232443;

    public static int ic_special_func_0x00000021 = 2131232444;

    public static int ic_special_func_0x00000022 = 2131232445;

    public static int ic_special_func_0x00000023 = 2131232446;

    public static int ic_special_func_0x00000024 = 2131232447;

    public static int ic_special_func_0x00000025 = 2131232448;

    public static int ic_special_func_0x00000026 = 2131232449;

    public static int ic_special_func_0x00000027 = 2131232450;

    public static int ic_special_func_0x00000028 = 2131232451;

    public static int ic_special_func_0x00000029 = 2131232452;

    public static int ic_special_func_0x0000002a = 2131232453;

    public static int ic_special_func_0x0000002b = 2131232454;

    public static int ic_special_func_0x0000002c = 2131232455;

    public static int ic_special_func_0x0000002d = 2131232456;

    public static int ic_special_func_0x0000002e = 2131232457;

    public static int ic_special_func_0x0000002f = 2131232458;

    public static int ic_special_func_0x00000030 = 2131232459;

    public static int ic_special_func_0x00000031 = 2131232460;

    public static int ic_special_func_0x00000032 = 2131232461;

    public static int ic_special_func_0x00000033 = 2131232462;

    /**
     * ic_special_func_gearbox_adaptation follows the hex-suffixed set at 2131232463, because
     * letters sort after the digit "0" in the suffixed names.
     */
    public static int ic_special_func_gearbox_adaptation = 2131232463;

    /**
     * The menu-root suffixes sort as text (1, 10, 14, 15, 16, 17, 18, 2, 4, 5 and on to 9), and no
     * field exists for 3, 11, 12 or 13. A lookup by built name for any of those returns no field,
     * so a caller needs a fallback; ic_special_menu_root_common, at 2131232478, is the only
     * non-numbered member of this family.
     */
    public static int ic_special_menu_root_1 = 2131232464;

    public static int ic_special_menu_root_10 = 2131232465;

    public static int ic_special_menu_root_14 = 2131232466;

    public static int ic_special_menu_root_15 = 2131232467;

    public static int ic_special_menu_root_16 = 2131232468;

    public static int ic_special_menu_root_17 = 2131232469;

    public static int ic_special_menu_root_18 = 2131232470;

    public static int ic_special_menu_root_2 = 2131232471;

    public static int ic_special_menu_root_4 = 2131232472;

    public static int ic_special_menu_root_5 = 2131232473;

    public static int ic_special_menu_root_6 = 2131232474;

    public static int ic_special_menu_root_7 = 2131232475;

    public static int ic_special_menu_root_8 = 2131232476;

    public static int ic_special_menu_root_9 = 2131232477;

    public static int ic_special_menu_root_common = 2131232478;

    public static int ic_special_tips = 2131232479;

    public static int ic_start = 2131232480;

    public static int ic_status_fail = 2131232481;

    public static int ic_status_success = 2131232482;

    public static int ic_steering_wheel_position_1 = 2131232483;

    public static int ic_steering_wheel_position_2 = 2131232484;

    public static int ic_stop = 2131232485;

    public static int ic_tab_home_select = 2131232486;

    public static int ic_tab_home_unselect = 2131232487;

    public static int ic_tab_mine_select = 2131232488;

    public static int ic_tab_mine_unselect = 2131232489;

    public static int ic_tip_bluetooth = 2131232490;

    public static int ic_tip_location = 2131232491;

    public static int ic_title_delete = 2131232492;

    public static int ic_title_edit = 2131232493;

    public static int ic_triangle = 2131232494;

    public static int ic_user_address = 2131232496;

    public static int ic_user_email = 2131232497;

    public static int ic_user_eyes = 2131232498;

    public static int ic_user_feedback = 2131232499;

    public static int ic_user_help = 2131232500;

    public static int ic_user_info_basic = 2131232501;

    public static int ic_user_info_delete_account = 2131232502;

    public static int ic_user_info_email = 2131232503;

    public static int ic_user_info_my_order = 2131232504;

    public static int ic_user_info_password = 2131232505;

    public static int ic_user_info_phone = 2131232506;

    public static int ic_user_info_store = 2131232507;

    public static int ic_user_lock = 2131232508;

    public static int ic_user_male = 2131232509;

    public static int ic_user_message = 2131232510;

    public static int ic_user_nick_name = 2131232511;

    public static int ic_user_person = 2131232512;

    public static int ic_user_phone = 2131232513;

    public static int ic_user_points = 2131232514;

    public static int ic_user_sex = 2131232515;

    public static int ic_user_sign_in = 2131232516;

    public static int ic_user_women = 2131232517;

    public static int ic_vehicle_set = 2131232518;

    public static int ic_video = 2131232519;

    /**
     * The values skip 2131232520 through 2131232527 between ic_video (2131232519) and ic_vs_bg
     * (2131232528).
     */
    public static int ic_vs_bg = 2131232528;

    public static int ic_wechat = 2131232529;

    public static int icon_abs_exhaust = 2131232530;

    public static int icon_add = 2131232531;

    public static int icon_add_today_oil_price = 2131232532;

    public static int icon_alarm = 2131232533;

    public static int icon_alarm_setting = 2131232534;

    public static int icon_anim_cover = 2131232535;

    public static int icon_arrows_time = 2131232536;

    /**
     * icon_telmeno_search sits between icon_arrows_time and icon_background_knowledge, out of text
     * order again, while its value, 2131232537, still fits between theirs.
     */
    public static int icon_telmeno_search = 2131232537;

    public static int icon_background_knowledge = 2131232538;

    /**
     * The abnormal frames run _0 to _23, 24 fields from 2131232539 to 2131232562, in text order:
     * _0, _1, _10 to _19, _2, _20 to _23, _3 to _9. Traced: frame 2 is 2131232551, not 2131232539
     * + 2 = 2131232541, which is _10. A frame loop must read each name, or an array built from the
     * named fields, rather than add the frame number to _0.
     */
    public static int icon_bat_frame_abnormal_0 = 2131232539;

    public static int icon_bat_frame_abnormal_1 = 2131232540;

    public static int icon_bat_frame_abnormal_10 = 2131232541;

    public static int icon_bat_frame_abnormal_11 = 2131232542;

    public static int icon_bat_frame_abnormal_12 = 2131232543;

    public static int icon_bat_frame_abnormal_13 = 2131232544;

    public static int icon_bat_frame_abnormal_14 = 2131232545;

    public static int icon_bat_frame_abnormal_15 = 2131232546;

    public static int icon_bat_frame_abnormal_16 = 2131232547;

    public static int icon_bat_frame_abnormal_17 = 2131232548;

    public static int icon_bat_frame_abnormal_18 = 2131232549;

    public static int icon_bat_frame_abnormal_19 = 2131232550;

    public static int icon_bat_frame_abnormal_2 = 2131232551;

    public static int icon_bat_frame_abnormal_20 = 2131232552;

    public static int icon_bat_frame_abnormal_21 = 2131232553;

    public static int icon_bat_frame_abnormal_22 = 2131232554;

    public static int icon_bat_frame_abnormal_23 = 2131232555;

    public static int icon_bat_frame_abnormal_3 = 2131232556;

    public static int icon_bat_frame_abnormal_4 = 2131232557;

    public static int icon_bat_frame_abnormal_5 = 2131232558;

    public static int icon_bat_frame_abnormal_6 = 2131232559;

    public static int icon_bat_frame_abnormal_7 = 2131232560;

    public static int icon_bat_frame_abnormal_8 = 2131232561;

    public static int icon_bat_frame_abnormal_9 = 2131232562;

    /**
     * The normal frames follow straight after the abnormal ones, so normal_0 at 2131232563 equals
     * abnormal_0 plus 24. That offset holds only because both sets have exactly 24 members
     * numbered 0 to 23; any change to either set's size would move every value after it.
     */
    public static int icon_bat_frame_normal_0 = 2131232563;

    public static int icon_bat_frame_normal_1 = 2131232564;

    public static int icon_bat_frame_normal_10 = 2131232565;

    public static int icon_bat_frame_normal_11 = 2131232566;

    public static int icon_bat_frame_normal_12 = 2131232567;

    public static int icon_bat_frame_normal_13 = 2131232568;

    public static int icon_bat_frame_normal_14 = 2131232569;

    public static int icon_bat_frame_normal_15 = 2131232570;

    public static int icon_bat_frame_normal_16 = 2131232571;

    public static int icon_bat_frame_normal_17 = 2131232572;

    public static int icon_bat_frame_normal_18 = 2131232573;

    public static int icon_bat_frame_normal_19 = 2131232574;

    public static int icon_bat_frame_normal_2 = 2131232575;

    public static int icon_bat_frame_normal_20 = 2131232576;

    public static int icon_bat_frame_normal_21 = 2131232577;

    public static int icon_bat_frame_normal_22 = 2131232578;

    public static int icon_bat_frame_normal_23 = 2131232579;

    public static int icon_bat_frame_normal_3 = 2131232580;

    public static int icon_bat_frame_normal_4 = 2131232581;

    public static int icon_bat_frame_normal_5 = 2131232582;

    public static int icon_bat_frame_normal_6 = 2131232583;

    public static int icon_bat_frame_normal_7 = 2131232584;

    public static int icon_bat_frame_normal_8 = 2131232585;

    public static int icon_bat_frame_normal_9 = 2131232586;

    public static int icon_battery_abnormal = 2131232587;

    public static int icon_battery_check = 2131232588;

    public static int icon_battery_normal = 2131232589;

    public static int icon_bg_dash_board_left = 2131232590;

    public static int icon_bg_dash_board_right = 2131232591;

    public static int icon_bg_popup_window = 2131232592;

    public static int icon_bg_shine = 2131232593;

    public static int icon_bg_shine2 = 2131232594;

    public static int icon_bg_stroke_button = 2131232595;

    public static int icon_china_check = 2131232596;

    public static int icon_close = 2131232597;

    public static int icon_confirm_text = 2131232598;

    public static int icon_copy = 2131232599;

    public static int icon_dash_board = 2131232600;

    public static int icon_dash_board_center_circle = 2131232601;

    public static int icon_data_stream = 2131232602;

    public static int icon_device_delete = 2131232603;

    public static int icon_display_setting = 2131232604;

    public static int icon_drop_down = 2131232605;

    public static int icon_dtc_lookup = 2131232606;

    public static int icon_dtc_scan = 2131232607;

    public static int icon_edit_today_oil_price = 2131232608;

    public static int icon_evap_test = 2131232609;

    public static int icon_expand = 2131232610;

    public static int icon_fault_code_app_background = 2131232611;

    public static int icon_fault_code_definition = 2131232612;

    public static int icon_fault_code_status = 2131232613;

    public static int icon_fault_scanning = 2131232614;

    public static int icon_firmware_upgrade = 2131232615;

    public static int icon_firmware_upgrade_setting = 2131232616;

    public static int icon_freeze_chart = 2131232617;

    public static int icon_freeze_frame = 2131232618;

    public static int icon_freeze_frame_warn = 2131232619;

    public static int icon_fueling_record = 2131232620;

    public static int icon_handle_throttle_reset = 2131232621;

    public static int icon_hud = 2131232622;

    public static int icon_language_setting = 2131232623;

    public static int icon_maintenance_reset = 2131232624;

    public static int icon_maintenance_reset_search = 2131232625;

    public static int icon_maintenance_result_car = 2131232626;

    public static int icon_more_functions = 2131232627;

    public static int icon_o2_sensor = 2131232628;

    public static int icon_performance_test = 2131232629;

    public static int icon_qustion_black = 2131232630;

    public static int icon_readiness_test = 2131232631;

    public static int icon_report_battery_check = 2131232632;

    public static int icon_report_category_airmass_flow = 2131232633;

    public static int icon_report_category_fuel_oil = 2131232634;

    public static int icon_report_category_throttle = 2131232635;

    public static int icon_report_china_check = 2131232636;

    public static int icon_report_fault_scanning = 2131232637;

    public static int icon_report_performance_test = 2131232638;

    public static int icon_report_schedule_analysis_type = 2131232639;

    public static int icon_report_schedule_time = 2131232640;

    public static int icon_results_are_normal = 2131232641;

    public static int icon_retract = 2131232642;

    /**
     * The reversal fields come as two no/yes pairs on consecutive values: jest_no 2131232643,
     * jest_yes 2131232644, reverse_no 2131232645, reverse_yes 2131232646.
     */
    public static int icon_reversal_jest_no = 2131232643;

    public static int icon_reversal_jest_yes = 2131232644;

    public static int icon_reversal_reverse_no = 2131232645;

    public static int icon_reversal_reverse_yes = 2131232646;

    public static int icon_route_rev = 2131232647;

    public static int icon_schedule_analysistype = 2131232648;

    public static int icon_screen_setting = 2131232649;

    public static int icon_set_about = 2131232650;

    public static int icon_set_connect = 2131232651;

    public static int icon_set_display_setting = 2131232652;

    public static int icon_set_revert = 2131232653;

    public static int icon_set_unit_settings = 2131232654;

    public static int icon_show_error_right_dialog = 2131232655;

    public static int icon_show_load_progress_dialog = 2131232656;

    public static int icon_special_other = 2131232657;

    public static int icon_splash = 2131232658;

    public static int icon_splash_land = 2131232659;

    public static int icon_temperature_anime = 2131232660;

    public static int icon_throttle_reset = 2131232661;

    public static int icon_today_oil_price = 2131232662;

    public static int icon_unsupported_function = 2131232663;

    public static int icon_update_failure = 2131232664;

    public static int icon_update_successful = 2131232665;

    public static int icon_vehicle_info = 2131232666;

    public static int icon_vehicle_mounted_test = 2131232667;

    public static int icon_vehicle_self = 2131232668;

    public static int iv_imp_start = 2131232669;

    /**
     * Each base name here is followed by its _whitemode partner at one more: con is 2131232682 and
     * con_whitemode 2131232683, dis is 2131232684 and dis_whitemode 2131232685.
     */
    public static int main_realtime_dashaty_con = 2131232682;

    public static int main_realtime_dashaty_con_whitemode = 2131232683;

    public static int main_realtime_dashaty_dis = 2131232684;

    public static int main_realtime_dashaty_dis_whitemode = 2131232685;

    /**
     * The values jump from 2131232685 to 2131232838 here, and again from 2131232858 on
     * progressbar_loading to 2131232962 on round_blue, so the unnamed stretches between families
     * can be long.
     */
    public static int note = 2131232838;

    public static int progress_blue = 2131232852;

    public static int progress_blue_gradient = 2131232853;

    public static int progress_blue_gradient2 = 2131232854;

    public static int progress_red_gradient = 2131232855;

    public static int progress_special_car = 2131232856;

    public static int progress_thumb = 2131232857;

    public static int progressbar_loading = 2131232858;

    public static int round_blue = 2131232962;

    public static int round_blue_gradient = 2131232963;

    public static int round_blue_radius_2 = 2131232964;

    public static int round_blue_radius_4 = 2131232965;

    public static int round_f0f0f0_radius_4 = 2131232966;

    public static int round_gray_radius_2 = 2131232967;

    public static int round_gray_radius_4 = 2131232968;

    public static int round_red_gradient = 2131232969;

    public static int round_white = 2131232970;

    public static int scrollbar_thumb = 2131232971;

    public static int scrollbar_track = 2131232972;

    public static int select_item_bg = 2131232973;

    public static int selector_bt_reversal_jest = 2131232974;

    public static int selector_bt_reversal_reverse = 2131232975;

    public static int selector_btn_black = 2131232976;

    public static int selector_btn_danger = 2131232977;

    public static int selector_btn_f17e2c_radius4 = 2131232978;

    public static int selector_check_box_red = 2131232979;

    public static int selector_drop_down_menu_item_bg = 2131232980;

    public static int selector_home = 2131232981;

    public static int selector_mine = 2131232982;

    public static int selector_select = 2131232983;

    public static int selector_tab_item = 2131232984;

    public static int selector_text_black = 2131232985;

    public static int selector_title_back_icon = 2131232986;

    public static int selector_title_text = 2131232987;

    /**
     * Under the shape_ prefix, names whose next character is a digit sort before those starting
     * with a letter, so shape_1a3a9bff_radius2 at 2131232988 opens the family and
     * shape_basic_fun_normal only appears at 2131233002.
     */
    public static int shape_1a3a9bff_radius2 = 2131232988;

    public static int shape_1ad22138_radius2 = 2131232989;

    public static int shape_4880f8_radius4 = 2131232990;

    public static int shape_4880f8_radius6 = 2131232991;

    public static int shape_4880f8_radius6_top = 2131232992;

    public static int shape_4880f8_radius6_top_left = 2131232993;

    public static int shape_4880f8_radius6_top_right = 2131232994;

    public static int shape_578bfd_radius92 = 2131232995;

    public static int shape_6697ff_radius6_top_left = 2131232996;

    public static int shape_6697ff_radius6_top_right = 2131232997;

    public static int shape_884880f8_radius4 = 2131232998;

    public static int shape_884880f8_radius6 = 2131232999;

    public static int shape_88e85c5c_radius4 = 2131233000;

    public static int shape_88f17e2c_radius4 = 2131233001;

    public static int shape_basic_fun_normal = 2131233002;

    public static int shape_basic_fun_selected = 2131233003;

    public static int shape_black_not_pressed = 2131233004;

    public static int shape_black_pressed = 2131233005;

    public static int shape_btn_gray_r8_normal = 2131233006;

    public static int shape_btn_gray_r8_pressed = 2131233007;

    public static int shape_btn_primary_r8_normal = 2131233008;

    public static int shape_btn_primary_r8_pressed = 2131233009;

    public static int shape_btn_secondary_r217_normal = 2131233010;

    public static int shape_btn_secondary_r217_pressed = 2131233011;

    public static int shape_btn_secondary_r8_click_primary_normal = 2131233012;

    public static int shape_btn_secondary_r8_click_primary_pressed = 2131233013;

    public static int shape_btn_secondary_r8_click_primary_pressed2 = 2131233014;

    public static int shape_btn_secondary_r8_normal = 2131233015;

    public static int shape_btn_secondary_r8_pressed = 2131233016;

    public static int shape_btn_white_r8_normal = 2131233017;

    public static int shape_circle_blue = 2131233018;

    public static int shape_dde8ff_radius4 = 2131233019;

    public static int shape_details_item_bg = 2131233020;

    public static int shape_dialog_ebf2fd_radius6 = 2131233021;

    public static int shape_drop_down_menu_bg = 2131233022;

    public static int shape_e5e5e5_radius57 = 2131233023;

    public static int shape_e85c5c_radius4 = 2131233024;

    public static int shape_edit_bg = 2131233025;

    public static int shape_f0f0f0_radius4 = 2131233026;

    public static int shape_f0f0f0_radius6 = 2131233027;

    public static int shape_f17e2c_radius4 = 2131233028;

    public static int shape_f1f1f1_radius4 = 2131233029;

    public static int shape_f7f7f7_radius4 = 2131233030;

    public static int shape_ffffff_radius10 = 2131233031;

    public static int shape_ffffff_radius4 = 2131233032;

    public static int shape_ffffff_radius4_blue_boder = 2131233033;

    public static int shape_ffffff_radius4_red_boder = 2131233034;

    public static int shape_ffffff_radius4_red_boder_trans = 2131233035;

    public static int shape_ffffff_radius6 = 2131233036;

    public static int shape_ffffff_radius6_top = 2131233037;

    public static int shape_ffffff_radius8 = 2131233038;

    public static int shape_ffffff_radius8_blue_boder = 2131233039;

    public static int shape_ffffff_radius92 = 2131233040;

    public static int shape_gray_not_pressed = 2131233041;

    public static int shape_gray_pressed = 2131233042;

    public static int shape_gray_radius8 = 2131233043;

    public static int shape_help_icon_bg = 2131233044;

    public static int shape_home_login_card_bg = 2131233045;

    public static int shape_indicator_default_bg = 2131233046;

    public static int shape_indicator_select_bg = 2131233047;

    public static int shape_line_of_dashes = 2131233048;

    public static int shape_line_of_dashes_one = 2131233049;

    public static int shape_main_bottom_bg = 2131233050;

    public static int shape_oval_gray_18 = 2131233051;

    public static int shape_oval_gray_4 = 2131233052;

    public static int shape_readiness_item_radius8 = 2131233053;

    public static int shape_readiness_table_surface_radius8 = 2131233054;

    public static int shape_report_inner_item_radius8 = 2131233055;

    public static int shaped_point_bg = 2131233056;

    public static int shaped_point_white_blue_bg = 2131233057;

    public static int special_car_fault_level_error = 2131233058;

    public static int special_car_fault_level_no_support = 2131233059;

    public static int special_car_fault_level_normal = 2131233060;

    /**
     * The values skip 2131233062 between svg_tint_selector (2131233061) and text_primary_selector
     * (2131233063), and skip 2131233064 to 2131233066 before trip_action_button.
     */
    public static int svg_tint_selector = 2131233061;

    public static int text_primary_selector = 2131233063;

    public static int trip_action_button = 2131233067;

    public static int trip_card_background = 2131233068;

    public static int trip_land_action_button = 2131233069;

    public static int trip_land_card_background = 2131233070;

    public static int trip_land_card_bottom_background = 2131233071;

    public static int trip_land_card_top_background = 2131233072;

    public static int trip_stroke_gauge_background = 2131233073;

    /**
     * whitestyle_search holds the largest value in the table, 2131233104, after a jump from
     * 2131233073 on trip_stroke_gauge_background; it is the last field the class initializes.
     */
    public static int whitestyle_search = 2131233104;
}
