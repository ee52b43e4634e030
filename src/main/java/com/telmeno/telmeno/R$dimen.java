/*
 * Gives each named dimension entry a fixed int value, held in a static field of a class that
 * cannot be instantiated. The values increase down the listing, in runs that climb by one
 * separated by jumps. The fields are static but not final, so they are read at run time rather
 * than inlined, cannot be case labels, and an assignment anywhere changes the value every later
 * reader gets.
 */
package com.telmeno.telmeno;

/**
 * Declared final, and its only constructor is private, so it can be neither subclassed nor
 * instantiated from outside.
 */
public final class R$dimen {
    private R$dimen() {}

    /**
     * The three about_ fields are consecutive, 2131165265 to 2131165267.
     */
    public static int about_license_icon_width = 2131165265;
    public static int about_privacy_icon_width = 2131165266;
    public static int about_row_icon_height = 2131165267;
    /**
     * This run starts 1149 above about_row_icon_height and climbs by one per field for 45 fields,
     * ending at home_title_height, 2131166460. A field's value is 2131166416 plus its offset in
     * the run. For example, home_land_header_height is at offset 23 and holds 2131166439.
     */
    public static int home_bottom_bar_background_height = 2131166416;
    public static int home_bottom_bar_height = 2131166417;
    public static int home_bottom_bar_horizontal_margin = 2131166418;
    public static int home_bottom_bar_icon_size = 2131166419;
    public static int home_bottom_bar_label_text_size = 2131166420;
    public static int home_bottom_bar_max_width = 2131166421;
    public static int home_content_bottom_padding = 2131166422;
    public static int home_content_padding = 2131166423;
    public static int home_content_top_margin = 2131166424;
    public static int home_feature_icon_intrinsic_height = 2131166425;
    public static int home_feature_icon_intrinsic_width = 2131166426;
    public static int home_land_card_gap_half = 2131166427;
    public static int home_land_card_padding_vertical = 2131166428;
    public static int home_land_connection_end_margin = 2131166429;
    public static int home_land_content_bottom_padding = 2131166430;
    public static int home_land_content_end_padding = 2131166431;
    public static int home_land_content_start_padding = 2131166432;
    public static int home_land_content_top_padding = 2131166433;
    public static int home_land_engine_text_start_margin = 2131166434;
    public static int home_land_feature_centered_icon_height = 2131166435;
    public static int home_land_feature_icon_label_gap = 2131166436;
    public static int home_land_function_grid_min_height = 2131166437;
    public static int home_land_header_art_end_margin = 2131166438;
    public static int home_land_header_height = 2131166439;
    public static int home_land_history_text_start_margin = 2131166440;
    public static int home_land_logo_height = 2131166441;
    public static int home_land_logo_start_margin = 2131166442;
    public static int home_land_navigation_icon_size = 2131166443;
    public static int home_land_primary_icon_height = 2131166444;
    public static int home_land_primary_icon_width = 2131166445;
    public static int home_land_quick_action_inner_gap_half = 2131166446;
    public static int home_land_quick_action_padding = 2131166447;
    public static int home_land_quick_action_row_gap = 2131166448;
    public static int home_land_quick_actions_height = 2131166449;
    public static int home_land_quick_actions_vertical_margin = 2131166450;
    public static int home_land_quick_actions_width = 2131166451;
    public static int home_land_secondary_icon_height = 2131166452;
    public static int home_land_secondary_icon_width = 2131166453;
    public static int home_land_section_label_start_margin = 2131166454;
    public static int home_land_text_size_emphasis = 2131166455;
    public static int home_land_text_size_primary = 2131166456;
    public static int home_land_text_size_secondary = 2131166457;
    public static int home_land_user_help_text_size = 2131166458;
    public static int home_quick_icon_intrinsic_size = 2131166459;
    public static int home_title_height = 2131166460;
    /**
     * list_row_leading_icon_size holds 2131166464, so no field in this class holds 2131166461 to
     * 2131166463.
     */
    public static int list_row_leading_icon_size = 2131166464;
    /**
     * The six main_land_navigation fields hold 2131166759 to 2131166764 in name order.
     */
    public static int main_land_navigation_area_width = 2131166759;
    public static int main_land_navigation_items_height = 2131166760;
    public static int main_land_navigation_surface_bottom_margin = 2131166761;
    public static int main_land_navigation_surface_end_margin = 2131166762;
    public static int main_land_navigation_surface_top_margin = 2131166763;
    public static int main_land_navigation_surface_width = 2131166764;
    /**
     * From my_land_avatar_size at 2131167016 to my_row_icon_size at 2131167038, 23 fields climb by
     * one with no gap. my_row_icon_size continues the run even though its name lacks land.
     */
    public static int my_land_avatar_size = 2131167016;
    public static int my_land_content_end_margin = 2131167017;
    public static int my_land_content_margin = 2131167018;
    public static int my_land_header_action_gap = 2131167019;
    public static int my_land_header_action_height = 2131167020;
    public static int my_land_header_action_icon_size = 2131167021;
    public static int my_land_header_action_max_width = 2131167022;
    public static int my_land_header_action_min_width = 2131167023;
    public static int my_land_header_end_padding = 2131167024;
    public static int my_land_header_height = 2131167025;
    public static int my_land_header_start_padding = 2131167026;
    public static int my_land_profile_action_gap = 2131167027;
    public static int my_land_profile_name_start_margin = 2131167028;
    public static int my_land_profile_points_width = 2131167029;
    public static int my_land_profile_sign_width = 2131167030;
    public static int my_land_row_arrow_end_margin = 2131167031;
    public static int my_land_row_horizontal_padding = 2131167032;
    public static int my_land_row_icon_size = 2131167033;
    public static int my_land_row_icon_text_gap = 2131167034;
    public static int my_land_row_min_height = 2131167035;
    public static int my_land_row_vertical_padding = 2131167036;
    public static int my_land_text_size_name = 2131167037;
    public static int my_row_icon_size = 2131167038;
}
