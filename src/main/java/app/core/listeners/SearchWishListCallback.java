/*
 * Search callback that checks the local vintage table for the vintage id before a wish list
 * change. For a missing vintage it shows the search layout and fetches the vintage details,
 * sending the stored state preference. The answer goes to a VintageSearchCallback built with the
 * fragment and the listener. For a stored vintage it tells the listener false right away.
 */
package app.core.listeners;

import com.soltator.CoreApplication;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.retrofit.TopListInclude;
import com.soltator.views.AnimationUtils;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.fragment.listeners.VintageSearchCallback;
import app.search.results.WineSearcher;
import app.wine.data.WineSummary;

/**
 * Makes sure a search result's vintage is stored before the wish list changes: fetches it when
 * missing, with the search layout shown as progress until VintageSearchCallback hides it.
 */
public final class SearchWishListCallback implements WineSearcher.SearchCallback {
    public final SearchAllSoltatorFragment fragment;

    public SearchWishListCallback(SearchAllSoltatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final WineSummary.WishListListener wishListListener, Long vintageId, boolean autoSync) {
        // Already stored: report false at once, with no network call.
        if (WineDatabaseHelper.getVintageDao().load(vintageId) == null) {
            // The layout is shown before the request is queued, so it stays visible for the whole
            // wait.
            AnimationUtils.showView(fragment.callbacks.getSearchLayout());
            // With no saved state the value is null, and it is sent to the request as it is.
            String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
            (autoSync ? ApiClient.getInstance().getApi()
                            .getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, state, true)
                    : ApiClient.getInstance().getApi()
                            .getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, state))
                    .enqueue(new VintageSearchCallback(fragment, wishListListener));
        } else {
            wishListListener.onWishListChanged(false);
        }
    }
}
