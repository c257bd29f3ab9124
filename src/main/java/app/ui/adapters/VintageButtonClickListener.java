/*
 * Throttled click handler for the open-wine button of a cellar list row. It loads the row's
 * UserVintage through the owning list and logs a button-press event with the list id. It then
 * opens the vintage details screen when the vintage has a vintage id, or the label scan screen
 * when it has none. Afterwards, whether or not a vintage was found, an expanded row is collapsed.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.core.ThrottledClickListener;
import app.analytics.Analytics;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import app.ui.wine.ActivityLauncher;

import java.io.Serializable;

public class VintageButtonClickListener extends ThrottledClickListener {

    public final FeedItemViewHolder holder;
    public final CellarWineList owner;


    public VintageButtonClickListener(CellarWineList owner, FeedItemViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(View v) {
        UserVintage vintage = this.owner.loadVintage(this.holder);
        if (vintage != null) {
            Analytics.Event event = Analytics.Event.WINE_LIST_BUTTON_PRESS;
            Serializable[] eventArgs = {"List", this.owner.listId, "Button", "Open wine"};
            CoreApplication.instance.logEventWithPayload(event, eventArgs);
            CellarWineList adapter = this.owner;
            ImageView wineImage = this.holder.wineImage;
            TrackingSource source = adapter.dataSource;
            // A vintage without a vintage_id is opened through its label scan instead, with the
            // row image as the shared view.
            if (vintage.getVintage_id() != null) {
                FragmentActivity activity = adapter.activity;
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                builder.setUserVintage(vintage);
                builder.sharedView = wineImage;
                builder.fromScreen = source;
                builder.launch();
            } else {
                ActivityLauncher.openLabelScan(adapter.activity, vintage.getLabelScan(), vintage, wineImage, null);
            }
        }
        // Collapse the row again if its toggle is currently open
        if(holder.toggleIcon.getTag() != null){
            // The null check guards unboxing for rows whose toggle has no tag; a true tag marks an
            // open row, and performClick runs the toggle's own listener to close it.
            if((Boolean) holder.toggleIcon.getTag()){
                holder.toggleIcon.performClick();
            }
        }
    }
}
