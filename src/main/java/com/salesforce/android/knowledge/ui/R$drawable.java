/*
 * Maps each drawable name to a fixed int constant that other code reads as a plain number. The
 * class holds no state beyond these compile-time values and cannot be instantiated. The names are
 * sorted alphabetically and their values rise strictly with them, so every name has its own
 * number. Each field is a static final int set from a literal, so javac copies the value into
 * every class that uses it. Editing a number here therefore reaches only callers that are
 * recompiled.
 */
package com.salesforce.android.knowledge.ui;

/**
 * Declared final with a private constructor, so the type serves only as a holder for its
 * constants: nothing can subclass it and no code outside it can create an instance.
 */
public final class R$drawable {

    /**
     * The smallest value in the class; every later field holds a strictly larger number, which is
     * what keeps all values unique. A new entry should keep that property, since two names sharing
     * one number could not be told apart by code that compares only the int.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230922;
    public static final int abc_action_bar_item_background_material = 2131230923;
    public static final int abc_btn_borderless_material = 2131230924;
    public static final int abc_btn_check_material = 2131230925;
    /**
     * Values are not always consecutive: 2131230925 above is followed here by 2131230927, so no
     * field in this class uses 2131230926. Code must not assume that adding one to a constant
     * yields the next name's value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230927;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230928;
    public static final int abc_btn_colored_material = 2131230929;
    public static final int abc_btn_default_mtrl_shape = 2131230930;
    public static final int abc_btn_radio_material = 2131230931;
    /**
     * The same kind of skip as above: 2131230931 is followed by 2131230933, leaving 2131230932
     * unused by any field here.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230933;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230934;
    /**
     * Starts an unbroken run in which each following name is exactly one above the previous,
     * continuing to abc_vector_test.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230935;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230936;
    public static final int abc_cab_background_internal_bg = 2131230937;
    public static final int abc_cab_background_top_material = 2131230938;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230939;
    public static final int abc_control_background_material = 2131230940;
    public static final int abc_dialog_material_background = 2131230941;
    public static final int abc_edit_text_material = 2131230942;
    public static final int abc_ic_ab_back_material = 2131230943;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230944;
    public static final int abc_ic_clear_material = 2131230945;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230946;
    public static final int abc_ic_go_search_api_material = 2131230947;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230948;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230949;
    public static final int abc_ic_menu_overflow_material = 2131230950;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230951;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230952;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230953;
    public static final int abc_ic_search_api_material = 2131230954;
    public static final int abc_ic_star_black_16dp = 2131230955;
    public static final int abc_ic_star_black_36dp = 2131230956;
    public static final int abc_ic_star_black_48dp = 2131230957;
    public static final int abc_ic_star_half_black_16dp = 2131230958;
    public static final int abc_ic_star_half_black_36dp = 2131230959;
    public static final int abc_ic_star_half_black_48dp = 2131230960;
    public static final int abc_ic_voice_search_api_material = 2131230961;
    public static final int abc_item_background_holo_dark = 2131230962;
    public static final int abc_item_background_holo_light = 2131230963;
    public static final int abc_list_divider_material = 2131230964;
    public static final int abc_list_divider_mtrl_alpha = 2131230965;
    public static final int abc_list_focused_holo = 2131230966;
    public static final int abc_list_longpressed_holo = 2131230967;
    public static final int abc_list_pressed_holo_dark = 2131230968;
    public static final int abc_list_pressed_holo_light = 2131230969;
    /**
     * Part of that run: 2131230970 through 2131230975 cover the six list-selector names in
     * alphabetical order, one apart.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230970;
    public static final int abc_list_selector_background_transition_holo_light = 2131230971;
    public static final int abc_list_selector_disabled_holo_dark = 2131230972;
    public static final int abc_list_selector_disabled_holo_light = 2131230973;
    public static final int abc_list_selector_holo_dark = 2131230974;
    public static final int abc_list_selector_holo_light = 2131230975;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230976;
    public static final int abc_popup_background_mtrl_mult = 2131230977;
    public static final int abc_ratingbar_indicator_material = 2131230978;
    public static final int abc_ratingbar_material = 2131230979;
    public static final int abc_ratingbar_small_material = 2131230980;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230981;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230982;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230983;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230984;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230985;
    public static final int abc_seekbar_thumb_material = 2131230986;
    public static final int abc_seekbar_tick_mark_material = 2131230987;
    public static final int abc_seekbar_track_material = 2131230988;
    public static final int abc_spinner_mtrl_am_alpha = 2131230989;
    public static final int abc_spinner_textfield_background_material = 2131230990;
    public static final int abc_switch_thumb_material = 2131230991;
    public static final int abc_switch_track_mtrl_alpha = 2131230992;
    public static final int abc_tab_indicator_material = 2131230993;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230994;
    public static final int abc_text_cursor_material = 2131230995;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230996;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230997;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230998;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230999;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131231000;
    public static final int abc_text_select_handle_right_mtrl_light = 2131231001;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231002;
    public static final int abc_textfield_default_mtrl_alpha = 2131231003;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231004;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231005;
    public static final int abc_textfield_search_material = 2131231006;
    /**
     * Ends the run that began at 2131230935: 2131231007 minus 2131230935 is 72, plus one gives 73
     * values for 73 consecutive names with no gap.
     */
    public static final int abc_vector_test = 2131231007;
    /**
     * The next value is 2131231025, which is 18 above 2131231007, so the gap between neighbouring
     * names can be large even though ordering by name still matches ordering by value.
     */
    public static final int agent_initial_avatar = 2131231025;
    public static final int avd_hide_password = 2131231035;
    public static final int avd_show_password = 2131231036;
    /**
     * Jumps by 279, from 2131231036 on the line above to 2131231315. Gaps of this size recur
     * further down and carry no meaning in this class.
     */
    public static final int common_ic_clear = 2131231315;
    public static final int design_bottom_navigation_item_background = 2131231351;
    public static final int design_fab_background = 2131231352;
    public static final int design_ic_visibility = 2131231353;
    public static final int design_ic_visibility_off = 2131231354;
    public static final int design_password_eye = 2131231355;
    public static final int design_snackbar_background = 2131231356;
    /**
     * Resumes 786 above the previous field, at 2131232142, then continues one apart for the next
     * two names to 2131232144.
     */
    public static final int ic_mtrl_chip_checked_black = 2131232142;
    public static final int ic_mtrl_chip_checked_circle = 2131232143;
    public static final int ic_mtrl_chip_close_circle = 2131232144;
    /**
     * Begins seventeen consecutive values, 2131232539 through 2131232555; 2555 minus 2539 is 16,
     * plus one gives 17, one per name down to knowledge_search_results_empty.
     */
    public static final int knowledge_background_border = 2131232539;
    public static final int knowledge_header_gradient = 2131232540;
    public static final int knowledge_home_background = 2131232541;
    public static final int knowledge_ic_arrow_down = 2131232542;
    public static final int knowledge_ic_arrow_right = 2131232543;
    public static final int knowledge_ic_clear = 2131232544;
    public static final int knowledge_ic_empty = 2131232545;
    public static final int knowledge_ic_error = 2131232546;
    public static final int knowledge_ic_folder_open_black_18dp = 2131232547;
    public static final int knowledge_ic_home = 2131232548;
    public static final int knowledge_ic_minimize = 2131232549;
    public static final int knowledge_ic_nav_back = 2131232550;
    public static final int knowledge_ic_nav_back_icon = 2131232551;
    public static final int knowledge_ic_offline = 2131232552;
    public static final int knowledge_ic_search = 2131232553;
    public static final int knowledge_search_icon = 2131232554;
    public static final int knowledge_search_results_empty = 2131232555;
    /**
     * 2131232578 is 23 above 2131232555, another gap between alphabetically neighbouring names.
     */
    public static final int link_preview_arrow = 2131232578;
    public static final int mtrl_tabs_default_indicator = 2131232654;
    public static final int navigation_empty_icon = 2131232676;
    /**
     * Followed by 2131232695 rather than 2131232694, so the value between them is left unused
     * here.
     */
    public static final int notification_action_background = 2131232693;
    /**
     * Starts a run of eleven consecutive values ending at 2131232705 on
     * notify_panel_notification_icon_bg; 2705 minus 2695 is 10, plus one gives 11 names.
     */
    public static final int notification_bg = 2131232695;
    public static final int notification_bg_low = 2131232696;
    public static final int notification_bg_low_normal = 2131232697;
    public static final int notification_bg_low_pressed = 2131232698;
    public static final int notification_bg_normal = 2131232699;
    public static final int notification_bg_normal_pressed = 2131232700;
    public static final int notification_icon_background = 2131232701;
    public static final int notification_template_icon_bg = 2131232702;
    public static final int notification_template_icon_low_bg = 2131232703;
    public static final int notification_tile_bg = 2131232704;
    public static final int notify_panel_notification_icon_bg = 2131232705;
    /**
     * 2131232790 sits 85 above 2131232705, keeping the rising order despite the gap.
     */
    public static final int progress_indeterminate_horizontal_material = 2131232790;
    /**
     * 81 above the line before, at 2131232871; the next two names follow one apart.
     */
    public static final int salesforce_agent_avatar = 2131232871;
    public static final int salesforce_button = 2131232872;
    public static final int salesforce_button_solid = 2131232873;
    /**
     * 2131232873 is followed by 2131232875, leaving 2131232874 unused. The run then continues
     * without gaps through 2131232886: 2886 minus 2875 is 11, plus one gives 12 names.
     */
    public static final int salesforce_horizontal_rule = 2131232875;
    public static final int salesforce_ic_camera = 2131232876;
    public static final int salesforce_ic_message_send = 2131232877;
    public static final int salesforce_ic_minimize = 2131232878;
    public static final int salesforce_ic_warning = 2131232879;
    public static final int salesforce_loading_ball = 2131232880;
    public static final int salesforce_message_bubble_overlay = 2131232881;
    public static final int salesforce_message_bubble_received = 2131232882;
    public static final int salesforce_message_bubble_received_speech_arrow = 2131232883;
    public static final int salesforce_message_bubble_sent = 2131232884;
    public static final int salesforce_minimized_view = 2131232885;
    public static final int salesforce_minimized_view_toolbar = 2131232886;
    /**
     * Resumes 274 above 2131232886; the following name is exactly one higher.
     */
    public static final int tooltip_frame_dark = 2131233160;
    public static final int tooltip_frame_light = 2131233161;
    /**
     * The largest value in the class, 187 above 2131233161. A new name sorting after this one
     * would need a number above 2131233348 to keep values rising with names.
     */
    public static final int vector_drawable_progress_indeterminate_horizontal = 2131233348;

    /**
     * Private and empty, so the constants are reached only through the class name and never
     * through an instance. Together with the final modifier, this means code outside the class
     * cannot instantiate or extend the type.
     */
    private R$drawable() {}
}
