/*
 * Keeps a SearchService reference and acts as a mention-user listener, declaring no methods of its
 * own.
 */
package app.vintage;

import app.ui.adapters.MentionUserAdapter;

public final class HostCallback implements MentionUserAdapter.MentionUserListener {
    public final SearchService host;

    public HostCallback(SearchService host) {
        this.host = host;
    }
}
