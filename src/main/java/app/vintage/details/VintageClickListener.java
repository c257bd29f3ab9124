/*
 * Opens the details screen for a recommended vintage tapped in a reviews column, after making sure
 * the local database has that vintage with the image data it needs. If the local row is usable,
 * the details screen launches at once with the bottle image as the shared view. Otherwise the
 * vintage's details are requested from the API, and VintageLoadCallback, given the same launch
 * inputs, takes over when the response arrives. The progress view is shown only while such a
 * request is pending.
 */
package app.vintage.details;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.TopListInclude;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;

public class VintageClickListener implements View.OnClickListener {
      public final ReviewsAdapter.ReviewsColumnAdapter.ReviewsColumnViewHolder holder;
      public final WineHighlightBackend highlight;
      public final ReviewsAdapter.ReviewsColumnAdapter owner;
      public final Uri uri;

      public VintageClickListener(ReviewsAdapter.ReviewsColumnAdapter adapter, ReviewsAdapter.ReviewsColumnAdapter.ReviewsColumnViewHolder holder, WineHighlightBackend highlight, Uri uri) {
         this.owner = adapter;
         this.holder = holder;
         this.highlight = highlight;
         this.uri = uri;
      }

      @Override
      public void onClick(View view) {
         BaseActivity activity = this.owner.outer.activity;
         ReviewsAdapter.ReviewsColumnAdapter.ReviewsColumnViewHolder viewHolder = this.holder;
         View progressView = viewHolder.progressBar;
         long vintage_id = this.highlight.vintage_id;
         ImageView imageView = viewHolder.bottle;
         TrackingSource source = TrackingSource.WINE_PAGE_RECOMMENDED_VINTAGES;
         boolean hasUri;
         // A non-null uri means a bottle shot is shown for this item. It is passed on as
         // perfectBottleShot, and it also makes a missing bottle image URI force a reload.
         if (this.uri != null) {
            hasUri = true;
         } else {
            hasUri = false;
         }
         if (progressView != null) {
            progressView.setVisibility(View.GONE);
         }
         Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintage_id);
         // The local copy is fetched again when it is absent or lacks an image id. When hasUri is
         // set, it is also fetched again if it has no bottle image URI.
         if (vintage == null || (hasUri && VintageHelper.getBottleImageUri(vintage) == null) || vintage.getImage_id() == null) {
            if (progressView != null) {
               progressView.setVisibility(View.VISIBLE);
            }
            // The last argument is the stored state preference, or null when none is stored. The
            // request is asynchronous, so onClick returns with the progress view still showing.
            ApiClient.getInstance().getApi().getVintageDetails(String.valueOf(vintage_id), true, TopListInclude.reference, true, null, null, CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).enqueue(new VintageLoadCallback(progressView, activity, vintage_id, imageView, source, hasUri));
            return;
         }
         if (progressView != null) {
            progressView.setVisibility(View.GONE);
         }
         // The local row is complete, so the screen opens directly, with the same inputs the load
         // callback would use.
         VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
         builder.vintageId = vintage_id;
         builder.sharedView = imageView;
         builder.fromScreen = source;
         builder.perfectBottleShot = hasUri;
         builder.launch();
      }
   }
