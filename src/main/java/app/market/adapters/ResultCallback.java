package app.market.adapters;

import android.view.ViewGroup;

import app.callbacks.BandCallback;

public class ResultCallback implements BandCallback {
    public final CatalogService fragment;
    public final int requestCode;

    public ResultCallback(CatalogService fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onError() {
        // Errors produce no visible effect; only the tag is read.
        String tag = CatalogService.TAG;
    }

    @Override
    public void a(Object... data) {
        final ViewGroup viewGroup = fragment.recyclerView;
        // Unlike GroupPostCallback, this does not check for null, so it throws if the recycler
        // view is already gone.
        viewGroup.post(new BannerInsertRunnable(this, requestCode, data));
    }
}
