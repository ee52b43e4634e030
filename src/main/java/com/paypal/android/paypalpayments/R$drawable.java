/*
 * Holds integer handles for drawable resources as public static fields that other code reads by
 * name and passes wherever an Android API takes a drawable resource ID. The class has no logic and
 * no instances, and its only state is this field table, which every reader in the process shares.
 * Because the fields are not final, each read fetches the field's current value at run time
 * instead of a number copied into the reader's own code.
 */
package com.paypal.android.paypalpayments;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from outside and works purely as a namespace for the static fields. The dollar sign
 * is an ordinary identifier character in Java, so code refers to the class by this exact name.
 */
public final class R$drawable
{

    /**
     * Every field here is public static int without final, so none is a compile-time constant:
     * none can appear as a switch case label or an annotation element value, and code that
     * branches on one of these IDs has to compare with if/else instead. Any class can also assign
     * to these fields, and the new ID is then what every later reader sees.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f08036d;
    public static int abc_action_bar_item_background_material = 0x7f08036e;
    public static int abc_btn_borderless_material = 0x7f08036f;
    public static int abc_btn_check_material = 0x7f080370;
    public static int abc_btn_check_material_anim = 0x7f080371;
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f080372;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f080373;
    public static int abc_btn_colored_material = 0x7f080374;
    public static int abc_btn_default_mtrl_shape = 0x7f080375;
    public static int abc_btn_radio_material = 0x7f080376;
    public static int abc_btn_radio_material_anim = 0x7f080377;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080378;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080379;
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f08037a;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f08037b;
    public static int abc_cab_background_internal_bg = 0x7f08037c;
    public static int abc_cab_background_top_material = 0x7f08037d;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f08037e;
    public static int abc_control_background_material = 0x7f08037f;
    public static int abc_dialog_material_background = 0x7f080380;
    public static int abc_edit_text_material = 0x7f080381;
    public static int abc_ic_ab_back_material = 0x7f080382;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080383;
    public static int abc_ic_clear_material = 0x7f080384;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080385;
    public static int abc_ic_go_search_api_material = 0x7f080386;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080387;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080388;
    public static int abc_ic_menu_overflow_material = 0x7f080389;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08038a;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f08038b;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f08038c;
    public static int abc_ic_search_api_material = 0x7f08038d;
    public static int abc_ic_voice_search_api_material = 0x7f08038e;
    public static int abc_item_background_holo_dark = 0x7f08038f;
    public static int abc_item_background_holo_light = 0x7f080390;
    public static int abc_list_divider_material = 0x7f080391;
    public static int abc_list_divider_mtrl_alpha = 0x7f080392;
    public static int abc_list_focused_holo = 0x7f080393;
    public static int abc_list_longpressed_holo = 0x7f080394;
    public static int abc_list_pressed_holo_dark = 0x7f080395;
    public static int abc_list_pressed_holo_light = 0x7f080396;
    public static int abc_list_selector_background_transition_holo_dark = 0x7f080397;
    public static int abc_list_selector_background_transition_holo_light = 0x7f080398;
    public static int abc_list_selector_disabled_holo_dark = 0x7f080399;
    public static int abc_list_selector_disabled_holo_light = 0x7f08039a;
    public static int abc_list_selector_holo_dark = 0x7f08039b;
    public static int abc_list_selector_holo_light = 0x7f08039c;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f08039d;
    public static int abc_popup_background_mtrl_mult = 0x7f08039e;
    public static int abc_ratingbar_indicator_material = 0x7f08039f;
    public static int abc_ratingbar_material = 0x7f0803a0;
    public static int abc_ratingbar_small_material = 0x7f0803a1;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f0803a2;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0803a3;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0803a4;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f0803a5;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f0803a6;
    public static int abc_seekbar_thumb_material = 0x7f0803a7;
    public static int abc_seekbar_tick_mark_material = 0x7f0803a8;
    public static int abc_seekbar_track_material = 0x7f0803a9;
    public static int abc_spinner_mtrl_am_alpha = 0x7f0803aa;
    public static int abc_spinner_textfield_background_material = 0x7f0803ab;
    public static int abc_star_black_48dp = 0x7f0803ac;
    public static int abc_star_half_black_48dp = 0x7f0803ad;
    public static int abc_switch_thumb_material = 0x7f0803ae;
    public static int abc_switch_track_mtrl_alpha = 0x7f0803af;
    public static int abc_tab_indicator_material = 0x7f0803b0;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f0803b1;
    public static int abc_text_cursor_material = 0x7f0803b2;
    public static int abc_text_select_handle_left_mtrl = 0x7f0803b3;
    public static int abc_text_select_handle_middle_mtrl = 0x7f0803b4;
    public static int abc_text_select_handle_right_mtrl = 0x7f0803b5;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f0803b6;
    public static int abc_textfield_default_mtrl_alpha = 0x7f0803b7;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0803b8;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f0803b9;
    public static int abc_textfield_search_material = 0x7f0803ba;
    public static int abc_vector_test = 0x7f0803bb;
    /**
     * Values rise strictly in declaration order, so every ID in the table is distinct, but they
     * are not contiguous: abc_vector_test is 0x7f0803bb while avd_hide_password is 0x7f0803df, a
     * jump of 0x24 (36). Do not derive one ID from another by adding an offset, or enumerate these
     * drawables by walking a numeric range; look each one up by its field name.
     */
    public static int avd_hide_password = 0x7f0803df;
    public static int avd_show_password = 0x7f0803e0;
    public static int btn_checkbox_checked_mtrl = 0x7f08040d;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08040e;
    public static int btn_checkbox_unchecked_mtrl = 0x7f08040f;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080410;
    public static int btn_radio_off_mtrl = 0x7f080413;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f080414;
    public static int btn_radio_on_mtrl = 0x7f080415;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f080416;
    public static int design_fab_background = 0x7f08047f;
    public static int design_ic_visibility = 0x7f080480;
    public static int design_ic_visibility_off = 0x7f080481;
    public static int design_password_eye = 0x7f080482;
    public static int design_snackbar_background = 0x7f080483;
    /**
     * Another gap: design_snackbar_background is 0x7f080483 and ic_clock_black_24dp is 0x7f080520,
     * a difference of 0x9d (157), and ic_keyboard_black_24dp at 0x7f0805c4 follows after a further
     * 0xa4 (164).
     */
    public static int ic_clock_black_24dp = 0x7f080520;
    public static int ic_keyboard_black_24dp = 0x7f0805c4;
    public static int ic_mtrl_checked_circle = 0x7f08065d;
    public static int ic_mtrl_chip_checked_black = 0x7f08065e;
    public static int ic_mtrl_chip_checked_circle = 0x7f08065f;
    public static int ic_mtrl_chip_close_circle = 0x7f080660;
    public static int material_cursor_drawable = 0x7f0807ae;
    public static int material_ic_calendar_black_24dp = 0x7f0807af;
    public static int material_ic_clear_black_24dp = 0x7f0807b0;
    public static int material_ic_edit_black_24dp = 0x7f0807b1;
    public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f0807b2;
    public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f0807b3;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0807b4;
    public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f0807b5;
    public static int material_ic_menu_arrow_down_black_24dp = 0x7f0807b6;
    public static int material_ic_menu_arrow_up_black_24dp = 0x7f0807b7;
    public static int mtrl_dialog_background = 0x7f08082b;
    public static int mtrl_dropdown_arrow = 0x7f08082c;
    public static int mtrl_ic_arrow_drop_down = 0x7f08082d;
    public static int mtrl_ic_arrow_drop_up = 0x7f08082e;
    public static int mtrl_ic_cancel = 0x7f08082f;
    /**
     * Within a run the step is usually one, yet single values are skipped as well: mtrl_ic_cancel
     * is 0x7f08082f and mtrl_ic_error is 0x7f080833, four higher, so even neighbours sharing a
     * prefix cannot be assumed to hold adjacent numbers.
     */
    public static int mtrl_ic_error = 0x7f080833;
    public static int mtrl_navigation_bar_item_background = 0x7f080835;
    public static int mtrl_popupmenu_background = 0x7f080836;
    public static int mtrl_tabs_default_indicator = 0x7f080844;
    public static int navigation_empty_icon = 0x7f080845;
    public static int notification_action_background = 0x7f080847;
    public static int notification_bg = 0x7f080848;
    public static int notification_bg_low = 0x7f080849;
    public static int notification_bg_low_normal = 0x7f08084a;
    public static int notification_bg_low_pressed = 0x7f08084b;
    public static int notification_bg_normal = 0x7f08084c;
    public static int notification_bg_normal_pressed = 0x7f08084d;
    public static int notification_icon_background = 0x7f08084e;
    /**
     * notification_icon_background is 0x7f08084e and this field is 0x7f080850; no field in this
     * class holds 0x7f08084f, so a reverse map from value to field name built over this table has
     * no entry for it.
     */
    public static int notification_template_icon_bg = 0x7f080850;
    public static int notification_template_icon_low_bg = 0x7f080851;
    public static int notification_tile_bg = 0x7f080852;
    public static int notify_panel_notification_icon_bg = 0x7f080853;
    /**
     * The last two fields hold the highest values in the table, 0x7f080929 and 0x7f08092a, reached
     * by a jump of 0xd6 (214) from notify_panel_notification_icon_bg at 0x7f080853.
     */
    public static int tooltip_frame_dark = 0x7f080929;
    public static int tooltip_frame_light = 0x7f08092a;

    /**
     * Empty and private, so only code inside this class could create an instance; since every
     * field is static, reading an ID never needs an object of this type.
     */
    private R$drawable()
    {
    }
}
