package com.king.wechat.qrcode.scanning;

public final class R
{
    public static final class string
    {
        public static int abc_action_bar_home_description = 2132017169;
        public static int abc_action_bar_up_description = 2132017170;
        public static int abc_action_menu_overflow_description = 2132017171;
        public static int abc_action_mode_done = 2132017172;
        public static int abc_activity_chooser_view_see_all = 2132017173;
        public static int abc_activitychooserview_choose_application = 2132017174;
        public static int abc_capital_off = 2132017175;
        public static int abc_capital_on = 2132017176;
        public static int abc_menu_alt_shortcut_label = 2132017177;
        public static int abc_menu_ctrl_shortcut_label = 2132017178;
        public static int abc_menu_delete_shortcut_label = 2132017179;
        public static int abc_menu_enter_shortcut_label = 2132017180;
        public static int abc_menu_function_shortcut_label = 2132017181;
        public static int abc_menu_meta_shortcut_label = 2132017182;
        public static int abc_menu_shift_shortcut_label = 2132017183;
        public static int abc_menu_space_shortcut_label = 2132017184;
        public static int abc_menu_sym_shortcut_label = 2132017185;
        public static int abc_prepend_shortcut_label = 2132017186;
        public static int abc_search_hint = 2132017187;
        public static int abc_searchview_description_clear = 2132017188;
        public static int abc_searchview_description_query = 2132017189;
        public static int abc_searchview_description_search = 2132017190;
        public static int abc_searchview_description_submit = 2132017191;
        public static int abc_searchview_description_voice = 2132017192;
        public static int abc_shareactionprovider_share_with = 2132017193;
        public static int abc_shareactionprovider_share_with_application = 2132017194;
        public static int abc_toolbar_collapse_description = 2132017195;
        public static int search_menu_title = 2132018493;
        public static int status_bar_notification_info_overflow = 2132018599;

        private string() {
        }
    }

    public static final class raw
    {
        public static int camera_scan_beep = 2131951623;

        private raw() {
        }
    }

    public static final class layout
    {
        public static int abc_action_bar_title_item = 2131558417;
        public static int abc_action_bar_up_container = 2131558418;
        public static int abc_action_menu_item_layout = 2131558419;
        public static int abc_action_menu_layout = 2131558420;
        public static int abc_action_mode_bar = 2131558421;
        public static int abc_action_mode_close_item_material = 2131558422;
        public static int abc_activity_chooser_view = 2131558423;
        public static int abc_activity_chooser_view_list_item = 2131558424;
        public static int abc_alert_dialog_button_bar_material = 2131558425;
        public static int abc_alert_dialog_material = 2131558426;
        public static int abc_alert_dialog_title_material = 2131558427;
        public static int abc_cascading_menu_item_layout = 2131558428;
        public static int abc_dialog_title_material = 2131558429;
        public static int abc_expanded_menu_layout = 2131558430;
        public static int abc_list_menu_item_checkbox = 2131558431;
        public static int abc_list_menu_item_icon = 2131558432;
        public static int abc_list_menu_item_layout = 2131558433;
        public static int abc_list_menu_item_radio = 2131558434;
        public static int abc_popup_menu_header_item_layout = 2131558435;
        public static int abc_popup_menu_item_layout = 2131558436;
        public static int abc_screen_content_include = 2131558437;
        public static int abc_screen_simple = 2131558438;
        public static int abc_screen_simple_overlay_action_mode = 2131558439;
        public static int abc_screen_toolbar = 2131558440;
        public static int abc_search_dropdown_item_icons_2line = 2131558441;
        public static int abc_search_view = 2131558442;
        public static int abc_select_dialog_material = 2131558443;
        public static int abc_tooltip = 2131558444;
        public static int camera_scan = 2131558562;
        public static int custom_dialog = 2131558570;
        public static int notification_action = 2131558852;
        public static int notification_action_tombstone = 2131558853;
        public static int notification_template_custom_big = 2131558860;
        public static int notification_template_icon_group = 2131558861;
        public static int notification_template_part_chronometer = 2131558865;
        public static int notification_template_part_time = 2131558866;
        public static int select_dialog_item_material = 2131558894;
        public static int select_dialog_multichoice_material = 2131558895;
        public static int select_dialog_singlechoice_material = 2131558896;
        public static int support_simple_spinner_dropdown_item = 2131558899;
        public static int wechat_camera_scan = 2131558918;

        private layout() {
        }
    }
}
