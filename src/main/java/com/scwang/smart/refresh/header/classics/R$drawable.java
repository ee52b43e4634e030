/*
 * Maps each of 180 names to a fixed integer: every field is declared with no value and set exactly
 * once by the static initializer, in the same order as the declarations. The values rise strictly
 * from 2131231597 to 2131233066, so no two fields share a number, and sorting the fields by value
 * gives back their declaration order. The lowest value here is above the highest in the sibling
 * anim class, 2130772027, so no number appears in both. The fields are not final, so they are not
 * constant expressions: they cannot be switch case labels or annotation values, and each read
 * fetches the current static value.
 */
package com.scwang.smart.refresh.header.classics;

/**
 * Carries no instance state, and the private constructor keeps it from being created, so all
 * access goes through static reads such as R$drawable.abc_btn_check_material.
 */
public final class R$drawable {

  /**
   * Reading this or any other field from outside first triggers class initialization under the
   * Java rules, so the static block has already run and the read yields the assigned value, here
   * 2131231597, not the default 0. Every value in the class is positive and below
   * Integer.MAX_VALUE, 2147483647, so none overflows an int.
   */
  public static int abc_ab_share_pack_mtrl_alpha;

  public static int abc_action_bar_item_background_material;

  public static int abc_btn_borderless_material;

  public static int abc_btn_check_material;

  public static int abc_btn_check_material_anim;

  /**
   * The numeric suffixes in these names play no part in the values. This field and the next are
   * simply the consecutive values 2131231602 and 2131231603.
   */
  public static int abc_btn_check_to_on_mtrl_000;

  public static int abc_btn_check_to_on_mtrl_015;

  public static int abc_btn_colored_material;

  public static int abc_btn_default_mtrl_shape;

  public static int abc_btn_radio_material;

  public static int abc_btn_radio_material_anim;

  public static int abc_btn_radio_to_on_mtrl_000;

  public static int abc_btn_radio_to_on_mtrl_015;

  /**
   * The same holds here: the suffixes 00001 and 00012 map to the adjacent values 2131231610 and
   * 2131231611.
   */
  public static int abc_btn_switch_to_on_mtrl_00001;

  public static int abc_btn_switch_to_on_mtrl_00012;

  public static int abc_cab_background_internal_bg;

  public static int abc_cab_background_top_material;

  public static int abc_cab_background_top_mtrl_alpha;

  public static int abc_control_background_material;

  public static int abc_dialog_material_background;

  public static int abc_edit_text_material;

  public static int abc_ic_ab_back_material;

  public static int abc_ic_arrow_drop_right_black_24dp;

  public static int abc_ic_clear_material;

  public static int abc_ic_commit_search_api_mtrl_alpha;

  public static int abc_ic_go_search_api_material;

  public static int abc_ic_menu_copy_mtrl_am_alpha;

  public static int abc_ic_menu_cut_mtrl_alpha;

  public static int abc_ic_menu_overflow_material;

  public static int abc_ic_menu_paste_mtrl_am_alpha;

  public static int abc_ic_menu_selectall_mtrl_alpha;

  public static int abc_ic_menu_share_mtrl_alpha;

  public static int abc_ic_search_api_material;

  public static int abc_ic_voice_search_api_material;

  public static int abc_item_background_holo_dark;

  public static int abc_item_background_holo_light;

  public static int abc_list_divider_material;

  public static int abc_list_divider_mtrl_alpha;

  public static int abc_list_focused_holo;

  public static int abc_list_longpressed_holo;

  public static int abc_list_pressed_holo_dark;

  public static int abc_list_pressed_holo_light;

  public static int abc_list_selector_background_transition_holo_dark;

  public static int abc_list_selector_background_transition_holo_light;

  public static int abc_list_selector_disabled_holo_dark;

  public static int abc_list_selector_disabled_holo_light;

  public static int abc_list_selector_holo_dark;

  public static int abc_list_selector_holo_light;

  public static int abc_menu_hardkey_panel_mtrl_mult;

  public static int abc_popup_background_mtrl_mult;

  public static int abc_ratingbar_indicator_material;

  public static int abc_ratingbar_material;

  public static int abc_ratingbar_small_material;

  public static int abc_scrubber_control_off_mtrl_alpha;

  public static int abc_scrubber_control_to_pressed_mtrl_000;

  public static int abc_scrubber_control_to_pressed_mtrl_005;

  public static int abc_scrubber_primary_mtrl_alpha;

  public static int abc_scrubber_track_mtrl_alpha;

  public static int abc_seekbar_thumb_material;

  public static int abc_seekbar_tick_mark_material;

  public static int abc_seekbar_track_material;

  public static int abc_spinner_mtrl_am_alpha;

  public static int abc_spinner_textfield_background_material;

  public static int abc_star_black_48dp;

  public static int abc_star_half_black_48dp;

  public static int abc_switch_thumb_material;

  public static int abc_switch_track_mtrl_alpha;

  public static int abc_tab_indicator_material;

  public static int abc_tab_indicator_mtrl_alpha;

  public static int abc_text_cursor_material;

  public static int abc_text_select_handle_left_mtrl;

  public static int abc_text_select_handle_middle_mtrl;

  public static int abc_text_select_handle_right_mtrl;

  public static int abc_textfield_activated_mtrl_alpha;

  public static int abc_textfield_default_mtrl_alpha;

  public static int abc_textfield_search_activated_mtrl_alpha;

  public static int abc_textfield_search_default_mtrl_alpha;

  public static int abc_textfield_search_material;

  /**
   * Last of a run of 79 fields whose names begin with abc_. Their values are consecutive, from
   * 2131231597 up to 2131231675, which is 78 steps of one.
   */
  public static int abc_vector_test;

  /**
   * Starts a new range after a jump of 36 from the previous field, so the values 2131231676
   * through 2131231710 belong to no field in this class.
   */
  public static int avd_hide_password;

  public static int avd_show_password;

  /**
   * The eight btn_ fields take values from 2131231757 to 2131231766. Two values, 2131231761 and
   * 2131231762, are skipped between the checkbox and radio entries.
   */
  public static int btn_checkbox_checked_mtrl;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation;

  public static int btn_checkbox_unchecked_mtrl;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation;

  public static int btn_radio_off_mtrl;

  public static int btn_radio_off_to_on_mtrl_animation;

  public static int btn_radio_on_mtrl;

  public static int btn_radio_on_to_off_mtrl_animation;

  /**
   * The five design_ fields are consecutive, 2131231871 to 2131231875, after a jump of 105 from
   * btn_radio_on_to_off_mtrl_animation at 2131231766.
   */
  public static int design_fab_background;

  public static int design_ic_visibility;

  public static int design_ic_visibility_off;

  public static int design_password_eye;

  public static int design_snackbar_background;

  /**
   * The ic_ fields are spread out. For example, ic_arrow_back_black_24 is 2131231993 and
   * ic_clear_black_24 is 2131232030, a gap of 37, while ic_clock_black_24dp sits only two above
   * that.
   */
  public static int ic_arrow_back_black_24;

  public static int ic_clear_black_24;

  public static int ic_clock_black_24dp;

  /**
   * This field, at 2131232196, is 164 above ic_clock_black_24dp. The three ic_m3_chip_ fields then
   * follow at 2131232207 to 2131232209.
   */
  public static int ic_keyboard_black_24dp;

  public static int ic_m3_chip_check;

  public static int ic_m3_chip_checked_circle;

  public static int ic_m3_chip_close;

  /**
   * The four ic_mtrl_ fields run from 2131232349 to 2131232352, and ic_search_black_24 follows 34
   * later at 2131232386.
   */
  public static int ic_mtrl_checked_circle;

  public static int ic_mtrl_chip_checked_black;

  public static int ic_mtrl_chip_checked_circle;

  public static int ic_mtrl_chip_close_circle;

  public static int ic_search_black_24;

  /**
   * The eleven m3_ fields form one unbroken run, 2131232671 to 2131232681. The ten material_
   * fields that follow form another, 2131232686 to 2131232695.
   */
  public static int m3_appbar_background;

  public static int m3_avd_hide_password;

  public static int m3_avd_show_password;

  public static int m3_password_eye;

  public static int m3_popupmenu_background_overlay;

  public static int m3_radiobutton_ripple;

  public static int m3_selection_control_ripple;

  public static int m3_tabs_background;

  public static int m3_tabs_line_indicator;

  public static int m3_tabs_rounded_line_indicator;

  public static int m3_tabs_transparent_background;

  public static int material_cursor_drawable;

  public static int material_ic_calendar_black_24dp;

  public static int material_ic_clear_black_24dp;

  public static int material_ic_edit_black_24dp;

  public static int material_ic_keyboard_arrow_left_black_24dp;

  public static int material_ic_keyboard_arrow_next_black_24dp;

  public static int material_ic_keyboard_arrow_previous_black_24dp;

  public static int material_ic_keyboard_arrow_right_black_24dp;

  public static int material_ic_menu_arrow_down_black_24dp;

  public static int material_ic_menu_arrow_up_black_24dp;

  /**
   * From here through navigation_empty_icon, 38 fields take the consecutive values 2131232800 to
   * 2131232837 with no gap.
   */
  public static int mtrl_bottomsheet_drag_handle;

  /**
   * The ten mtrl_checkbox_button fields take 2131232801 to 2131232810 in the order they are
   * declared.
   */
  public static int mtrl_checkbox_button;

  public static int mtrl_checkbox_button_checked_unchecked;

  public static int mtrl_checkbox_button_icon;

  public static int mtrl_checkbox_button_icon_checked_indeterminate;

  public static int mtrl_checkbox_button_icon_checked_unchecked;

  public static int mtrl_checkbox_button_icon_indeterminate_checked;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked;

  public static int mtrl_checkbox_button_icon_unchecked_checked;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate;

  public static int mtrl_checkbox_button_unchecked_checked;

  public static int mtrl_dialog_background;

  public static int mtrl_dropdown_arrow;

  public static int mtrl_ic_arrow_drop_down;

  public static int mtrl_ic_arrow_drop_up;

  public static int mtrl_ic_cancel;

  public static int mtrl_ic_check_mark;

  public static int mtrl_ic_checkbox_checked;

  public static int mtrl_ic_checkbox_unchecked;

  public static int mtrl_ic_error;

  public static int mtrl_ic_indeterminate;

  public static int mtrl_navigation_bar_item_background;

  public static int mtrl_popupmenu_background;

  public static int mtrl_popupmenu_background_overlay;

  /**
   * The ten mtrl_switch_thumb fields take 2131232824 to 2131232833 in declaration order, not in
   * any order suggested by the state words in their names.
   */
  public static int mtrl_switch_thumb;

  public static int mtrl_switch_thumb_checked;

  public static int mtrl_switch_thumb_checked_pressed;

  public static int mtrl_switch_thumb_checked_unchecked;

  public static int mtrl_switch_thumb_pressed;

  public static int mtrl_switch_thumb_pressed_checked;

  public static int mtrl_switch_thumb_pressed_unchecked;

  public static int mtrl_switch_thumb_unchecked;

  public static int mtrl_switch_thumb_unchecked_checked;

  public static int mtrl_switch_thumb_unchecked_pressed;

  public static int mtrl_switch_track;

  public static int mtrl_switch_track_decoration;

  public static int mtrl_tabs_default_indicator;

  public static int navigation_empty_icon;

  /**
   * The notification fields skip 2131232838 before the first entry and 2131232847 after
   * notification_icon_background. The rest step by one up to 2131232851.
   */
  public static int notification_action_background;

  public static int notification_bg;

  public static int notification_bg_low;

  public static int notification_bg_low_normal;

  public static int notification_bg_low_pressed;

  public static int notification_bg_normal;

  public static int notification_bg_normal_pressed;

  public static int notification_icon_background;

  public static int notification_template_icon_bg;

  public static int notification_template_icon_low_bg;

  public static int notification_tile_bg;

  public static int notify_panel_notification_icon_bg;

  /**
   * Jumps from 2131232851 to 2131233062, a gap of 211, before the last three fields.
   */
  public static int test_level_drawable;

  public static int tooltip_frame_dark;

  public static int tooltip_frame_light;

  static {
    // Each assignment runs once, when the class is initialized. Their order matches the field
    // declarations, so each value can be checked against the list above entry by entry.
    R$drawable.abc_ab_share_pack_mtrl_alpha = 2131231597;
    R$drawable.abc_action_bar_item_background_material = 2131231598;
    R$drawable.abc_btn_borderless_material = 2131231599;
    R$drawable.abc_btn_check_material = 2131231600;
    R$drawable.abc_btn_check_material_anim = 2131231601;
    R$drawable.abc_btn_check_to_on_mtrl_000 = 2131231602;
    R$drawable.abc_btn_check_to_on_mtrl_015 = 2131231603;
    R$drawable.abc_btn_colored_material = 2131231604;
    R$drawable.abc_btn_default_mtrl_shape = 2131231605;
    R$drawable.abc_btn_radio_material = 2131231606;
    R$drawable.abc_btn_radio_material_anim = 2131231607;
    R$drawable.abc_btn_radio_to_on_mtrl_000 = 2131231608;
    R$drawable.abc_btn_radio_to_on_mtrl_015 = 2131231609;
    R$drawable.abc_btn_switch_to_on_mtrl_00001 = 2131231610;
    R$drawable.abc_btn_switch_to_on_mtrl_00012 = 2131231611;
    R$drawable.abc_cab_background_internal_bg = 2131231612;
    R$drawable.abc_cab_background_top_material = 2131231613;
    R$drawable.abc_cab_background_top_mtrl_alpha = 2131231614;
    R$drawable.abc_control_background_material = 2131231615;
    R$drawable.abc_dialog_material_background = 2131231616;
    R$drawable.abc_edit_text_material = 2131231617;
    R$drawable.abc_ic_ab_back_material = 2131231618;
    R$drawable.abc_ic_arrow_drop_right_black_24dp = 2131231619;
    R$drawable.abc_ic_clear_material = 2131231620;
    R$drawable.abc_ic_commit_search_api_mtrl_alpha = 2131231621;
    R$drawable.abc_ic_go_search_api_material = 2131231622;
    R$drawable.abc_ic_menu_copy_mtrl_am_alpha = 2131231623;
    R$drawable.abc_ic_menu_cut_mtrl_alpha = 2131231624;
    R$drawable.abc_ic_menu_overflow_material = 2131231625;
    R$drawable.abc_ic_menu_paste_mtrl_am_alpha = 2131231626;
    R$drawable.abc_ic_menu_selectall_mtrl_alpha = 2131231627;
    R$drawable.abc_ic_menu_share_mtrl_alpha = 2131231628;
    R$drawable.abc_ic_search_api_material = 2131231629;
    R$drawable.abc_ic_voice_search_api_material = 2131231630;
    R$drawable.abc_item_background_holo_dark = 2131231631;
    R$drawable.abc_item_background_holo_light = 2131231632;
    R$drawable.abc_list_divider_material = 2131231633;
    R$drawable.abc_list_divider_mtrl_alpha = 2131231634;
    R$drawable.abc_list_focused_holo = 2131231635;
    R$drawable.abc_list_longpressed_holo = 2131231636;
    R$drawable.abc_list_pressed_holo_dark = 2131231637;
    R$drawable.abc_list_pressed_holo_light = 2131231638;
    R$drawable.abc_list_selector_background_transition_holo_dark = 2131231639;
    R$drawable.abc_list_selector_background_transition_holo_light = 2131231640;
    R$drawable.abc_list_selector_disabled_holo_dark = 2131231641;
    R$drawable.abc_list_selector_disabled_holo_light = 2131231642;
    R$drawable.abc_list_selector_holo_dark = 2131231643;
    R$drawable.abc_list_selector_holo_light = 2131231644;
    R$drawable.abc_menu_hardkey_panel_mtrl_mult = 2131231645;
    R$drawable.abc_popup_background_mtrl_mult = 2131231646;
    R$drawable.abc_ratingbar_indicator_material = 2131231647;
    R$drawable.abc_ratingbar_material = 2131231648;
    R$drawable.abc_ratingbar_small_material = 2131231649;
    R$drawable.abc_scrubber_control_off_mtrl_alpha = 2131231650;
    R$drawable.abc_scrubber_control_to_pressed_mtrl_000 = 2131231651;
    R$drawable.abc_scrubber_control_to_pressed_mtrl_005 = 2131231652;
    R$drawable.abc_scrubber_primary_mtrl_alpha = 2131231653;
    R$drawable.abc_scrubber_track_mtrl_alpha = 2131231654;
    R$drawable.abc_seekbar_thumb_material = 2131231655;
    R$drawable.abc_seekbar_tick_mark_material = 2131231656;
    R$drawable.abc_seekbar_track_material = 2131231657;
    R$drawable.abc_spinner_mtrl_am_alpha = 2131231658;
    R$drawable.abc_spinner_textfield_background_material = 2131231659;
    R$drawable.abc_star_black_48dp = 2131231660;
    R$drawable.abc_star_half_black_48dp = 2131231661;
    R$drawable.abc_switch_thumb_material = 2131231662;
    R$drawable.abc_switch_track_mtrl_alpha = 2131231663;
    R$drawable.abc_tab_indicator_material = 2131231664;
    R$drawable.abc_tab_indicator_mtrl_alpha = 2131231665;
    R$drawable.abc_text_cursor_material = 2131231666;
    R$drawable.abc_text_select_handle_left_mtrl = 2131231667;
    R$drawable.abc_text_select_handle_middle_mtrl = 2131231668;
    R$drawable.abc_text_select_handle_right_mtrl = 2131231669;
    R$drawable.abc_textfield_activated_mtrl_alpha = 2131231670;
    R$drawable.abc_textfield_default_mtrl_alpha = 2131231671;
    R$drawable.abc_textfield_search_activated_mtrl_alpha = 2131231672;
    R$drawable.abc_textfield_search_default_mtrl_alpha = 2131231673;
    R$drawable.abc_textfield_search_material = 2131231674;
    R$drawable.abc_vector_test = 2131231675;
    // Here the values stop being consecutive: the step from 2131231675 to 2131231711 is the first
    // of several jumps in this block.
    R$drawable.avd_hide_password = 2131231711;
    R$drawable.avd_show_password = 2131231712;
    R$drawable.btn_checkbox_checked_mtrl = 2131231757;
    R$drawable.btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231758;
    R$drawable.btn_checkbox_unchecked_mtrl = 2131231759;
    R$drawable.btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231760;
    R$drawable.btn_radio_off_mtrl = 2131231763;
    R$drawable.btn_radio_off_to_on_mtrl_animation = 2131231764;
    R$drawable.btn_radio_on_mtrl = 2131231765;
    R$drawable.btn_radio_on_to_off_mtrl_animation = 2131231766;
    R$drawable.design_fab_background = 2131231871;
    R$drawable.design_ic_visibility = 2131231872;
    R$drawable.design_ic_visibility_off = 2131231873;
    R$drawable.design_password_eye = 2131231874;
    R$drawable.design_snackbar_background = 2131231875;
    // Worked span check for the whole block: 2131233066 minus 2131231597 is 1469, so the range
    // covers 1470 values. The fields here hold 180 of them, and the other 1290 are held by none.
    R$drawable.ic_arrow_back_black_24 = 2131231993;
    R$drawable.ic_clear_black_24 = 2131232030;
    R$drawable.ic_clock_black_24dp = 2131232032;
    R$drawable.ic_keyboard_black_24dp = 2131232196;
    R$drawable.ic_m3_chip_check = 2131232207;
    R$drawable.ic_m3_chip_checked_circle = 2131232208;
    R$drawable.ic_m3_chip_close = 2131232209;
    R$drawable.ic_mtrl_checked_circle = 2131232349;
    R$drawable.ic_mtrl_chip_checked_black = 2131232350;
    R$drawable.ic_mtrl_chip_checked_circle = 2131232351;
    R$drawable.ic_mtrl_chip_close_circle = 2131232352;
    R$drawable.ic_search_black_24 = 2131232386;
    // 2131232671 follows ic_search_black_24 at 2131232386, a jump of 285.
    R$drawable.m3_appbar_background = 2131232671;
    R$drawable.m3_avd_hide_password = 2131232672;
    R$drawable.m3_avd_show_password = 2131232673;
    R$drawable.m3_password_eye = 2131232674;
    R$drawable.m3_popupmenu_background_overlay = 2131232675;
    R$drawable.m3_radiobutton_ripple = 2131232676;
    R$drawable.m3_selection_control_ripple = 2131232677;
    R$drawable.m3_tabs_background = 2131232678;
    R$drawable.m3_tabs_line_indicator = 2131232679;
    R$drawable.m3_tabs_rounded_line_indicator = 2131232680;
    R$drawable.m3_tabs_transparent_background = 2131232681;
    R$drawable.material_cursor_drawable = 2131232686;
    R$drawable.material_ic_calendar_black_24dp = 2131232687;
    R$drawable.material_ic_clear_black_24dp = 2131232688;
    R$drawable.material_ic_edit_black_24dp = 2131232689;
    R$drawable.material_ic_keyboard_arrow_left_black_24dp = 2131232690;
    R$drawable.material_ic_keyboard_arrow_next_black_24dp = 2131232691;
    R$drawable.material_ic_keyboard_arrow_previous_black_24dp = 2131232692;
    R$drawable.material_ic_keyboard_arrow_right_black_24dp = 2131232693;
    R$drawable.material_ic_menu_arrow_down_black_24dp = 2131232694;
    R$drawable.material_ic_menu_arrow_up_black_24dp = 2131232695;
    // 2131232800 is 105 above material_ic_menu_arrow_up_black_24dp at 2131232695.
    R$drawable.mtrl_bottomsheet_drag_handle = 2131232800;
    R$drawable.mtrl_checkbox_button = 2131232801;
    R$drawable.mtrl_checkbox_button_checked_unchecked = 2131232802;
    R$drawable.mtrl_checkbox_button_icon = 2131232803;
    R$drawable.mtrl_checkbox_button_icon_checked_indeterminate = 2131232804;
    R$drawable.mtrl_checkbox_button_icon_checked_unchecked = 2131232805;
    R$drawable.mtrl_checkbox_button_icon_indeterminate_checked = 2131232806;
    R$drawable.mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232807;
    R$drawable.mtrl_checkbox_button_icon_unchecked_checked = 2131232808;
    R$drawable.mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232809;
    R$drawable.mtrl_checkbox_button_unchecked_checked = 2131232810;
    R$drawable.mtrl_dialog_background = 2131232811;
    R$drawable.mtrl_dropdown_arrow = 2131232812;
    R$drawable.mtrl_ic_arrow_drop_down = 2131232813;
    R$drawable.mtrl_ic_arrow_drop_up = 2131232814;
    R$drawable.mtrl_ic_cancel = 2131232815;
    R$drawable.mtrl_ic_check_mark = 2131232816;
    R$drawable.mtrl_ic_checkbox_checked = 2131232817;
    R$drawable.mtrl_ic_checkbox_unchecked = 2131232818;
    R$drawable.mtrl_ic_error = 2131232819;
    R$drawable.mtrl_ic_indeterminate = 2131232820;
    R$drawable.mtrl_navigation_bar_item_background = 2131232821;
    R$drawable.mtrl_popupmenu_background = 2131232822;
    R$drawable.mtrl_popupmenu_background_overlay = 2131232823;
    R$drawable.mtrl_switch_thumb = 2131232824;
    R$drawable.mtrl_switch_thumb_checked = 2131232825;
    R$drawable.mtrl_switch_thumb_checked_pressed = 2131232826;
    R$drawable.mtrl_switch_thumb_checked_unchecked = 2131232827;
    R$drawable.mtrl_switch_thumb_pressed = 2131232828;
    R$drawable.mtrl_switch_thumb_pressed_checked = 2131232829;
    R$drawable.mtrl_switch_thumb_pressed_unchecked = 2131232830;
    R$drawable.mtrl_switch_thumb_unchecked = 2131232831;
    R$drawable.mtrl_switch_thumb_unchecked_checked = 2131232832;
    R$drawable.mtrl_switch_thumb_unchecked_pressed = 2131232833;
    R$drawable.mtrl_switch_track = 2131232834;
    R$drawable.mtrl_switch_track_decoration = 2131232835;
    R$drawable.mtrl_tabs_default_indicator = 2131232836;
    R$drawable.navigation_empty_icon = 2131232837;
    R$drawable.notification_action_background = 2131232839;
    R$drawable.notification_bg = 2131232840;
    R$drawable.notification_bg_low = 2131232841;
    R$drawable.notification_bg_low_normal = 2131232842;
    R$drawable.notification_bg_low_pressed = 2131232843;
    R$drawable.notification_bg_normal = 2131232844;
    R$drawable.notification_bg_normal_pressed = 2131232845;
    R$drawable.notification_icon_background = 2131232846;
    R$drawable.notification_template_icon_bg = 2131232848;
    R$drawable.notification_template_icon_low_bg = 2131232849;
    R$drawable.notification_tile_bg = 2131232850;
    R$drawable.notify_panel_notification_icon_bg = 2131232851;
    R$drawable.test_level_drawable = 2131233062;
    // The last two values, 2131233065 and 2131233066, skip 2131233063 and 2131233064 after
    // test_level_drawable.
    R$drawable.tooltip_frame_dark = 2131233065;
    R$drawable.tooltip_frame_light = 2131233066;
  }

  /**
   * Private and empty, so outside code cannot create an instance, and nothing in the class depends
   * on one.
   */
  private R$drawable() {
  }
}
