/*
 * Completes a wishlist change from the search screen. If the screen is still live, it saves a
 * successfully returned vintage, hides the search layout and reports to the wishlist listener. The
 * listener gets true for any HTTP reply, including an unsuccessful one, and false on a transport
 * failure.
 */
package app.fragment.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import app.vintage.VintageHelper;
import app.wine.data.WineSummary;

public class VintageSearchCallback implements Callback<VintageBackend> {
    public final SearchAllSoltatorFragment fragment;
    /**
     * Listener told of the outcome once per call, unless the screen is gone or finishing.
     */
    public final WineSummary.WishListListener callback;

    public VintageSearchCallback(SearchAllSoltatorFragment fragment, WineSummary.WishListListener callback){
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        if(response.isSuccessful()) {
            // Only a successful reply is saved; an error reply stores nothing.
            VintageHelper.saveVintage(response.body(), false);
        }

        // The search layout is hidden before the listener runs, on both paths.
        AnimationUtils.hideView(fragment.callbacks.getSearchLayout());

        callback.onWishListChanged(true);
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        AnimationUtils.hideView(fragment.callbacks.getSearchLayout());

        callback.onWishListChanged(false);
    }
}
