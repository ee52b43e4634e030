/*
 * Holds a table of named int identifiers as public static fields of a final class that cannot be
 * instantiated, so callers read them by name, for example R$mipmap.applogo. The values rise
 * strictly in declaration order, which here is also the alphabetical order of the names, from
 * 2131755008 for applogo to 2131755223 for video_player_bg. The fields are not final, so they are
 * ordinary static variables rather than compile-time constants: each read returns whatever the
 * field holds at that moment, and none can be used as a switch case label. No method in this class
 * reads or writes them.
 */
package com.telmeno.telmeno;

/**
 * Final and with only a private constructor, so the class can be neither subclassed nor
 * instantiated from outside, and every field is reached statically; for example,
 * R$mipmap.ic_analyze yields 2131755016.
 */
public final class R$mipmap {
    /**
     * Private and empty, so no instance is created from outside, and the only state is the static
     * fields shared by all readers.
     */
    private R$mipmap() {}

    /**
     * This is the smallest value in the table and every later field is larger, so a value below
     * 2131755008 cannot come from this class.
     */
    public static int applogo = 2131755008;
    /**
     * The values are not consecutive: applogo is 2131755008 but this field is 2131755012, so one
     * identifier cannot be derived from another by adding a fixed step.
     */
    public static int board_view_bg_four = 2131755012;
    public static int board_view_bg_six = 2131755013;
    public static int ic_analyze = 2131755016;
    public static int ic_battery_test_header = 2131755017;

    /**
     * The ic_brand_ entries form an unbroken run, each one greater than the last by one, from
     * 2131755018 to 2131755035, which is eighteen values in all.
     */
    public static int ic_brand_benz = 2131755018;
    public static int ic_brand_bmw = 2131755019;
    public static int ic_brand_chrysler = 2131755020;
    public static int ic_brand_ford = 2131755021;
    public static int ic_brand_gm = 2131755022;
    public static int ic_brand_honda = 2131755023;
    public static int ic_brand_hyundai = 2131755024;
    public static int ic_brand_landrover = 2131755025;
    public static int ic_brand_mitsubishi = 2131755026;
    public static int ic_brand_nissan = 2131755027;
    public static int ic_brand_opel = 2131755028;
    public static int ic_brand_peugeot = 2131755029;
    public static int ic_brand_renault = 2131755030;
    public static int ic_brand_subaru = 2131755031;
    public static int ic_brand_toyota = 2131755032;
    public static int ic_brand_vauxhall = 2131755033;
    public static int ic_brand_volvo = 2131755034;
    public static int ic_brand_vw = 2131755035;
    /**
     * This field follows ic_brand_vw directly at 2131755036, and the connection entries continue
     * in steps of one up to 2131755040.
     */
    public static int ic_car_vin_outline = 2131755036;
    public static int ic_connection_car_fail = 2131755037;
    public static int ic_connection_connecting = 2131755038;
    public static int ic_connection_fail = 2131755039;
    public static int ic_connection_success = 2131755040;

    /**
     * The run breaks again here: ic_connection_success is 2131755040 and this field is 2131755043,
     * so these neighbouring lines differ by three.
     */
    public static int ic_engine_inspection_func_header = 2131755043;
    public static int ic_engine_inspection_func_header_3110 = 2131755044;
    public static int ic_engine_inspection_func_header_3110_bar = 2131755045;
    public static int ic_engine_inspection_func_item = 2131755046;
    public static int ic_fault_scan_header = 2131755047;

    /**
     * Two apart from ic_fault_scan_header (2131755047 to 2131755049); from here the values climb
     * by exactly one per line through icon_dash_board_pointer at 2131755131.
     */
    public static int ic_logo_foreground = 2131755049;
    public static int ic_main_bottom_bg = 2131755050;
    public static int ic_main_nav_bg = 2131755051;
    /**
     * The twelve ic_market_area_ fields take 2131755052 through 2131755063, and ic_market_area_usa
     * comes last because its name sorts after north_america and other.
     */
    public static int ic_market_area_africa = 2131755052;
    public static int ic_market_area_america = 2131755053;
    public static int ic_market_area_australia = 2131755054;
    public static int ic_market_area_canada = 2131755055;
    public static int ic_market_area_europe = 2131755056;
    public static int ic_market_area_far_east = 2131755057;
    public static int ic_market_area_japan = 2131755058;
    public static int ic_market_area_latin = 2131755059;
    public static int ic_market_area_middle_east = 2131755060;
    public static int ic_market_area_north_america = 2131755061;
    public static int ic_market_area_other = 2131755062;
    public static int ic_market_area_usa = 2131755063;
    /**
     * The ic_special_brand_ run has the same eighteen brand suffixes as ic_brand_ plus
     * ic_special_brand_bottom, which sorts between bmw and chrysler at 2131755066. As a result,
     * the distance from an ic_brand_ field to its ic_special_brand_ partner is 46 for benz
     * (2131755018 to 2131755064) and bmw, but 47 from chrysler onward (2131755020 to 2131755067).
     */
    public static int ic_special_brand_benz = 2131755064;
    public static int ic_special_brand_bmw = 2131755065;
    public static int ic_special_brand_bottom = 2131755066;
    public static int ic_special_brand_chrysler = 2131755067;
    public static int ic_special_brand_ford = 2131755068;
    public static int ic_special_brand_gm = 2131755069;
    public static int ic_special_brand_honda = 2131755070;
    public static int ic_special_brand_hyundai = 2131755071;
    public static int ic_special_brand_landrover = 2131755072;
    public static int ic_special_brand_mitsubishi = 2131755073;
    public static int ic_special_brand_nissan = 2131755074;
    public static int ic_special_brand_opel = 2131755075;
    public static int ic_special_brand_peugeot = 2131755076;
    public static int ic_special_brand_renault = 2131755077;
    public static int ic_special_brand_subaru = 2131755078;
    public static int ic_special_brand_toyota = 2131755079;
    public static int ic_special_brand_vauxhall = 2131755080;
    public static int ic_special_brand_volvo = 2131755081;
    public static int ic_special_brand_vw = 2131755082;
    public static int ic_special_car_whole_inspect_circle_bg = 2131755083;
    public static int ic_special_func_item = 2131755084;
    public static int ic_special_gz_header_bg = 2131755085;
    public static int ic_special_select_brand = 2131755086;
    public static int ic_speical_car_root_bg = 2131755087;
    public static int ic_user_avatar = 2131755088;
    /**
     * The icon_ names come after every ic_ name because the underscore in ic_ sorts before the
     * letter o, so the icon_ block starts at 2131755089, directly after ic_user_avatar.
     */
    public static int icon_air_flow_report_normal = 2131755089;
    public static int icon_air_mass_flow3_line1 = 2131755090;
    public static int icon_air_mass_flow3_line2 = 2131755091;
    public static int icon_air_mass_flow_line1 = 2131755092;
    public static int icon_air_mass_flow_line2 = 2131755093;
    public static int icon_average_fuel_consumption_bg = 2131755094;
    public static int icon_bat_reignite = 2131755095;
    public static int icon_battery_abnormal2 = 2131755096;
    public static int icon_battery_normal2 = 2131755097;
    public static int icon_bg_center_circle = 2131755098;
    public static int icon_bg_dash_board_left = 2131755099;
    public static int icon_bg_dash_board_right = 2131755100;
    public static int icon_bg_five = 2131755101;
    public static int icon_bg_four = 2131755102;
    public static int icon_bg_image_shine = 2131755103;
    public static int icon_bg_image_two = 2131755104;
    public static int icon_bg_rotate_speed = 2131755105;
    public static int icon_bg_route = 2131755106;
    public static int icon_bg_shine = 2131755107;
    public static int icon_bg_shine2 = 2131755108;
    public static int icon_bg_shine_pointer = 2131755109;
    public static int icon_bg_six = 2131755110;
    public static int icon_bg_speed = 2131755111;
    public static int icon_bg_speed_pointer = 2131755112;
    public static int icon_bg_stroke = 2131755113;
    public static int icon_bg_stroke_center_circle = 2131755114;
    public static int icon_bt_device_state = 2131755115;
    public static int icon_car_bottom = 2131755116;
    public static int icon_carbon_check_severe = 2131755117;
    public static int icon_carbon_check_slight = 2131755118;
    public static int icon_carbon_check_slight2 = 2131755119;
    public static int icon_carbon_check_slight3 = 2131755120;
    public static int icon_carbon_deposition = 2131755121;
    public static int icon_carbon_report_abnormal = 2131755122;
    public static int icon_carbon_report_normal = 2131755123;
    public static int icon_cell_voltage = 2131755124;
    public static int icon_cell_voltage4 = 2131755125;
    public static int icon_chart_setting = 2131755126;
    /**
     * Numbered names such as these three sit in suffix order, 2131755127 to 2131755129, but only
     * because the literals written here say so.
     */
    public static int icon_count_down_wait_anim1 = 2131755127;
    public static int icon_count_down_wait_anim2 = 2131755128;
    public static int icon_count_down_wait_anim3 = 2131755129;
    public static int icon_dash_board_center_circle = 2131755130;
    public static int icon_dash_board_pointer = 2131755131;

    /**
     * One number is skipped after icon_dash_board_pointer (2131755131 to 2131755133); from here
     * the values rise by one per line to the end of the table.
     */
    public static int icon_device_delete = 2131755133;
    public static int icon_device_not_connected = 2131755134;
    public static int icon_diaagnosis_warn = 2131755135;
    public static int icon_diagnostic_logout = 2131755136;
    public static int icon_diagnostic_report = 2131755137;
    public static int icon_driving_licence = 2131755138;
    public static int icon_feedback = 2131755139;
    public static int icon_frame_num_bg = 2131755140;
    public static int icon_fuel_consumption_analysis_bg = 2131755141;
    public static int icon_fuel_gauge = 2131755142;
    public static int icon_fuel_oil_check_guide = 2131755143;
    public static int icon_fuel_oil_report_abnormal = 2131755144;
    public static int icon_fuel_oil_report_normal = 2131755145;
    public static int icon_fuel_pressure = 2131755146;
    public static int icon_fuel_pressure2 = 2131755147;
    public static int icon_fuel_pressure4 = 2131755148;
    public static int icon_gradient_pointer1 = 2131755149;
    public static int icon_gradient_pointer2 = 2131755150;
    public static int icon_home_bg = 2131755151;
    public static int icon_hud_central_circle = 2131755152;
    public static int icon_hud_pointer = 2131755153;
    public static int icon_hud_speed_bg = 2131755154;
    public static int icon_inspection_appearance_content = 2131755155;
    public static int icon_insurance_meter_lamp = 2131755156;
    public static int icon_insurance_no_meter_lamp = 2131755157;
    public static int icon_insurance_situation = 2131755158;
    public static int icon_level1 = 2131755159;
    public static int icon_level2 = 2131755160;
    public static int icon_level3 = 2131755161;
    public static int icon_load_anim = 2131755162;
    public static int icon_loading_empty = 2131755163;
    public static int icon_loading_failed = 2131755164;
    public static int icon_loading_net_failed = 2131755165;
    public static int icon_loading_progressbar = 2131755166;
    public static int icon_more = 2131755167;
    public static int icon_my_car = 2131755168;
    public static int icon_my_customer_service = 2131755169;
    public static int icon_my_device = 2131755170;
    public static int icon_no_malfunction = 2131755171;
    public static int icon_no_refueling_record = 2131755172;
    public static int icon_no_vehicle_violation = 2131755173;
    /**
     * The bare icon_panel_water_temperature comes before its numbered variants because a shorter
     * name sorts before its extensions, so it is 2131755174 and the variants 1 to 4 take
     * 2131755175 through 2131755178.
     */
    public static int icon_panel_water_temperature = 2131755174;
    public static int icon_panel_water_temperature1 = 2131755175;
    public static int icon_panel_water_temperature2 = 2131755176;
    public static int icon_panel_water_temperature3 = 2131755177;
    public static int icon_panel_water_temperature4 = 2131755178;
    public static int icon_part_title_bg = 2131755179;
    public static int icon_qualified_inspection = 2131755180;
    public static int icon_rack = 2131755181;
    public static int icon_route_brakes = 2131755182;
    public static int icon_route_overspeed = 2131755183;
    public static int icon_route_speed = 2131755184;
    public static int icon_route_temperature = 2131755185;
    public static int icon_select_car_curved_bg = 2131755186;
    public static int icon_select_car_item = 2131755187;
    public static int icon_setting = 2131755188;
    public static int icon_share = 2131755189;
    public static int icon_shine_progress_no = 2131755190;
    public static int icon_shine_progress_yes = 2131755191;
    public static int icon_show_dialog = 2131755192;
    public static int icon_show_error_dialog = 2131755193;
    public static int icon_show_warn_dialog = 2131755194;
    public static int icon_showy_bg = 2131755195;
    public static int icon_showy_fuel_pressure_img = 2131755196;
    public static int icon_showy_img = 2131755197;
    public static int icon_sign = 2131755198;
    /**
     * The names icon_sign_1 to icon_sign_5 (2131755199 to 2131755203) come before icon_sign_hand
     * (2131755204) because digits sort before letters.
     */
    public static int icon_sign_1 = 2131755199;
    public static int icon_sign_2 = 2131755200;
    public static int icon_sign_3 = 2131755201;
    public static int icon_sign_4 = 2131755202;
    public static int icon_sign_5 = 2131755203;
    public static int icon_sign_hand = 2131755204;
    public static int icon_special_edit = 2131755205;
    public static int icon_speed_bg = 2131755206;
    public static int icon_start_img_circle = 2131755207;
    public static int icon_subtitle_bg = 2131755208;
    public static int icon_suichebao = 2131755209;
    public static int icon_tab_bg = 2131755210;
    public static int icon_temperature_anime_1 = 2131755211;
    public static int icon_temperature_anime_2 = 2131755212;
    public static int icon_temperature_anime_3 = 2131755213;
    public static int icon_temperature_select_anime_1 = 2131755214;
    public static int icon_temperature_speed_bg = 2131755215;
    public static int icon_unqualified = 2131755216;
    public static int icon_verification_text = 2131755217;
    public static int icon_video_player = 2131755218;
    public static int icon_vin_select = 2131755219;
    /**
     * After the icon_ block, the remaining names continue upward in the same alphabetical order,
     * from 2131755220 here to 2131755223.
     */
    public static int round_with_shadow = 2131755220;
    public static int sign_hand_succeed = 2131755221;
    public static int special_car_fault_diagnosis_bg = 2131755222;
    /**
     * This is the largest value in the table, so every identifier here lies in 2131755008 through
     * 2131755223, below every value in the navigation, raw and style tables; an int alone is
     * enough to tell which of these tables it came from.
     */
    public static int video_player_bg = 2131755223;
}
