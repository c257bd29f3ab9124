/*
 * On success, posts the loaded data in a TakeOverInsertRunnable to the adapter's RecyclerView so
 * the insert runs on the UI thread; with no RecyclerView the data is dropped.
 */
package app.market.adapters;

import android.view.ViewGroup;

import app.callbacks.BandCallback;

public class GroupPostCallback implements BandCallback {
    public final MarketAdapter fragment;

    public GroupPostCallback(MarketAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(Object... data) {
        final ViewGroup viewGroup = fragment.recyclerView;
        if (viewGroup != null) {
            viewGroup.post(new TakeOverInsertRunnable(this, data));
        }
    }
}
