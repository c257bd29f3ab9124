/*
 * Opens the detail view for a supercard's wine when its action is tapped, choosing the path by
 * whether the vintage is already in the local database. A stored vintage launches through
 * VintageDetailsIntentBuilder with the tapped image as a shared view. An unknown one starts
 * FetchVintageInfoActivity with only its id and tracking source. Analytics are logged before
 * either launch, and after both paths a BandClickedEvent is posted on the default EventBus.
 */
package app.market.band2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.activities.FetchVintageInfoActivity;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.jobs.events.BandClickedEvent;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

import java.io.Serializable;

public final class BandActionClickListener implements View.OnClickListener {

    public final SupercardAdapter host;

    public final SupercardAdapter.SupercardItem band;

    public final ImageView image;

    public final Uri uri;

    /**
     * Holds the adapter, item, image and uri so onClick can read them later; the uri only matters
     * as present or absent.
     */
    public BandActionClickListener(SupercardAdapter supercardAdapter, SupercardAdapter.SupercardItem supercardItem, ImageView imageView, Uri uri) {
        this.host = supercardAdapter;
        this.band = supercardItem;
        this.image = imageView;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        SupercardAdapter supercardAdapter = this.host;
        SupercardAdapter.SupercardItem supercardItem = this.band;
        final ImageView imageView = this.image;
        final Uri uri = this.uri;

        // Key/value pairs in alternating order; the band position is always reported as the fixed
        // value 0.
        Serializable[] cardParams = {"Band type", "Today-supercard", "Action", "Open vintage",
                "Card type", supercardItem.type, "Position of the band", 0};
        Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
        CoreApplication.instance.logEventWithPayload(event, cardParams);
        Long vintageId = supercardItem.vintage.getId();
        final FragmentActivity activity = supercardAdapter.activity;
        TrackingSource fromScreen = TrackingSource.MARKET_TODAY_SUPER_CARD;

        boolean hasUri = uri != null;
        final Integer requestCode = 1008;
        // The local lookup decides the branch: a null result means the vintage is not stored, so
        // its details are fetched by id instead.
        Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        if (vintage != null) {
            VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(activity);
            vintageDetailsIntentBuilder.setVintageId(vintageId);
            vintageDetailsIntentBuilder.sharedView = imageView;
            // True only when a non-null uri was given to the constructor.
            vintageDetailsIntentBuilder.perfectBottleShot = hasUri;
            vintageDetailsIntentBuilder.fromScreen = fromScreen;
            if (requestCode != null) {
                vintageDetailsIntentBuilder.requestCode = requestCode;
            }
            vintageDetailsIntentBuilder.launch();
            // A second event, without the card type, is logged only when the details screen was
            // launched from local data.
            Serializable[] openParams = {"Band type", "Today-supercard", "Action", "Open vintage",
                    "Position of the band", 0};
            CoreApplication.instance.logEventWithPayload(event, openParams);
        } else {
            Intent intent = new Intent(activity, FetchVintageInfoActivity.class);
            intent.putExtra("VINTAGE_ID", vintageId);
            intent.putExtra("FROM_SCREEN", fromScreen);
            activity.startActivity(intent);
        }
        // Runs in both branches; the event carries the adapter's safe count at click time.
        org.greenrobot.eventbus.EventBus.getDefault().post(new BandClickedEvent(supercardAdapter.getSafeCount()));
    }
}
