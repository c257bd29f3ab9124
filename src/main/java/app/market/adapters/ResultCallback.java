/*
 * Holds a request code from FragmentLoadTask and, on success, posts a BannerInsertRunnable with
 * that code and the loaded data to the adapter's RecyclerView, so the insert runs on the UI
 * thread.
 */
package app.market.adapters;

import android.view.ViewGroup;

import app.callbacks.BandCallback;

public class ResultCallback implements BandCallback {
    public final MarketAdapter fragment;
    public final int requestCode;

    public ResultCallback(MarketAdapter fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onError() {
        String tag = MarketAdapter.TAG;
    }

    @Override
    public void onSuccess(Object... data) {
        final ViewGroup viewGroup = fragment.recyclerView;
        viewGroup.post(new BannerInsertRunnable(this, requestCode, data));
    }
}
