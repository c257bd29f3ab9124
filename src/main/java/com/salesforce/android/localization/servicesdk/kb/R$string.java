/*
 * Integer ids for the knowledge-base string resources, held as static final int constants for
 * resource lookups. The class cannot be instantiated.
 */
package com.salesforce.android.localization.servicesdk.kb;

public final class R$string {
    /**
     * Only the constants below are used, so the constructor is private.
     */
    private R$string() {
    }

    /**
     * The knowledge_ ids are consecutive and follow the alphabetical order of their names. Each
     * one must still match an entry in the compiled resource table.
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
    /**
     * The error, empty and network entries each come as a main text plus a subtext.
     */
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
     * This id comes from the salesforce_ range and sits apart from the knowledge_ ids above.
     */
    public static final int salesforce_close_minimize_view_content_description = 2131888856;
}
