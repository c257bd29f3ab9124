/*
 * Binds a search result row in the basic layout: the wine's type label, bottle image, location
 * with a country flag, and a click handler. The superclass bind runs first, and then this class
 * overwrites the fields it owns. A click takes one of two paths. When highlightMatches is set, it
 * opens the vintage details screen at once, carrying the last selected id as the merchant.
 * Otherwise it logs an open event and registers a SearchResultCallback on the wine, which opens
 * the same screen when the wine calls its wish-list listener.
 */
package app.explorer;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.views.ViewUtils;


import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import app.vintage.PriceTextHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import app.wine.data.WineSummary;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
public class BasicResultsAdapter extends SearchResultAdapter {
    public BasicResultsAdapter(ResultsAdapter resultsAdapter, AppCompatActivity activity, List<WineSummary> wines, String query, boolean highlightMatches) {
        super(resultsAdapter, activity, wines, query, highlightMatches);
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates search_basic_item. FullResultsAdapter overrides this to inflate its own layout.
        return new SearchResultViewHolder(AppUtils.inflateLayout(parent, R.layout.search_basic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SearchResultViewHolder searchResultViewHolder, int position) {
        // Holders are recycled, so the location text and flag drawable are cleared before anything
        // else. Without this, a row with no country code would keep the previous row's location
        // and flag.
        String location = "";
        searchResultViewHolder.locationText.setText(location);
        searchResultViewHolder.locationText.setCompoundDrawables(null, null, null, null);
        // The superclass bind runs after the reset but before this class's own fields, so the type
        // label, image, location and click listener set below win over anything it binds to the
        // same views.
        super.onBindViewHolder(searchResultViewHolder, position);
        final WineSummary wine = getWine(position);
        // For a missing wine the row keeps the cleared location and whatever the superclass bound,
        // and gets no new click listener.
        if (wine == null) {
            logMissingItem(position, BasicResultsAdapter.class.getSimpleName());
            return;
        }
        // The type label is shown only when the summary carries a nested wine. Otherwise it is
        // GONE, so it takes no space.
        if (wine.getWine() != null) {
            searchResultViewHolder.typeLabel.setVisibility(View.VISIBLE);
            searchResultViewHolder.typeLabel.setText(CheckoutUtils.getWineTypeLabel(wine.getWine().getType_id(), CoreApplication.instance));
        } else {
            searchResultViewHolder.typeLabel.setVisibility(View.GONE);
        }
        Uri imageUri = wine.getImageUri();
        if (imageUri != null) {
            // The image is fitted and center-cropped to the view, and the bottle placeholder is
            // used both while loading and on error. The extra transformations come from
            // PriceTextHelper.
            RequestCreator request = Picasso.get().load(imageUri);
            request.fit();
            request.centerCrop();
            request.placeholder(R.drawable.bottle_placeholder);
            request.error(R.drawable.bottle_placeholder);
            request.transform(PriceTextHelper.getTransformations());
            request.into(searchResultViewHolder.wineImage, null);
        } else {
            // Without an image URI the placeholder is set directly, so the row never shows no
            // bottle at all.
            searchResultViewHolder.wineImage.setImageResource(R.drawable.bottle_placeholder);
        }
        String regionName = wine.getRegionName();
        String countryCode = wine.getCountryCode();
        // Example with an English display locale: region "Rioja" and code "ES" give "Rioja,
        // Spain"; no region with "ES" gives "Spain"; a region with no code gives just the region
        // name.
        if (!TextUtils.isEmpty(regionName)) {
            location = !TextUtils.isEmpty(countryCode)
                    ? AppUtils.concatTwo(regionName, ", ").append(new Locale("", countryCode).getDisplayCountry(MainApplication.defaultLocale2)).toString()
                    : regionName;
        } else if (!TextUtils.isEmpty(countryCode)) {
            location = new Locale("", countryCode).getDisplayCountry(MainApplication.defaultLocale2);
        }
        // Text and flag are applied only when a country code exists, so a row with a region but no
        // code keeps the empty text set at the top.
        if (!TextUtils.isEmpty(countryCode)) {
            searchResultViewHolder.locationText.setText(location);
            searchResultViewHolder.locationText.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(this.activity, countryCode), null, null, null);
        }
        // The listener is replaced on every bind and captures this wine and holder, so a recycled
        // row never opens the previous wine.
        searchResultViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In highlight mode the event source is logged as "Search-Merchants", and the
                // details screen is tracked as SEARCH_MERCHANTS, with the image view passed as
                // sharedView.
                if (BasicResultsAdapter.this.highlightMatches) {
                    Analytics.Event event = Analytics.Event.WINE_SCREEN_SHOW;
                    Serializable[] payload = new Serializable[2];
                    payload[0] = "Source";
                    TrackingSource screenSource = TrackingSource.SEARCH_MERCHANTS;
                    payload[1] = "Search-Merchants";
                    CoreApplication.instance.logEventWithPayload(event, payload);
                    AppCompatActivity activity = BasicResultsAdapter.this.activity;
                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                    builder.setVintageId(wine.getId());
                    builder.sharedView = searchResultViewHolder.wineImage;
                    builder.merchantId = BasicResultsAdapter.this.lastSelectedId;
                    builder.fromScreen = screenSource;
                    builder.launch();
                    return;
                }
                // This path only logs SEARCH_WINE_OPEN and registers the listener. Navigation
                // happens later, in SearchResultCallback, when the wine invokes it.
                Analytics.Event event = Analytics.Event.SEARCH_WINE_OPEN;
                Serializable[] payload = {"From", "All Wines"};
                CoreApplication.instance.logEventWithPayload(event, payload);
                wine.setWishListListener(new SearchResultCallback(BasicResultsAdapter.this, wine, searchResultViewHolder));
            }
        });
    }
}
