/*
 * Gives TopRatedFragment the wish-listed action type, and a screen type that depends on whether
 * the profile belongs to the current user. loadNextPage runs at most one AsyncTask at a time. In
 * the background it fetches one page from the wishlist endpoint, saves each vintage through
 * VintageHelper and reports the count to pagingScrollHelper. Back on the main thread it either
 * adds the page to the adapter or shows the empty layout, then clears loadTask.
 */
package com.soltator.profile;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.io.IOException;
import java.util.List;

import app.api.ApiClient;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;

/**
 * Lists the wines that the user (arguments "arg_user_id" / "arg_user_seo") has wish-listed, a page
 * of 20 at a time from the user's wishlist on the server, in the rated-wines list of TopRatedFragment.
 */
public class WishlistFragment extends TopRatedFragment {

    @Override
    public UserVintageUnified.ActionType getActionType() {
        return UserVintageUnified.ActionType.WAS_WISHLISTED;
    }

    @Override
    public TrackingSource getScreenType() {
        return CoreApplication.getCurrentUserId() == userId ? TrackingSource.MYPROFILE_WISHLIST : TrackingSource.PROFILE_WISHLIST;
    }

    @Override
    public void loadNextPage(final long page) {
        // While a load is in flight, further calls do nothing until onPostExecute clears loadTask.
        if (loadTask != null)
            return;

        loadTask = new AsyncTask<Void, Void, List<UserVintageUnifiedBackend>>() {

            @Override
            public List<UserVintageUnifiedBackend> doInBackground(Void... params) {
                List<UserVintageUnifiedBackend> list;
                try {
                    // The SEO name is used unless it is empty, in which case the numeric id is
                    // used. The offset is page × 20, so page 2 asks for 20 items starting at 40.
                    list = ApiClient.getInstance()
                            .getApi()
                            .getWishlistForUser(TextUtils.isEmpty(userSeo) ? Long.toString(userId) : userSeo, (int) page * 20, 20)
                            .execute().body();
                    // A null body reports zero added items and still returns null, so on the first
                    // page the empty layout shows.
                    if (list != null) {
                        for (UserVintageUnifiedBackend v : list) {
                            if (v.vintage != null) {
                                VintageHelper.saveVintage(v.vintage, false);
                            }
                        }
                    }
                    pagingScrollHelper.setAdded(list != null ? list.size() : 0);
                } catch (IOException e) {
                    // On a network failure setAdded is not reached, and null goes to
                    // onPostExecute.
                    list = null;
                }
                return list;
            }

            @Override
            public void onPostExecute(List<UserVintageUnifiedBackend> result) {
                // Only the first page shows the empty state; an empty or failed later page leaves
                // the list as it is.
                if (page == DEFAULT_PAGE && (result == null || result.isEmpty())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyMessage.setText(null);
                } else if (result != null) {
                    // Adds the page to the end; earlier pages stay in place.
                    adapter.items.addAll(result);
                    adapter.notifyDataSetChanged();
                }
                progressContainer.setVisibility(View.GONE);
                loadTask = null;
            }
        };
        loadTask.execute();
        // The spinner shows only for the first page, and onPostExecute hides it whatever the
        // result.
        if (page == DEFAULT_PAGE) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }
}
