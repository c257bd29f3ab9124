/*
 * Opens the screen for choosing where a wine was scanned, starting it from the review screen. It
 * picks the online or offline version by checking connectivity, passes whichever vintage,
 * user-vintage and label-scan ids the review has, and records an item-view analytics event.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ReviewBaseActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScannedAtOfflineActivity;

import app.analytics2.EventTracker;
import app.checkout.util.CheckoutUtils;

public final class ScannedAtClickListener implements View.OnClickListener
{
    public final ReviewBaseActivity activity;

    public ScannedAtClickListener(ReviewBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        ReviewBaseActivity activity = this.activity;

        Intent intent;
        // Connectivity is checked at click time, so the same button can open different screens on
        // different taps.
        if(CheckoutUtils.isOnline())
        {
            intent = new Intent(activity, ScannedAtActivity.class);
        }
        else
        {
            intent = new Intent(activity, ScannedAtOfflineActivity.class);
        }

        // Each id extra is added only when its object exists, so the opened screen must cope with
        // any of the three being missing.
        if(activity.vintage != null)
        {
            intent.putExtra("VINTAGE_ID", activity.vintage.getId());
        }

        if(activity.userVintage != null)
        {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", activity.userVintage.getLocal_id());
        }

        if(activity.labelScan != null)
        {
            intent.putExtra("local_label_id", activity.labelScan.getLocal_id());
        }

        // The chosen place comes back through onActivityResult with request code 111.
        activity.startActivityForResult(intent, 111);

        EventTracker.trackItemView("Android - Wine Page - My Rating - Select Place");
    }
}
