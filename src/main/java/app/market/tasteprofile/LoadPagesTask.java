/*
 * Fetches the fragment's items for its current objectType and posts a CacheUpdateTask with them to
 * the UI thread.
 */
package app.market.tasteprofile;

import com.soltator.elbevik.fragments.BaseUPPFragment;

import app.evdazo.WineDetails;

import java.util.List;

public final class LoadPagesTask implements Runnable {
    public final BaseUPPFragment fragment;

    @Override
    public final void run() {
        BaseUPPFragment baseUPPFragment = this.fragment;
        List<WineDetails.WineDetailsEntry> items = baseUPPFragment.getItems(baseUPPFragment.objectType);
        // The update is skipped, and the loaded items dropped, when the fragment has no
        // RecyclerView or is no longer attached to an activity.
        if (baseUPPFragment.recyclerView != null && baseUPPFragment.getActivity() != null) {
            baseUPPFragment.getActivity().runOnUiThread(new CacheUpdateTask(baseUPPFragment, items));
        }
    }

    public LoadPagesTask(BaseUPPFragment baseUPPFragment) {
        this.fragment = baseUPPFragment;
    }
}
