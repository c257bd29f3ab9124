/*
 * Loads country-specific data for a review row and hands it to the UI thread. run() reads the
 * stored country and state preferences and calls the country manager endpoint through ApiClient.
 * When the reply carries a user with an alias, it posts a ProfileImageRunnable that applies the
 * result to the captured ReviewViewHolder.
 */
package app.market.adapters;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.CountryManager;

import java.io.IOException;

import app.api.ApiClient;
import d.v.m0.viewholders.ReviewViewHolder;

public final class CountryLoader
implements Runnable {
    public final ExploreResultsAdapter activity;
    public final ReviewViewHolder listener;

    public CountryLoader(ExploreResultsAdapter exploreResultsAdapter, ReviewViewHolder reviewViewHolder) {
        this.activity = exploreResultsAdapter;
        this.listener = reviewViewHolder;
    }

    @Override
    public final void run() {
        ExploreResultsAdapter exploreResultsAdapter = this.activity;
        ReviewViewHolder reviewViewHolder = this.listener;
        // An unset country preference gives an empty string, which the check below treats as
        // nothing to load. The state preference may be null and is converted by
        // Address.getStateCode using the adapter's activity.
        String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        String stateCode = Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), exploreResultsAdapter.activity);
        if (!TextUtils.isEmpty(countryCode)) {
            try {
                // execute() is Retrofit's synchronous call, so run() blocks its thread until the
                // response arrives. The country code fills both of the first two arguments.
                retrofit2.Response response = ApiClient.getInstance().getService().getCountryManager(countryCode, countryCode, stateCode).execute();
                if (response != null && response.isSuccessful()) {
                    CountryManager countryManager = (CountryManager)response.body();
                    if (countryManager != null) {
                        User user = countryManager.user;
                        // The update is posted to the UI thread only when the body names a user
                        // with an alias and the activity is not finishing. Any IOException is
                        // swallowed, so a failed request leaves the row unchanged.
                        if (user != null && user.getAlias() != null && !exploreResultsAdapter.activity.isFinishing()) {
                            exploreResultsAdapter.activity.runOnUiThread(new ProfileImageRunnable(reviewViewHolder, countryManager));
                        }
                    }
                }
            }
            catch (IOException iOException) {}
        }
    }
}
