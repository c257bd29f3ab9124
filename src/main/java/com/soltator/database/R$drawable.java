/*
 * Holds a fixed table of named integer constants, one per drawable name, with no logic and no
 * mutable state. Callers read a field by name and pass the int on; nothing here looks a value up,
 * checks it, or maps an int back to a name. Each field is a compile-time constant, so its value is
 * copied into any class that reads it when that class is compiled, and callers see an edited value
 * only after they are rebuilt. Values rise strictly from the first field to the last, so no two
 * names share an int.
 */
package com.soltator.database;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * from outside, and every access goes through the static fields. The dollar sign is an ordinary
 * character of the identifier here, so other source refers to the class as R$drawable, spelled
 * exactly as declared.
 */
public final class R$drawable {

    /**
     * Opens an unbroken run of 86 fields, ending at abc_vector_test, whose values go up by exactly
     * one per line: 2131230922 plus 85 gives 2131231007, the last value of the run. A field added
     * by hand must keep the ascending order and must not reuse a value. Otherwise two names would
     * stand for the same int, and a switch whose case labels used both names would fail to compile
     * as a duplicate label.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230922;
    /**
     * Each field is a static final int with a literal initializer, which makes it a constant
     * expression. It may therefore serve as a switch case label or an annotation element value,
     * and the compiler folds it into the reading class instead of emitting a field read at run
     * time.
     */
    public static final int abc_action_bar_item_background_material = 2131230923;
    public static final int abc_btn_borderless_material = 2131230924;
    public static final int abc_btn_check_material = 2131230925;
    public static final int abc_btn_check_material_anim = 2131230926;
    /**
     * The numeric suffixes here, and on the radio, switch and scrubber names below, belong to the
     * names only; the values ignore them. For example, _000 is 2131230927 and _015 is 2131230928,
     * one apart rather than fifteen.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230927;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230928;
    public static final int abc_btn_colored_material = 2131230929;
    public static final int abc_btn_default_mtrl_shape = 2131230930;
    public static final int abc_btn_radio_material = 2131230931;
    public static final int abc_btn_radio_material_anim = 2131230932;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230933;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230934;
    /**
     * Likewise _00001 and _00012 sit on adjacent values, 2131230935 and 2131230936, so no field's
     * value can be worked out from the digits in its name.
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
    public static final int abc_vector_test = 2131231007;
    /**
     * From here on, values still rise but skip numbers: agent_initial_avatar is 2131231025, 18
     * above the end of the first run. Gaps between neighbours vary widely, up to 300 between
     * fancy_price_button_shape and floral_36. Code must therefore never derive one drawable's int
     * from another by adding an offset.
     */
    public static final int agent_initial_avatar = 2131231025;
    public static final int avd_hide_password = 2131231035;
    public static final int avd_show_password = 2131231036;
    public static final int award_winning = 2131231039;
    public static final int best_user_rated = 2131231072;
    public static final int blackberries_36 = 2131231077;
    /**
     * Each checkbox state name and its transition name take consecutive values, 2131231117 through
     * 2131231120, and the radio set below takes 2131231136 through 2131231139. Nothing in this
     * class links a state to its transition, so any pairing is left to callers.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231117;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231118;
    public static final int btn_checkbox_unchecked_mtrl = 2131231119;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231120;
    public static final int btn_radio_off_mtrl = 2131231136;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231137;
    public static final int btn_radio_on_mtrl = 2131231138;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231139;
    public static final int caramel_36 = 2131231174;
    /**
     * Thirteen cases_ fields fill 2131231192 through 2131231204 with no gap, and 1204 minus 1192
     * plus one confirms the count.
     */
    public static final int cases_ic_arrow_back = 2131231192;
    public static final int cases_ic_check = 2131231193;
    public static final int cases_ic_clear = 2131231194;
    public static final int cases_ic_cloud = 2131231195;
    public static final int cases_ic_compose = 2131231196;
    public static final int cases_ic_empty_inbox = 2131231197;
    public static final int cases_ic_error = 2131231198;
    public static final int cases_ic_offline = 2131231199;
    public static final int cases_ic_send = 2131231200;
    public static final int cases_ic_success_icon = 2131231201;
    public static final int cases_list_divider = 2131231202;
    public static final int cases_scrollbar = 2131231203;
    public static final int cases_unread_indicator = 2131231204;
    public static final int change_background_shape = 2131231212;
    /**
     * The chat_ names and cheapest_available form one unbroken run from 2131231221 to 2131231239.
     * A shared prefix does not mark a separate block, since cheapest_available simply continues
     * the same sequence.
     */
    public static final int chat_button = 2131231221;
    public static final int chat_button_pressed = 2131231222;
    public static final int chat_footer_menu_item = 2131231223;
    public static final int chat_ic_bubble = 2131231224;
    public static final int chat_ic_close = 2131231225;
    public static final int chat_ic_collapse = 2131231226;
    public static final int chat_ic_error = 2131231227;
    public static final int chat_ic_footer_menu = 2131231228;
    public static final int chat_ic_last_photo = 2131231229;
    public static final int chat_ic_minimized_connecting = 2131231230;
    public static final int chat_ic_photo_gallery = 2131231231;
    public static final int chat_menu_bottom_button = 2131231232;
    public static final int chat_menu_button = 2131231233;
    public static final int chat_menu_header = 2131231234;
    public static final int chat_menu_solo_button = 2131231235;
    public static final int chat_menu_speech_arrow = 2131231236;
    public static final int chat_menu_top_button = 2131231237;
    public static final int chat_minimized_message_indicator = 2131231238;
    public static final int cheapest_available = 2131231239;
    public static final int chocolate_36 = 2131231254;
    public static final int citrus_36 = 2131231258;
    /**
     * The three com_ fields occupy 2131231290 to 2131231292. Three values are then skipped before
     * the common_ run starts at 2131231296.
     */
    public static final int com_mixpanel_android_close_new = 2131231290;
    public static final int com_mixpanel_android_logo = 2131231291;
    public static final int com_mixpanel_android_mini_inapp_rounded = 2131231292;
    /**
     * Twenty common_ fields run from 2131231296 to 2131231315. Each dark and light base name is
     * followed by its _focused, _normal and _normal_background forms on adjacent values, while the
     * _disabled names stand alone, so a state's int has to be read by its full name and cannot be
     * built from a base name.
     */
    public static final int common_full_open_on_phone = 2131231296;
    public static final int common_google_signin_btn_icon_dark = 2131231297;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231298;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231299;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231300;
    public static final int common_google_signin_btn_icon_disabled = 2131231301;
    public static final int common_google_signin_btn_icon_light = 2131231302;
    public static final int common_google_signin_btn_icon_light_focused = 2131231303;
    public static final int common_google_signin_btn_icon_light_normal = 2131231304;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231305;
    public static final int common_google_signin_btn_text_dark = 2131231306;
    public static final int common_google_signin_btn_text_dark_focused = 2131231307;
    public static final int common_google_signin_btn_text_dark_normal = 2131231308;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231309;
    public static final int common_google_signin_btn_text_disabled = 2131231310;
    public static final int common_google_signin_btn_text_light = 2131231311;
    public static final int common_google_signin_btn_text_light_focused = 2131231312;
    public static final int common_google_signin_btn_text_light_normal = 2131231313;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231314;
    public static final int common_ic_clear = 2131231315;
    public static final int critic_favorite = 2131231331;
    /**
     * The six design_ fields are consecutive, 2131231351 to 2131231356.
     */
    public static final int design_bottom_navigation_item_background = 2131231351;
    public static final int design_fab_background = 2131231352;
    public static final int design_ic_visibility = 2131231353;
    public static final int design_ic_visibility_off = 2131231354;
    public static final int design_password_eye = 2131231355;
    public static final int design_snackbar_background = 2131231356;
    public static final int dried_fruit_36 = 2131231375;
    /**
     * Fields are ordered by value, not alphabetically. quavavik_outlined_button, at 2131231380,
     * sits between dried_fruit_36 at 2131231375 and earthy_36 at 2131231381, so a new field
     * belongs at the place its value dictates, not its name.
     */
    public static final int quavavik_outlined_button = 2131231380;
    public static final int earthy_36 = 2131231381;
    public static final int fancy_price_button_shape = 2131231405;
    /**
     * floral_36 is 300 above the previous field, 2131231705 against 2131231405, which is the
     * widest gap in the table.
     */
    public static final int floral_36 = 2131231705;
    public static final int friends_review_collage = 2131231773;
    public static final int googleg_disabled_color_18 = 2131231782;
    public static final int googleg_standard_color_18 = 2131231783;
    /**
     * Each food name below comes as three fields, plain _20, white_20 and white_48, usually on
     * consecutive values such as 2131231837 to 2131231839 here. The fruity set breaks this pattern
     * with 2131232040, then 2131232042 and 2131232043, so adding 1 and 2 to the plain value would
     * give the wrong white variants.
     */
    public static final int ic_aperitif_20 = 2131231837;
    public static final int ic_aperitif_white_20 = 2131231838;
    public static final int ic_aperitif_white_48 = 2131231839;
    /**
     * ic_arrow_down_24dp takes 2131231841 and skips 2131231840, so the food triples do not start
     * at fixed offsets from one another either; for instance, beef starts at 2131231871 and
     * bluecheese at 2131231876.
     */
    public static final int ic_arrow_down_24dp = 2131231841;
    public static final int ic_beef_20 = 2131231871;
    public static final int ic_beef_white_20 = 2131231872;
    public static final int ic_beef_white_48 = 2131231873;
    public static final int ic_bluecheese_20 = 2131231876;
    public static final int ic_bluecheese_white_20 = 2131231877;
    public static final int ic_bluecheese_white_48 = 2131231878;
    public static final int ic_curedmeat_20 = 2131231947;
    public static final int ic_curedmeat_white_20 = 2131231948;
    public static final int ic_curedmeat_white_48 = 2131231949;
    public static final int ic_email_24 = 2131231970;
    public static final int ic_fruity_20 = 2131232040;
    public static final int ic_fruity_white_20 = 2131232042;
    public static final int ic_fruity_white_48 = 2131232043;
    public static final int ic_goatcheese_20 = 2131232053;
    public static final int ic_goatcheese_white_20 = 2131232054;
    public static final int ic_goatcheese_white_48 = 2131232055;
    public static final int ic_hardcheese_20 = 2131232068;
    public static final int ic_hardcheese_white_20 = 2131232069;
    public static final int ic_hardcheese_white_48 = 2131232070;
    public static final int ic_junkfood_20 = 2131232091;
    public static final int ic_junkfood_white_20 = 2131232092;
    public static final int ic_junkfood_white_48 = 2131232093;
    public static final int ic_lamb_20 = 2131232095;
    public static final int ic_lamb_white_20 = 2131232096;
    public static final int ic_lamb_white_48 = 2131232097;
    public static final int ic_leanfish_20 = 2131232101;
    public static final int ic_leanfish_white_20 = 2131232102;
    public static final int ic_leanfish_white_48 = 2131232103;
    /**
     * The four ic_mtrl_ fields, 2131232141 to 2131232144, run straight into the mushrooms set at
     * 2131232145, so value order mixes name families together.
     */
    public static final int ic_mtrl_checked_circle = 2131232141;
    public static final int ic_mtrl_chip_checked_black = 2131232142;
    public static final int ic_mtrl_chip_checked_circle = 2131232143;
    public static final int ic_mtrl_chip_close_circle = 2131232144;
    public static final int ic_mushrooms_20 = 2131232145;
    public static final int ic_mushrooms_white_20 = 2131232146;
    public static final int ic_mushrooms_white_48 = 2131232147;
    public static final int ic_pasta_20 = 2131232165;
    public static final int ic_pasta_white_20 = 2131232166;
    public static final int ic_pasta_white_48 = 2131232167;
    public static final int ic_pork_20 = 2131232192;
    public static final int ic_pork_white_20 = 2131232193;
    public static final int ic_pork_white_48 = 2131232194;
    public static final int ic_poultry_20 = 2131232195;
    public static final int ic_poultry_white_20 = 2131232196;
    public static final int ic_poultry_white_48 = 2131232197;
    public static final int ic_richfish_20 = 2131232233;
    public static final int ic_richfish_white_20 = 2131232234;
    public static final int ic_richfish_white_48 = 2131232235;
    public static final int ic_shellfish_20 = 2131232255;
    public static final int ic_shellfish_white_20 = 2131232256;
    public static final int ic_shellfish_white_48 = 2131232257;
    /**
     * Nine ic_signal_ fields hold 2131232260 through 2131232268 without a gap. The class offers no
     * array or listing of them, so code that walks the set needs its own list of names.
     */
    public static final int ic_signal_fewerwines = 2131232260;
    public static final int ic_signal_lessfrequentdeliveries = 2131232261;
    public static final int ic_signal_nothome = 2131232262;
    public static final int ic_signal_notmygrape = 2131232263;
    public static final int ic_signal_notmyprice = 2131232264;
    public static final int ic_signal_notmystyle = 2131232265;
    public static final int ic_signal_notmything = 2131232266;
    public static final int ic_signal_notmytype = 2131232267;
    public static final int ic_signal_problemwithorder = 2131232268;
    public static final int ic_snacks_20 = 2131232270;
    public static final int ic_snacks_white_20 = 2131232271;
    public static final int ic_snacks_white_48 = 2131232272;
    public static final int ic_softcheese_20 = 2131232281;
    public static final int ic_softcheese_white_20 = 2131232282;
    public static final int ic_softcheese_white_48 = 2131232283;
    public static final int ic_spicy_20 = 2131232296;
    public static final int ic_spicy_white_20 = 2131232297;
    public static final int ic_spicy_white_48 = 2131232298;
    public static final int ic_support_24 = 2131232317;
    public static final int ic_sweet_20 = 2131232319;
    public static final int ic_sweet_white_20 = 2131232320;
    public static final int ic_sweet_white_48 = 2131232321;
    public static final int ic_veal_20 = 2131232351;
    public static final int ic_veal_white_20 = 2131232352;
    public static final int ic_veal_white_48 = 2131232353;
    public static final int ic_vegetarian_20 = 2131232354;
    public static final int ic_vegetarian_white_20 = 2131232355;
    public static final int ic_vegetarian_white_48 = 2131232356;
    public static final int ic_venison_20 = 2131232357;
    public static final int ic_venison_white_20 = 2131232358;
    public static final int ic_venison_white_48 = 2131232359;
    /**
     * img_509403 keeps its digits as part of the name, and they have no relation to its value,
     * 2131232507.
     */
    public static final int img_509403 = 2131232507;
    public static final int kb_icon_favicon = 2131232534;
    public static final int kb_icon_hero = 2131232535;
    /**
     * The seventeen knowledge_ fields are consecutive, 2131232539 through 2131232555.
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
    public static final int latest_available = 2131232564;
    public static final int line = 2131232575;
    public static final int link_preview_arrow = 2131232578;
    public static final int logo = 2131232586;
    /**
     * The seven material_ic_ fields are consecutive, 2131232615 to 2131232621.
     */
    public static final int material_ic_calendar_black_24dp = 2131232615;
    public static final int material_ic_clear_black_24dp = 2131232616;
    public static final int material_ic_edit_black_24dp = 2131232617;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232618;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232619;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232620;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232621;
    public static final int micro_bio_36 = 2131232632;
    public static final int most_user_rated = 2131232644;
    /**
     * Nine mtrl_ fields run from 2131232646 to 2131232654, one value above most_user_rated at
     * 2131232644.
     */
    public static final int mtrl_dialog_background = 2131232646;
    public static final int mtrl_dropdown_arrow = 2131232647;
    public static final int mtrl_ic_arrow_drop_down = 2131232648;
    public static final int mtrl_ic_arrow_drop_up = 2131232649;
    public static final int mtrl_ic_cancel = 2131232650;
    public static final int mtrl_ic_error = 2131232651;
    public static final int mtrl_popupmenu_background = 2131232652;
    public static final int mtrl_popupmenu_background_dark = 2131232653;
    public static final int mtrl_tabs_default_indicator = 2131232654;
    public static final int navigation_empty_icon = 2131232676;
    public static final int non_oak_36 = 2131232686;
    /**
     * notification_action_background is 2131232693, and the next field starts at 2131232695,
     * skipping 2131232694. The eleven fields from notification_bg to
     * notify_panel_notification_icon_bg then run without a gap to 2131232705.
     */
    public static final int notification_action_background = 2131232693;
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
    public static final int oaky_36 = 2131232707;
    public static final int oldest_available = 2131232710;
    public static final int pepper_36 = 2131232733;
    public static final int plums_36 = 2131232743;
    public static final int preference_list_divider_material = 2131232765;
    public static final int price_agent_badge = 2131232768;
    public static final int price_qpr = 2131232772;
    public static final int progress_indeterminate_horizontal_material = 2131232790;
    public static final int raspberries_36 = 2131232818;
    public static final int red_berries_36 = 2131232831;
    /**
     * The sixteen fields starting here share one prefix and fill 2131232871 through 2131232886
     * with no gap.
     */
    public static final int salesforce_agent_avatar = 2131232871;
    public static final int salesforce_button = 2131232872;
    public static final int salesforce_button_solid = 2131232873;
    public static final int salesforce_chat_service_icon = 2131232874;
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
    public static final int spices_36 = 2131232971;
    public static final int strawberries_36 = 2131232998;
    /**
     * test_custom_background lies 141 above the previous field, 2131233139 against 2131232998,
     * which is another of the wide gaps.
     */
    public static final int test_custom_background = 2131233139;
    public static final int tooltip_frame_dark = 2131233160;
    public static final int tooltip_frame_light = 2131233161;
    public static final int top_listed = 2131233163;
    public static final int top_ranked = 2131233164;
    public static final int tree_fruit_36 = 2131233178;
    public static final int tropical_36 = 2131233192;
    public static final int vanilla_36 = 2131233341;
    public static final int vector_drawable_progress_indeterminate_horizontal = 2131233348;
    public static final int vegetal_36 = 2131233349;
    /**
     * The last field holds the highest value, 2131233462. That is 16,250,185 below
     * Integer.MAX_VALUE, so every value here is a positive int.
     */
    public static final int wsa_winning = 2131233462;

    /**
     * Private and empty, so no code outside the class can create an instance. Every member is
     * static, so an instance would hold nothing anyway.
     */
    private R$drawable() {
    }
}
