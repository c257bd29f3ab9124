/*
 * A wish-list listener that opens the vintage details screen for its wine when called.
 * BasicResultsAdapter's row click registers it. It passes the row's image view as sharedView and
 * GLOBAL_SEARCH as the source.
 */
package app.explorer;

import androidx.appcompat.app.AppCompatActivity;

import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import app.wine.data.WineSummary;

public final class SearchResultCallback implements WineSummary.WishListListener {
    public final BasicResultsAdapter adapter;
    public final WineSummary wine;
    public final SearchResultViewHolder holder;

    public SearchResultCallback(BasicResultsAdapter adapter, WineSummary wine, SearchResultViewHolder holder) {
        this.adapter = adapter;
        this.wine = wine;
        this.holder = holder;
    }

    @Override
    public final void onWishListChanged(boolean wishListChanged) {
        BasicResultsAdapter adapter = this.adapter;
        WineSummary wine = this.wine;
        SearchResultViewHolder holder = this.holder;
        AppCompatActivity activity = adapter.activity;
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.setVintageId(wine.getId());
        builder.sharedView = holder.wineImage;
        // The wish-list state is read when the callback fires, not when it was registered.
        builder.perfectBottleShot = wine.isWishListed();
        builder.fromScreen = TrackingSource.GLOBAL_SEARCH;
        // The intent builder carries no wish-list flag, so wishListChanged is not passed on.
        builder.launch();
    }
}
