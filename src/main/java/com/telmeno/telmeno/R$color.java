/*
 * Gives each named color entry a fixed int value, held in a static field of a class that cannot be
 * instantiated. Every field is set once, in declaration order, when the class is first
 * initialized. The listed values increase from top to bottom, sometimes by one and sometimes with
 * a jump. The fields are static but not final, so they are not compile-time constants: readers
 * fetch the current value at run time, the fields cannot be switch case labels, and an assignment
 * anywhere changes what every later reader sees.
 */
package com.telmeno.telmeno;

/**
 * Declared final, so nothing can extend it; callers reach every field through the class name.
 */
public final class R$color {
    /**
     * This is the only constructor and it is private, so code outside the class can never create
     * an instance.
     */
    private R$color() {}

    /**
     * The four agdbv_progress_bar_color fields take consecutive values 2131099682 to 2131099685,
     * and the agdbv_select_ fields continue from 2131099686 to 2131099689. Each select field is
     * therefore exactly four above its plain counterpart: agdbv_select_progress_bar_color_rev2 is
     * 2131099683 plus 4, which is 2131099687.
     */
    public static int agdbv_progress_bar_color_rev = 2131099682;
    public static int agdbv_progress_bar_color_rev2 = 2131099683;
    public static int agdbv_progress_bar_color_speed = 2131099684;
    public static int agdbv_progress_bar_color_speed2 = 2131099685;
    public static int agdbv_select_progress_bar_color_rev = 2131099686;
    public static int agdbv_select_progress_bar_color_rev2 = 2131099687;
    public static int agdbv_select_progress_bar_color_speed = 2131099688;
    public static int agdbv_select_progress_bar_color_speed2 = 2131099689;
    /**
     * The value jumps here from 2131099689 to 2131099696, and no field in this class holds any of
     * the six numbers in between, so looking one of them up by value matches no name.
     */
    public static int bat_status_1 = 2131099696;
    public static int bat_status_2 = 2131099697;
    public static int bat_txt_normal = 2131099698;
    public static int bg_color_fuel_pressure = 2131099699;
    public static int bg_color_water_temperature = 2131099700;
    /**
     * bg_outer_color1 through bg_outer_color5 are consecutive, 2131099701 to 2131099705, so the
     * field with suffix n holds 2131099700 plus n. That arithmetic holds only inside this run.
     */
    public static int bg_outer_color1 = 2131099701;
    public static int bg_outer_color2 = 2131099702;
    public static int bg_outer_color3 = 2131099703;
    public static int bg_outer_color4 = 2131099704;
    public static int bg_outer_color5 = 2131099705;
    public static int black = 2131099706;
    /**
     * The end field comes first and holds the smaller value, 2131099708, one below
     * board_view_bg_start_color at 2131099709. The values here follow the order of the names, not
     * a start-then-end pairing, so code must not assume a start field is the lower one.
     */
    public static int board_view_bg_end_color = 2131099708;
    public static int board_view_bg_start_color = 2131099709;
    public static int car_brand_group1 = 2131099727;
    public static int car_brand_group2 = 2131099728;
    public static int card_blue = 2131099729;
    public static int card_blue_pressed = 2131099730;
    public static int centre_core_color = 2131099756;
    public static int centre_outer_color = 2131099757;
    public static int circle_shade_end = 2131099758;
    public static int circle_shade_start = 2131099759;
    public static int classic_dashboard_config_accent = 2131099760;
    public static int classic_dashboard_config_bg = 2131099761;
    public static int classic_dashboard_config_icon = 2131099762;
    public static int classic_dashboard_config_line = 2131099763;
    public static int classic_dashboard_config_panel_bg = 2131099764;
    public static int classic_dashboard_config_value = 2131099765;
    /**
     * The clr_ fields whose suffixes are strings of digits and letters run one apart from
     * 2131099766 to 2131099773. The suffix is only part of the name: nothing in this class links
     * it to the value the field holds.
     */
    public static int clr_4880F8 = 2131099766;
    public static int clr_578BFD = 2131099767;
    public static int clr_884880F8 = 2131099768;
    public static int clr_D13939 = 2131099769;
    public static int clr_D22138 = 2131099770;
    public static int clr_DEECFE = 2131099771;
    public static int clr_FE1C2D = 2131099772;
    public static int clr_FF3A4C = 2131099773;
    public static int clr_all_car_scanning_bg = 2131099774;
    public static int clr_dialog_bg = 2131099775;
    public static int clr_dialog_bg_press = 2131099776;
    public static int clr_dialog_cancel = 2131099777;
    public static int clr_dialog_confirm = 2131099778;
    public static int clr_dialog_mask = 2131099779;
    public static int clr_fault_scan_status_exception = 2131099780;
    public static int clr_fault_scan_status_normal = 2131099781;
    public static int clr_fault_scan_status_normal2 = 2131099782;
    public static int clr_line_color = 2131099783;
    public static int clr_special_car_tv_gray = 2131099784;
    public static int clr_special_car_tv_red = 2131099785;
    /**
     * The camel-case cm fields form one run starting at 2131099786. It skips 2131099791 between
     * cmBgPrimary and cmBgPrimaryDark, then climbs by one per field all the way to
     * cmWaitDialogBackGround at 2131099846.
     */
    public static int cmBgCard = 2131099786;
    public static int cmBgElevated = 2131099787;
    public static int cmBgList = 2131099788;
    public static int cmBgPage = 2131099789;
    public static int cmBgPrimary = 2131099790;
    public static int cmBgPrimaryDark = 2131099792;
    public static int cmBgPrimaryThird = 2131099793;
    public static int cmBgPrimaryWhite = 2131099794;
    public static int cmBgSubtle = 2131099795;
    public static int cmBottomBarColor = 2131099796;
    public static int cmBrandBlueAccentEnd = 2131099797;
    public static int cmBrandBlueGradientEnd = 2131099798;
    public static int cmBrandBlueHalo = 2131099799;
    public static int cmBrandBluePressed = 2131099800;
    public static int cmBrandBluePrimary = 2131099801;
    public static int cmBrandBlueSpecial = 2131099802;
    public static int cmButtonPrimary = 2131099803;
    public static int cmButtonPrimaryPressed = 2131099804;
    public static int cmControlTrack = 2131099805;
    public static int cmDialogBorder = 2131099806;
    public static int cmDivider = 2131099807;
    public static int cmEditTextHintLinecolor = 2131099808;
    public static int cmHomeBottomBarColor = 2131099809;
    public static int cmIconAccent = 2131099810;
    public static int cmIconAccentEnd = 2131099811;
    public static int cmIconFaultHalo = 2131099812;
    public static int cmIconFaultPrimary = 2131099813;
    public static int cmIconFixedBlue = 2131099814;
    public static int cmIconNoSupport = 2131099815;
    public static int cmIconNoSupportStroke = 2131099816;
    public static int cmIconPermanentHalo = 2131099817;
    public static int cmIconPermanentPrimary = 2131099818;
    public static int cmIconPrimary = 2131099819;
    public static int cmIconSecondary = 2131099820;
    public static int cmIconSelectionInactive = 2131099821;
    public static int cmIconSelectionOutline = 2131099822;
    public static int cmIconStatusError = 2131099823;
    public static int cmIconStatusNormal = 2131099824;
    public static int cmIconStatusNormalHalo = 2131099825;
    public static int cmIconThird = 2131099826;
    public static int cmIconToolbarNeutral = 2131099827;
    public static int cmIconWarningHalo = 2131099828;
    public static int cmIconWarningPrimary = 2131099829;
    public static int cmPrimary = 2131099830;
    public static int cmSearchSurface = 2131099831;
    public static int cmStatusBarColor = 2131099832;
    public static int cmTextColor = 2131099833;
    public static int cmTextColorBlue = 2131099834;
    public static int cmTextColorBlue2 = 2131099835;
    public static int cmTextColorHint = 2131099836;
    public static int cmTextColorMoto = 2131099837;
    public static int cmTextColorPrimary = 2131099838;
    public static int cmTextColorPrimary_50 = 2131099839;
    public static int cmTextColorRed = 2131099840;
    public static int cmTextColorSecondary = 2131099841;
    public static int cmTextColorThird = 2131099842;
    public static int cmTextColorWhite = 2131099843;
    public static int cmTextColorYellow = 2131099844;
    public static int cmTransparent = 2131099845;
    public static int cmWaitDialogBackGround = 2131099846;
    /**
     * The underscore-named cm_home fields come after every camel-case cm field and continue the
     * same count without a break, 2131099847 to 2131099850.
     */
    public static int cm_home_bg_gradient1 = 2131099847;
    public static int cm_home_bg_gradient2 = 2131099848;
    public static int cm_home_bottom_gradient1 = 2131099849;
    public static int cm_home_bottom_gradient2 = 2131099850;
    /**
     * colorDrawMove holds 2131099852 and colorStatusBarWhite holds 2131099855, so no field in this
     * class holds 2131099851, 2131099853 or 2131099854.
     */
    public static int colorDrawMove = 2131099852;
    public static int colorStatusBarWhite = 2131099855;
    /**
     * The color_ fields are not one unbroken run. The values jump from 2131099857 to 2131099860,
     * from 2131099872 to 2131099876 and from 2131099878 to 2131099880, so neighbours in this
     * listing are not always one apart.
     */
    public static int color_0079FF = 2131099856;
    public static int color_009ED5FF = 2131099857;
    public static int color_141414 = 2131099860;
    public static int color_26272A = 2131099861;
    public static int color_31C2A1 = 2131099862;
    public static int color_357DFF = 2131099863;
    public static int color_359DF7 = 2131099864;
    public static int color_3ABEAF = 2131099865;
    public static int color_3D3F41 = 2131099866;
    public static int color_485FE7 = 2131099867;
    public static int color_767676 = 2131099868;
    public static int color_800F85625 = 2131099869;
    public static int color_8CB1FF = 2131099870;
    public static int color_8F85E28 = 2131099871;
    public static int color_9ED5FF = 2131099872;
    public static int color_CC3698F8 = 2131099876;
    public static int color_D0D0D0 = 2131099877;
    public static int color_E54813 = 2131099878;
    public static int color_FA0804 = 2131099880;
    public static int color_FF0000 = 2131099881;
    public static int color_centre_gradual = 2131099882;
    public static int color_gray_C5C5C5 = 2131099883;
    public static int color_gray_E8E8E8 = 2131099884;
    public static int color_red = 2131099885;
    public static int color_start_gradual = 2131099886;
    public static int commonUIRuleBack = 2131099888;
    public static int commonUIRuleTitleBottomBar = 2131099889;
    public static int core_color = 2131099901;
    public static int dashboard_gauge_accent = 2131099902;
    public static int dashboard_gauge_scale_text = 2131099903;
    public static int dashboard_gauge_value_text = 2131099904;
    public static int dataStreamFilterPressedSurface = 2131099905;
    public static int dataStreamFilterSurface = 2131099906;
    public static int dialogInputSurface = 2131099950;
    public static int dialogListItemPressed = 2131099951;
    public static int dialogListItemSurface = 2131099952;
    public static int disabled_overlay = 2131099957;
    public static int dtcLookupPageSurface = 2131099958;
    public static int end_core_color = 2131099959;
    public static int end_outer_color = 2131099960;
    public static int engine_inspection_3110_bg = 2131099961;
    /**
     * error_color and error_color88 are one apart, 2131099962 and 2131099963, the same pairing
     * that warn_color and warn_color88 show at the end of the class.
     */
    public static int error_color = 2131099962;
    public static int error_color88 = 2131099963;
    public static int fault_diagnosis_type = 2131099973;
    /**
     * The five_ fields hold 2131099974 to 2131099976 in name order. So five_center_color has the
     * lowest value and five_start_color the highest.
     */
    public static int five_center_color = 2131099974;
    public static int five_end_color = 2131099975;
    public static int five_start_color = 2131099976;
    /**
     * From home_bg at 2131099982 to item_state_yellow at 2131100049, the values climb by exactly
     * one per field: 68 fields with no gap. Inside this run, a field's value is 2131099982 plus
     * its position counted from zero. For example, instrument_panel_arc_rev is at position 21 and
     * holds 2131099982 plus 21, which is 2131100003.
     */
    public static int home_bg = 2131099982;
    public static int home_bg2 = 2131099983;
    public static int home_bluetooth_name = 2131099984;
    public static int home_card_pressed = 2131099985;
    public static int home_card_surface = 2131099986;
    public static int home_card_text = 2131099987;
    public static int home_connect_tip = 2131099988;
    public static int home_content_gradient_left = 2131099989;
    public static int home_content_gradient_right = 2131099990;
    public static int home_header_gradient_end = 2131099991;
    public static int home_header_gradient_start = 2131099992;
    public static int home_menu_item = 2131099993;
    public static int home_page_line_color = 2131099994;
    public static int home_quick_action_icon = 2131099995;
    public static int home_section_text = 2131099996;
    public static int horizontal_progress_bar_background = 2131099997;
    public static int hud_color_end_gradual = 2131099998;
    public static int hudoneancel = 2131099999;
    public static int icon_logo_background = 2131100000;
    public static int indicator_default_bg = 2131100001;
    public static int indicator_select_bg = 2131100002;
    /**
     * Each instrument_panel_arc field has a _2 partner exactly one above it, and each selected
     * pair sits two above its plain pair. For example, instrument_panel_arc_rev is 2131100003,
     * _rev_2 is 2131100004, _rev_selected is 2131100005 and _rev_selected_2 is 2131100006.
     */
    public static int instrument_panel_arc_rev = 2131100003;
    public static int instrument_panel_arc_rev_2 = 2131100004;
    public static int instrument_panel_arc_rev_selected = 2131100005;
    public static int instrument_panel_arc_rev_selected_2 = 2131100006;
    public static int instrument_panel_arc_speed = 2131100007;
    public static int instrument_panel_arc_speed_2 = 2131100008;
    public static int instrument_panel_arc_speed_selected = 2131100009;
    public static int instrument_panel_arc_speed_selected_2 = 2131100010;
    public static int instrument_panel_circle_end = 2131100011;
    public static int instrument_panel_circle_start = 2131100012;
    /**
     * instrument_panel_gradient_bg_1 through _5 hold 2131100013 to 2131100017, so the field with
     * suffix n holds 2131100012 plus n.
     */
    public static int instrument_panel_gradient_bg_1 = 2131100013;
    public static int instrument_panel_gradient_bg_2 = 2131100014;
    public static int instrument_panel_gradient_bg_3 = 2131100015;
    public static int instrument_panel_gradient_bg_4 = 2131100016;
    public static int instrument_panel_gradient_bg_5 = 2131100017;
    public static int instrument_panel_gradient_core = 2131100018;
    public static int instrument_panel_gradient_core_center = 2131100019;
    public static int instrument_panel_gradient_core_end = 2131100020;
    public static int instrument_panel_gradient_core_start = 2131100021;
    public static int instrument_panel_gradient_outer_center = 2131100022;
    public static int instrument_panel_gradient_outer_end = 2131100023;
    public static int instrument_panel_gradient_outer_start = 2131100024;
    public static int instrument_panel_gradient_scale = 2131100025;
    public static int instrument_panel_gradient_scale_bg = 2131100026;
    public static int instrument_panel_indicator = 2131100027;
    public static int instrument_panel_indicator_selected = 2131100028;
    public static int instrument_panel_long_progress_bg = 2131100029;
    public static int instrument_panel_long_progress_fuel = 2131100030;
    public static int instrument_panel_long_progress_water = 2131100031;
    public static int instrument_panel_page_bg = 2131100032;
    public static int instrument_panel_page_two_bg = 2131100033;
    public static int instrument_panel_rotate_center = 2131100034;
    public static int instrument_panel_rotate_end = 2131100035;
    public static int instrument_panel_rotate_start = 2131100036;
    public static int instrument_panel_scale_text = 2131100037;
    public static int instrument_panel_showy_progress_end = 2131100038;
    public static int instrument_panel_showy_progress_start = 2131100039;
    public static int instrument_panel_showy_scale = 2131100040;
    public static int instrument_panel_showy_scale_selected = 2131100041;
    public static int instrument_panel_small_progress_bg = 2131100042;
    public static int instrument_panel_small_progress_end = 2131100043;
    public static int instrument_panel_small_progress_start = 2131100044;
    public static int instrument_panel_text = 2131100045;
    public static int item_state_blue = 2131100046;
    public static int item_state_green = 2131100047;
    public static int item_state_red = 2131100048;
    public static int item_state_yellow = 2131100049;
    /**
     * mainNavigationInactive at 2131100385 is 336 above item_state_yellow at 2131100049, the
     * largest step between neighbouring fields in this class. The four main navigation fields that
     * start here are then consecutive, up to 2131100388.
     */
    public static int mainNavigationInactive = 2131100385;
    public static int main_bottom_navigation_outline = 2131100386;
    public static int main_bottom_navigation_shadow = 2131100387;
    public static int main_bottom_navigation_surface = 2131100388;
    /**
     * password_f1f1f1 at 2131100594 is 206 above main_bottom_navigation_surface at 2131100388. The
     * two performance_dashboard fields follow it one apart.
     */
    public static int password_f1f1f1 = 2131100594;
    public static int performance_dashboard_accent = 2131100595;
    public static int performance_dashboard_scale_text = 2131100596;
    /**
     * The progress_ fields, from progress_bar_background to progress_track_color, hold eight
     * consecutive values from 2131100605 to 2131100612. Here the end fields sort before their
     * start fields, so each end value is one below its start value.
     */
    public static int progress_bar_background = 2131100605;
    public static int progress_bar_end = 2131100606;
    public static int progress_bar_start = 2131100607;
    public static int progress_bar_thumb = 2131100608;
    public static int progress_bar_thumb_shadow = 2131100609;
    public static int progress_thumb_color_end = 2131100610;
    public static int progress_thumb_color_start = 2131100611;
    public static int progress_track_color = 2131100612;
    public static int pt_warn_clr = 2131100656;
    /**
     * From readinessTableItemSurface at 2131100660 to reportLevel3 at 2131100676, the values climb
     * by one with no gap. reportLevel1 to reportLevel3 hold 2131100674 to 2131100676, so level n
     * holds 2131100673 plus n.
     */
    public static int readinessTableItemSurface = 2131100660;
    public static int readinessTableSurface = 2131100661;
    public static int realtimeRecordButtonSurface = 2131100662;
    public static int realtimeTabOutline = 2131100663;
    public static int realtimeTabSurface = 2131100664;
    /**
     * realtime_data_chart_n holds 2131100664 plus n, so chart 3 is 2131100667.
     */
    public static int realtime_data_chart_1 = 2131100665;
    public static int realtime_data_chart_2 = 2131100666;
    public static int realtime_data_chart_3 = 2131100667;
    public static int reportBeginTime = 2131100668;
    public static int reportEndTime = 2131100669;
    public static int reportHeadColor = 2131100670;
    public static int reportInnerItemSurface = 2131100671;
    public static int reportItemBackgroundColor = 2131100672;
    public static int reportItemBackgroundColor_alpha = 2131100673;
    public static int reportLevel1 = 2131100674;
    public static int reportLevel2 = 2131100675;
    public static int reportLevel3 = 2131100676;
    /**
     * scale_line_color and the five sdbv fields hold 2131100679 to 2131100684. The next field
     * jumps to 2131100689.
     */
    public static int scale_line_color = 2131100679;
    public static int sdbv_progressbar_end_color = 2131100680;
    public static int sdbv_progressbar_start_color = 2131100681;
    public static int sdbv_scale_color = 2131100682;
    public static int sdbv_scale_text_color = 2131100683;
    public static int sdbv_select_scale_color = 2131100684;
    /**
     * From segmentedControlUnselectedSurface at 2131100689 to start_outer_color at 2131100719, 31
     * fields climb by one with no gap. This run covers the selector, settings, slbv, slideColor,
     * speed_bcv and speed_circleprogress fields.
     */
    public static int segmentedControlUnselectedSurface = 2131100689;
    public static int selector_main_bottom_navigation_text = 2131100690;
    public static int selector_red_color_select = 2131100691;
    public static int selector_tab_text = 2131100692;
    public static int settingsEntryIconForeground = 2131100693;
    public static int settingsListDivider = 2131100694;
    public static int settingsListOutline = 2131100695;
    public static int slbv_bg_progress_bar_color = 2131100696;
    public static int slbv_end_gradual_color = 2131100697;
    public static int slbv_end_progress_bar_color = 2131100698;
    public static int slbv_start_gradual_color = 2131100699;
    public static int slbv_start_progress_bar_color = 2131100700;
    public static int slideColor_fuel_pressure = 2131100701;
    public static int slideColor_water_temperature = 2131100702;
    public static int speed_bcv_gradient_end_color = 2131100703;
    public static int speed_bcv_gradient_end_color2 = 2131100704;
    public static int speed_bcv_gradient_start_color = 2131100705;
    public static int speed_bcv_gradient_start_color2 = 2131100706;
    /**
     * speed_bcv_line0 to speed_bcv_line2 hold 2131100707 plus n, where n is the trailing digit.
     */
    public static int speed_bcv_line0 = 2131100707;
    public static int speed_bcv_line1 = 2131100708;
    public static int speed_bcv_line2 = 2131100709;
    /**
     * Each speed_circleprogress field whose name ends in 2 holds a value exactly one above its
     * plain partner. For example, speed_circleprogress_end_color is 2131100712 and
     * speed_circleprogress_end_color2 is 2131100713.
     */
    public static int speed_circleprogress_bg_arc_color = 2131100710;
    public static int speed_circleprogress_bg_arc_color2 = 2131100711;
    public static int speed_circleprogress_end_color = 2131100712;
    public static int speed_circleprogress_end_color2 = 2131100713;
    public static int speed_circleprogress_middle_color = 2131100714;
    public static int speed_circleprogress_middle_color2 = 2131100715;
    public static int speed_circleprogress_start_color = 2131100716;
    public static int speed_circleprogress_start_color2 = 2131100717;
    public static int start_core_color = 2131100718;
    public static int start_outer_color = 2131100719;
    public static int svg_tint_selector = 2131100722;
    public static int tint_back_white = 2131100731;
    /**
     * transparent holds 2131100734 and cmTransparent holds 2131099845. These are two separate
     * fields with different values, so assigning one leaves the other unchanged.
     */
    public static int transparent = 2131100734;
    /**
     * The six trip_ fields are consecutive, 2131100735 to 2131100740. They run straight on into
     * the tvcb and user fields, ending at userNoticeSurface at 2131100745.
     */
    public static int trip_card_surface = 2131100735;
    public static int trip_gauge_accent = 2131100736;
    public static int trip_gauge_scale_text = 2131100737;
    public static int trip_gauge_value_text = 2131100738;
    public static int trip_page_indicator = 2131100739;
    public static int trip_page_surface = 2131100740;
    public static int tvcb_state_light = 2131100741;
    public static int tvcb_state_normal = 2131100742;
    public static int tvcb_state_severity = 2131100743;
    public static int userInputSurface = 2131100744;
    public static int userNoticeSurface = 2131100745;
    /**
     * warn_color and warn_color88 hold 2131100753 and 2131100754, the two largest values in this
     * class.
     */
    public static int warn_color = 2131100753;
    public static int warn_color88 = 2131100754;
}
