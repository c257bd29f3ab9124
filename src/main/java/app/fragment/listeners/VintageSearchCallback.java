package app.fragment.listeners;

import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import app.vintage.VintageHelper;
import app.wine.data.WineSummary;

/**
 * Handles the result of a wishlist vintage request from the search screen.
 */
public class VintageSearchCallback implements w.f<VintageBackend> {
    public final SearchAllSoltatorFragment fragment;
    public final WineSummary.WishListListener callback;

    public VintageSearchCallback(SearchAllSoltatorFragment fragment, WineSummary.WishListListener callback){
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void w(w.d_2<VintageBackend> call, w.a0_2<VintageBackend> response) {
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        // Only a successful response is stored; the progress view is hidden and the listener told
        // true either way.
        if(response.a()) {
            VintageHelper.saveVintage(response.b, false);
        }

        AnimationUtils.hideView(fragment.callbacks.getProgressView());

        callback.onWishListChanged(true);
    }

    @Override
    public void k(w.d_2<VintageBackend> call, Throwable t) {
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        AnimationUtils.hideView(fragment.callbacks.getProgressView());

        // On network failure the listener is told the change did not happen.
        callback.onWishListChanged(false);
    }
}
