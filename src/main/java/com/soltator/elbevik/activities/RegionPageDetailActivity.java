/*
 * Shows the region's page. loadContent loads the region by objectId and redirects to the region
 * browser when it is missing. Otherwise it shows a background image or, without one, the bubbles
 * view, and sets titles with the localized country name and flag. Its header tap opens
 * RegionDetailActivity. loadContent then fetches the backend region and hands a successful
 * response to RegionBackendRunnable on a new single-thread executor. loadObjectBySlug turns a slug
 * into objectId, and currentRegion, set in loadContent, is read by getSubjectLabel.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.views.ViewUtils;

import app.core.ThrottledClickListener;
import app.checkout.util.CheckoutUtils;
import app.market.listeners.RegionBackendRunnable;
import app.market.actions.WinePreferenceQueries;
import app.database.WineDatabaseHelper;
import app.api.ApiClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Locale;
import java.util.concurrent.Executors;

public class RegionPageDetailActivity extends PageDetailBaseActivity {

    public Region currentRegion;
    @Override
    public ObjectTypeId getObjectType() {
        return ObjectTypeId.REGION;
    }

    @Override
    public String getSubjectLabel() {
        // Relies on loadContent having already set currentRegion.
        return getString(R.string.wines_from_region, currentRegion.getName());
    }

    @Override
    public void loadContent() {
        currentRegion = WineDatabaseHelper.getRegionDao().load(objectId);

        // Without a local row the user is sent to the region browser and this page closes.
        if(currentRegion == null) {
            Intent intent = new Intent(this, RegionBrowserActivity.class);
            intent.putExtra("object_type", ObjectTypeId.REGION);
            startActivity(intent);
            supportFinishAfterTransition();
            return;
        }

        String location = null;
        if (currentRegion != null && currentRegion.getWineImage() != null)
            location = currentRegion.getWineImage().getLocation();

        if (location != null) {
            // fit and centerCrop scale the image to fill the view's bounds, and the placeholder
            // shows while it loads.
            RequestCreator builder = Picasso.get().load(CheckoutUtils.addScheme(location));
            builder.fit();
            builder.centerCrop();
            builder.placeholder(R.drawable.winecard_red_placeholder);
            builder.into(backgroundImageView, null);
            backgroundImageView.setVisibility(View.VISIBLE);
            bubblesView.setVisibility(View.GONE);
        }
        else {
            backgroundImageView.setVisibility(View.GONE);
            bubblesView.setVisibility(View.VISIBLE);
        }

        pageSource = WinePreferenceQueries.findUserRatedRegion(CoreApplication.getCurrentUserId(), objectId);

        String countryName = "";
        // The country code is combined with the app's default language so getDisplayCountry names
        // the country in that language. If building the locale throws, for example on a null
        // country, the name stays empty.
        try {
            countryName = new Locale(MainApplication.defaultLocale.getLanguage(), currentRegion.getCountry()).getDisplayCountry();
        } catch(Exception exception) {}

        setTitles(currentRegion.getName(), countryName, ViewUtils.getCountryFlagDrawable(this, currentRegion.getCountry()));

        detailHeader.setData(pageSource, "", null, null, null, null,
                new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        Intent intent = new Intent(RegionPageDetailActivity.this, RegionDetailActivity.class);
                        intent.putExtra("object_id", objectId);
                        startActivity(intent);
                    }
                });
        // The anonymous subclass of RegionCallback lets `this` inside the callback be passed on,
        // and its activity field reaches this page.
        ApiClient.getInstance().getApi().getRegion(objectId).enqueue(new RegionCallback() {
            @Override
            public void onFailure(Call<RegionBackend> call, Throwable t) {
                // IGNORE
            }

            @Override
            public void onResponse(Call<RegionBackend> call, Response<RegionBackend> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Each successful response gets its own single-thread executor, so the
                    // runnable's work happens off the main thread.
                    Executors.newSingleThreadExecutor().execute(new RegionBackendRunnable(this, response));
                }
            }
        });
    }

    @Override
    public void finishWithoutObject() {
        // Unlike the missing-row path in loadContent, this opens the browser without finishing the
        // page itself.
        Intent intent = new Intent(this, RegionBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.REGION);
        startActivity(intent);
    }

    @Override
    public void loadObjectBySlug(String slug) {
        QueryBuilder queryBuilder = WineDatabaseHelper.getRegionDao().queryBuilder();
        queryBuilder.where(RegionDao.Properties.Seo_name.eq(slug));
        // unique() returns a single row or null.
        Region region = (Region) queryBuilder.unique();
        if (region != null) {
            // If no region has this slug, objectId keeps its previous value.
            this.objectId = region.getId();
        }
    }

    @Override
    public String getPathPattern() {
        // Matches paths such as "/wine-regions/rioja", and the group captures everything after the
        // prefix, here "rioja".
        return "\\/wine-regions\\/(.*)";
    }

    /**
     * The region request's callback; the tasks that it starts reach the activity through it.
     */
    public abstract class RegionCallback implements Callback<RegionBackend> {
        /**
         * Holds the enclosing page so code given only the callback can get back to the activity.
         */
        public final RegionPageDetailActivity activity = RegionPageDetailActivity.this;
    }
}
