package app.market.adapters;

import android.view.ViewGroup;

import app.callbacks.BandCallback;

public class GroupPostCallback implements BandCallback {
    public final CatalogService fragment;

    public GroupPostCallback(CatalogService fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {

    }

    /**
     * The result is posted to the recycler view's message queue. If the view is gone, the data is
     * dropped.
     */
    @Override
    public void a(Object... data) {
        final ViewGroup viewGroup = fragment.recyclerView;
        if (viewGroup != null) {
            viewGroup.post(new TakeOverInsertRunnable(this, data));
        }
    }
}
