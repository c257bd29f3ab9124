/*
 * Reacts to a band load by posting a ReferralBannerInsertTask for the stored position onto the
 * recycler view's queue. If recyclerView is null the success is dropped, and errors trigger
 * nothing.
 */
package app.market.adapters;

import android.view.ViewGroup;

import app.callbacks.BandCallback;

public class GroupCallback implements BandCallback {
    public final MarketAdapter adapter;
    public final int position;

    public GroupCallback(MarketAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(Object... params) {
        ViewGroup group = adapter.recyclerView;
        if (group != null)
            group.post(new ReferralBannerInsertTask(this, position));
    }

    @Override
    public void onError() {
        String tag = MarketAdapter.TAG;
    }
}
