/*
 * Runnable that loads the adapter's top-list section from a URI with a source name and type; the
 * GroupPostCallback it passes posts the loaded data back to the RecyclerView on the UI thread.
 */
package app.market.adapters;

import android.net.Uri;

import java.io.IOException;
import java.util.Objects;

public final class UriLoadTask implements Runnable {
    public final MarketAdapter fragment;
    public final Uri uri;
    public final String sourceName;
    public final String sourceType;

    @Override
    public final void run() {
        MarketAdapter fragment = this.fragment;
        Uri uri = this.uri;
        String sourceName = this.sourceName;
        String sourceType = this.sourceType;
        // Throws NullPointerException before loading if no adapter was given.
        Objects.requireNonNull(fragment);
        try {
            fragment.topListSection.loadFromUri(uri, sourceName, sourceType, new GroupPostCallback(fragment));
        } catch (IOException e) {
        }
    }

    public UriLoadTask(MarketAdapter fragment, Uri uri, String sourceName, String sourceType) {
        this.fragment = fragment;
        this.uri = uri;
        this.sourceName = sourceName;
        this.sourceType = sourceType;
    }
}
