/*
 * Holds integer identifiers for string resources so code in this package can refer to labels,
 * hints, content descriptions and error texts by constant rather than by literal text. Each field
 * is a public static final int compile-time constant, so javac copies its value into every class
 * that reads it; a caller compiled against one value keeps that value until it is itself
 * recompiled. The class carries no state or behaviour beyond these constants.
 */
package com.salesforce.android.knowledge.ui;

/**
 * Being final with only a private constructor, the class acts purely as a namespace for the
 * constants: it cannot be subclassed, and it cannot be instantiated outside itself.
 */
public final class R$string {

    /**
     * Private, so that creating an instance fails to compile outside this class; nothing in the
     * class calls it.
     */
    private R$string() {}

    /**
     * The library_android_database_sqlcipher entries describe one library through its author,
     * websites, open-source flag, description, name, version and links; their values run from
     * 2131887508 to 2131887516, rising by one per field in the order written.
     */
    public static final int library_android_database_sqlcipher_author = 2131887508;
    public static final int library_android_database_sqlcipher_authorWebsite = 2131887509;
    public static final int library_android_database_sqlcipher_isOpenSource = 2131887510;
    public static final int library_android_database_sqlcipher_libraryDescription = 2131887511;
    public static final int library_android_database_sqlcipher_libraryName = 2131887512;
    public static final int library_android_database_sqlcipher_libraryVersion = 2131887513;
    public static final int library_android_database_sqlcipher_libraryWebsite = 2131887514;
    public static final int library_android_database_sqlcipher_licenseLink = 2131887515;
    public static final int library_android_database_sqlcipher_repositoryLink = 2131887516;
    /**
     * Field order here does not follow value order: this entry is 2131887645, while the next group
     * resumes at 2131887921, and lookups depend only on the value.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131887645;
    public static final int password_toggle_content_description = 2131887921;
    public static final int path_password_eye = 2131887922;
    public static final int path_password_eye_mask_strike_through = 2131887923;
    public static final int path_password_eye_mask_visible = 2131887924;
    public static final int path_password_strike_through = 2131887925;
    public static final int status_bar_notification_info_overflow = 2131889128;
    /**
     * default_account_type (2131886813) comes before account_type (2131886128) although its value
     * is larger, which again shows that placement in this file carries no meaning.
     */
    public static final int default_account_type = 2131886813;
    public static final int account_type = 2131886128;
    /**
     * The abc_ entries run without a gap from 2131886085 to 2131886111, one per field in the order
     * written.
     */
    public static final int abc_action_bar_home_description = 2131886085;
    public static final int abc_action_bar_up_description = 2131886086;
    public static final int abc_action_menu_overflow_description = 2131886087;
    public static final int abc_action_mode_done = 2131886088;
    public static final int abc_activity_chooser_view_see_all = 2131886089;
    public static final int abc_activitychooserview_choose_application = 2131886090;
    public static final int abc_capital_off = 2131886091;
    public static final int abc_capital_on = 2131886092;
    public static final int abc_menu_alt_shortcut_label = 2131886093;
    public static final int abc_menu_ctrl_shortcut_label = 2131886094;
    public static final int abc_menu_delete_shortcut_label = 2131886095;
    public static final int abc_menu_enter_shortcut_label = 2131886096;
    public static final int abc_menu_function_shortcut_label = 2131886097;
    public static final int abc_menu_meta_shortcut_label = 2131886098;
    public static final int abc_menu_shift_shortcut_label = 2131886099;
    public static final int abc_menu_space_shortcut_label = 2131886100;
    public static final int abc_menu_sym_shortcut_label = 2131886101;
    public static final int abc_prepend_shortcut_label = 2131886102;
    public static final int abc_search_hint = 2131886103;
    public static final int abc_searchview_description_clear = 2131886104;
    public static final int abc_searchview_description_query = 2131886105;
    public static final int abc_searchview_description_search = 2131886106;
    public static final int abc_searchview_description_submit = 2131886107;
    public static final int abc_searchview_description_voice = 2131886108;
    public static final int abc_shareactionprovider_share_with = 2131886109;
    public static final int abc_shareactionprovider_share_with_application = 2131886110;
    public static final int abc_toolbar_collapse_description = 2131886111;
    public static final int search_menu_title = 2131888917;
    public static final int app_name = 2131886323;
    public static final int appbar_scrolling_view_behavior = 2131886327;
    public static final int bottom_sheet_behavior = 2131886428;
    /**
     * Values need not be contiguous: character_counter_content_description is 2131886553 and
     * character_counter_pattern is 2131886555, so 2131886554 is not used by any field here.
     */
    public static final int character_counter_content_description = 2131886553;
    public static final int character_counter_pattern = 2131886555;
    /**
     * The chat connection banner has one text for the connected state and one for the disconnected
     * state, at adjacent values 2131886558 and 2131886559.
     */
    public static final int chat_connection_banner_connected_text = 2131886558;
    public static final int chat_connection_banner_disconnected_text = 2131886559;
    public static final int fab_transformation_scrim_behavior = 2131887075;
    public static final int fab_transformation_sheet_behavior = 2131887076;
    public static final int hide_bottom_view_on_scroll_behavior = 2131887313;
    /**
     * The knowledge_ entries run from 2131887443 to 2131887465 with no gap, so each name in this
     * group maps to its own id.
     */
    public static final int knowledge_action_close = 2131887443;
    public static final int knowledge_action_minimize = 2131887444;
    public static final int knowledge_action_search = 2131887445;
    public static final int knowledge_article_is_empty = 2131887446;
    public static final int knowledge_article_is_empty_subtext = 2131887447;
    public static final int knowledge_category_category_header = 2131887448;
    public static final int knowledge_category_is_empty = 2131887449;
    public static final int knowledge_category_is_empty_subtext = 2131887450;
    public static final int knowledge_category_see_more = 2131887451;
    public static final int knowledge_error = 2131887452;
    public static final int knowledge_error_subtext = 2131887453;
    public static final int knowledge_home_expand = 2131887454;
    public static final int knowledge_home_expanded = 2131887455;
    public static final int knowledge_home_label = 2131887456;
    public static final int knowledge_home_showMore = 2131887457;
    public static final int knowledge_loading = 2131887458;
    public static final int knowledge_network_error = 2131887459;
    public static final int knowledge_network_error_subtext = 2131887460;
    public static final int knowledge_search_description = 2131887461;
    public static final int knowledge_search_empty_description = 2131887462;
    public static final int knowledge_search_empty_title = 2131887463;
    public static final int knowledge_search_hint = 2131887464;
    public static final int knowledge_search_title = 2131887465;
    /**
     * The final group, 2131888856 through 2131888861, covers a message input hint, a footer
     * separator and content descriptions for closing, selecting, sending and sent-photo views;
     * each value is distinct from every other value in this class.
     */
    public static final int salesforce_close_minimize_view_content_description = 2131888856;
    public static final int salesforce_message_input_hint = 2131888857;
    public static final int salesforce_received_message_footer_separator = 2131888858;
    public static final int salesforce_select_photo_content_description = 2131888859;
    public static final int salesforce_send_message_content_description = 2131888860;
    public static final int salesforce_sent_photo_content_description = 2131888861;
}
