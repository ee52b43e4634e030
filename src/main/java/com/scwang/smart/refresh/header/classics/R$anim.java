/*
 * Maps each of 40 names to a fixed integer: every field is declared with no value and then set
 * exactly once by the static initializer, in declaration order. The values rise strictly from
 * 2130771968 to 2130772027, so no two fields share a number and each number picks out a single
 * name. The fields are not final, so they are not constant expressions: they cannot be switch case
 * labels or annotation values, and callers read them at run time.
 */
package com.scwang.smart.refresh.header.classics;

/**
 * Holds only static state, and the private constructor below blocks instances, so callers read the
 * fields through the class name, as in R$anim.abc_fade_in.
 */
public final class R$anim {

  /**
   * The default 0 is never seen from outside. Under the Java rules, any outside read first
   * triggers class initialization, which runs the static block, so this read yields 2130771968.
   */
  public static int abc_fade_in;

  public static int abc_fade_out;

  public static int abc_grow_fade_in_from_bottom;

  public static int abc_popup_enter;

  public static int abc_popup_exit;

  public static int abc_shrink_fade_out_from_bottom;

  public static int abc_slide_in_bottom;

  public static int abc_slide_in_top;

  public static int abc_slide_out_bottom;

  public static int abc_slide_out_top;

  public static int abc_tooltip_enter;

  public static int abc_tooltip_exit;

  public static int btn_checkbox_to_checked_box_inner_merged_animation;

  public static int btn_checkbox_to_checked_box_outer_merged_animation;

  public static int btn_checkbox_to_checked_icon_null_animation;

  public static int btn_checkbox_to_unchecked_box_inner_merged_animation;

  public static int btn_checkbox_to_unchecked_check_path_merged_animation;

  public static int btn_checkbox_to_unchecked_icon_null_animation;

  public static int btn_radio_to_off_mtrl_dot_group_animation;

  public static int btn_radio_to_off_mtrl_ring_outer_animation;

  public static int btn_radio_to_off_mtrl_ring_outer_path_animation;

  public static int btn_radio_to_on_mtrl_dot_group_animation;

  public static int btn_radio_to_on_mtrl_ring_outer_animation;

  public static int btn_radio_to_on_mtrl_ring_outer_path_animation;

  public static int design_bottom_sheet_slide_in;

  public static int design_bottom_sheet_slide_out;

  public static int design_snackbar_in;

  public static int design_snackbar_out;

  public static int fragment_fast_out_extra_slow_in;

  public static int linear_indeterminate_line1_head_interpolator;

  public static int linear_indeterminate_line1_tail_interpolator;

  public static int linear_indeterminate_line2_head_interpolator;

  public static int linear_indeterminate_line2_tail_interpolator;

  public static int m3_bottom_sheet_slide_in;

  public static int m3_bottom_sheet_slide_out;

  public static int m3_motion_fade_enter;

  public static int m3_motion_fade_exit;

  public static int mtrl_bottom_sheet_slide_in;

  public static int mtrl_bottom_sheet_slide_out;

  public static int mtrl_card_lowers_interpolator;

  static {
    // The first twelve assignments take the consecutive values 2130771968 to 2130771979.
    R$anim.abc_fade_in = 2130771968;
    R$anim.abc_fade_out = 2130771969;
    R$anim.abc_grow_fade_in_from_bottom = 2130771970;
    R$anim.abc_popup_enter = 2130771971;
    R$anim.abc_popup_exit = 2130771972;
    R$anim.abc_shrink_fade_out_from_bottom = 2130771973;
    R$anim.abc_slide_in_bottom = 2130771974;
    R$anim.abc_slide_in_top = 2130771975;
    R$anim.abc_slide_out_bottom = 2130771976;
    R$anim.abc_slide_out_top = 2130771977;
    R$anim.abc_tooltip_enter = 2130771978;
    R$anim.abc_tooltip_exit = 2130771979;
    // Jumps from 2130771979 to 2130771984, so four values belong to no field here. The next
    // sixteen assignments then run without a gap up to 2130771999.
    R$anim.btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
    R$anim.btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
    R$anim.btn_checkbox_to_checked_icon_null_animation = 2130771986;
    R$anim.btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
    R$anim.btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
    R$anim.btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
    R$anim.btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
    R$anim.btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
    R$anim.btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
    R$anim.btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
    R$anim.btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
    R$anim.btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
    R$anim.design_bottom_sheet_slide_in = 2130771996;
    R$anim.design_bottom_sheet_slide_out = 2130771997;
    R$anim.design_snackbar_in = 2130771998;
    R$anim.design_snackbar_out = 2130771999;
    // Jumps by 15 from 2130771999, leaving fourteen values in between unused by this class.
    R$anim.fragment_fast_out_extra_slow_in = 2130772014;
    R$anim.linear_indeterminate_line1_head_interpolator = 2130772015;
    R$anim.linear_indeterminate_line1_tail_interpolator = 2130772016;
    R$anim.linear_indeterminate_line2_head_interpolator = 2130772017;
    R$anim.linear_indeterminate_line2_tail_interpolator = 2130772018;
    R$anim.m3_bottom_sheet_slide_in = 2130772019;
    R$anim.m3_bottom_sheet_slide_out = 2130772020;
    R$anim.m3_motion_fade_enter = 2130772021;
    R$anim.m3_motion_fade_exit = 2130772022;
    // Skips 2130772023 and 2130772024. Worked check for the whole block: 2130772027 minus
    // 2130771968, plus one, gives a span of 60 values, and 40 fields leave 20 unused, which is 4 +
    // 14 + 2.
    R$anim.mtrl_bottom_sheet_slide_in = 2130772025;
    R$anim.mtrl_bottom_sheet_slide_out = 2130772026;
    R$anim.mtrl_card_lowers_interpolator = 2130772027;
  }

  /**
   * Private and empty, so outside code cannot create an instance, and nothing in the class depends
   * on one.
   */
  private R$anim() {
  }
}
