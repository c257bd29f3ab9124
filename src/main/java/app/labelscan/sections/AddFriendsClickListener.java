/*
 * Logs the add-friends analytics event with an empty payload, then opens the find-friends screen
 * from the friends-reviews section's host.
 */
package app.labelscan.sections;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.VintageDetailsActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class AddFriendsClickListener implements View.OnClickListener {
    public final FriendsReviewsSection detailsHost;

    public AddFriendsClickListener(FriendsReviewsSection detailsHost) {
        this.detailsHost = detailsHost;
    }

    @Override
    public final void onClick( View view) {
        FriendsReviewsSection host = this.detailsHost;
        Serializable[] payload = new Serializable[0];
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_BUTTON_ADD_FRIENDS, payload);
        // The section's host is cast to VintageDetailsActivity, so this listener works only when
        // that activity hosts the section.
        VintageDetailsActivity activity = (VintageDetailsActivity)host.host;
        activity.startActivity(new Intent(activity, FindFriendsActivity.class));
    }
}
