/*
 * AsyncTask that fetches the editorial top lists on a background thread. The request uses the user
 * id and the country and state from preferences, and every list returned is saved. On the main
 * thread the lists either go into the fragment, followed by loadTopLists, or the error state is
 * shown. The fragment's featuredTask is cleared however the task ends.
 */
package app.main.fragments;

import android.os.AsyncTask;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;

import com.soltator.CoreApplication;
import com.soltator.fragments.TopListsFragment;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * Loads the featured (editorial) top lists of the user's country, stores them, and then has the
 * fragment load its own top lists; a failed load shows the error page.
 */
public class FeaturedTopListsTask extends AsyncTask<Void, Void, List<TopListBackend>> {
    public final TopListsFragment fragment;

    public FeaturedTopListsTask(TopListsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<TopListBackend> doInBackground(Void... voids) {
        try {
            // execute runs the request on this background thread; the country falls back to "us"
            // and the state to null when the preferences hold none.
            Response<List<TopListBackend>> response = ApiClient.getInstance().getApi().getTopLists(
                    CoreApplication.getCurrentUserId(),
                    "editorial",
                    CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us"),
                    CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                    false).execute();
            // An unsuccessful response or a null body gives null, which onPostExecute turns into
            // the error state.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // Every list is saved before the result is returned, so storage is filled even if the
            // fragment is gone by the time onPostExecute runs.
            for (TopListBackend topListBackend : response.body()) {
                CheckoutUtils.saveTopList(topListBackend);
            }
            return response.body();
        } catch (IOException e) {
            AppUtils.logIoError("IOException: ", e, TopListsFragment.TAG);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<TopListBackend> lists) {
        // featuredTask is cleared before the isAdded check, so it is reset even when the fragment
        // was detached in the meantime.
        fragment.featuredTask = null;
        if (!fragment.isAdded()) {
            return;
        }
        if (lists == null) {
            TopListsFragment.showErrorState(fragment);
            return;
        }
        fragment.featuredTopLists = lists;
        // loadTopLists runs only after featuredTopLists is set, which keeps the featured-then-own
        // order.
        fragment.loadTopLists();
    }
}
