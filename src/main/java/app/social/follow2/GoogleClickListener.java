/*
 * Handles a tap on the gmail pill by passing the GOOGLE network to the section's filter callback.
 */
package app.social.follow2;

import android.view.View;

import app.ui.adapters.SocialPillAdapter;
import d.v.callbacks.FilterItemCallback;

public final class GoogleClickListener implements View.OnClickListener {
    public final SocialMediaAdapter adapter;

    public GoogleClickListener(SocialMediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        SocialMediaAdapter socialMediaAdapter = this.adapter;
        SocialPillAdapter.SocialNetwork2 network = SocialPillAdapter.SocialNetwork2.GOOGLE;
        FilterItemCallback callback = socialMediaAdapter.callback;
        // The callback is null when the fragment given to SocialMediaAdapter did not implement
        // FilterItemCallback; the tap then does nothing.
        if (callback != null) {
            callback.onFilterSelected(network);
        }
    }
}
