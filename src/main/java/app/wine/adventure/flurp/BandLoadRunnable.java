/*
 * Background job, started by ChapterLayoutRunnable, that runs the ExploreLoader fetches for a
 * chapter fragment and then posts ChapterUpdateRunnable to the UI thread. Each fetch receives the
 * fragment's activity, adapter and communityReviewState.
 */
package app.wine.adventure.flurp;

import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;
import com.soltator.wine_adventure.models.WineBand;

import adventure.logic.ExploreLoader;

public final class BandLoadRunnable implements Runnable {

    public final SelneNiaChapterFragment fragment;

    public BandLoadRunnable(SelneNiaChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ExploreLoader.fetchExplores(fragment.getActivity(), fragment.adapter, fragment.communityReviewState);
        ExploreLoader.fetchOneVintages(fragment.getActivity(), fragment.adapter, fragment.communityReviewState);
        ExploreLoader.fetchTopLists(fragment.getActivity(), fragment.adapter, fragment.communityReviewState);
        ExploreLoader.loadExploreBands(fragment.getActivity(), fragment.adapter, fragment.communityReviewState);

        // The activity is checked after each band fetch, so a closing screen ends the loop early
        // and skips the UI update. With no bands the loop is skipped.
        for(WineBand wineBand : fragment.communityReviewState.wineBands) {
            ExploreLoader.fetchExploreBand(wineBand, true);
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
        }

        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.getActivity().runOnUiThread(new ChapterUpdateRunnable(fragment));
        }
    }
}
