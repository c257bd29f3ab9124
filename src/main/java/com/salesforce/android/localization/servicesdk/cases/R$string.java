/*
 * Integer ids for the string resources used by the case screens, held as static final int
 * constants. Code passes these ids to resource lookups to get the localized text. The ids
 * themselves are not the text.
 */
package com.salesforce.android.localization.servicesdk.cases;

public final class R$string {
    /**
     * The private constructor blocks instances, so the class only holds these constants.
     */
    private R$string() {
    }

    /**
     * Each value is a fixed id that must match an entry in the app's compiled resource table. If a
     * constant refers to an id that isn't in the table, the lookup fails at run time, not at
     * compile time.
     */
    public static final int case_discard_case_confirmation_dialog_message_text = 2131886492;
    public static final int case_notification_channel_id = 2131886493;
    public static final int case_notification_channel_name = 2131886494;
    /**
     * The ids from here to the end of the case group are one apart, in the same alphabetical order
     * as their names.
     */
    public static final int cases_cancel_button_text = 2131886495;
    public static final int cases_case_create_error_snackbar_text = 2131886496;
    public static final int cases_case_created_success_message_sub_text = 2131886497;
    public static final int cases_case_created_success_message_text = 2131886498;
    public static final int cases_case_feed_default_title_text = 2131886499;
    public static final int cases_case_list_item_removed_snackbar_message_text = 2131886500;
    public static final int cases_case_list_out_of_date_snackbar_text = 2131886501;
    public static final int cases_case_list_view_empty_message_text = 2131886502;
    public static final int cases_case_publisher_view_title = 2131886503;
    public static final int cases_close_button_text = 2131886504;
    public static final int cases_continue_button_text = 2131886505;
    public static final int cases_create_new_case_button_content_description = 2131886506;
    public static final int cases_creating_case_progress_dialog_message_text = 2131886507;
    public static final int cases_creating_case_progress_dialog_title_text = 2131886508;
    public static final int cases_discard_case_confirmation_dialog_title_text = 2131886509;
    /**
     * These are paired title and subtitle texts for error states, taken from the generic, list and
     * network entries below.
     */
    public static final int cases_generic_error_subtitle_text = 2131886510;
    public static final int cases_generic_error_title_text = 2131886511;
    public static final int cases_horizontal_rule_today_text = 2131886512;
    public static final int cases_list_view_error_subtitle_text = 2131886513;
    public static final int cases_navigate_back_content_description = 2131886514;
    public static final int cases_network_error_subtitle_text = 2131886515;
    public static final int cases_network_error_title_text = 2131886516;
    public static final int cases_post_comment_error_snackbar_text = 2131886517;
    public static final int cases_send_item_title_text = 2131886518;
    public static final int cases_snackbar_refresh_action_text = 2131886519;
    public static final int cases_snackbar_retry_action_text = 2131886520;
    public static final int cases_snackbar_undo_action_text = 2131886521;
    public static final int cases_timestamp_just_now_text = 2131886522;
    public static final int cases_unread_indicator_content_description = 2131886523;
    /**
     * These are texts for field validation messages shown on case forms.
     */
    public static final int cases_validation_error_field_required_text = 2131886524;
    public static final int cases_validation_error_invalid_field_text = 2131886525;
    public static final int cases_validation_error_length_invalid_text = 2131886526;
    /**
     * The salesforce_ entries come from a separate range of ids that starts well above the case
     * entries.
     */
    public static final int salesforce_message_input_hint = 2131888857;
    public static final int salesforce_received_message_footer_separator = 2131888858;
    public static final int salesforce_select_photo_content_description = 2131888859;
    public static final int salesforce_send_message_content_description = 2131888860;
    public static final int salesforce_sent_photo_content_description = 2131888861;
}
