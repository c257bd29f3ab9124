/*
 * Turns a user's wishlist toggle on a rated-feed row into a background job: checking queues an
 * AddToWishlistJob for the row's vintage, and unchecking finds the user's own record by vintage id
 * and queues a WishlistVintageJob for it. Both jobs go through MainApplication.sessionManager.
 */
package app.activity.feed;

import android.util.Log;
import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.analytics.Analytics;
import app.jobs.AddToWishlistJob;
import app.jobs.WishlistVintageJob;

import java.io.Serializable;
import java.util.Objects;

public final class VintageWishlistCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final UserRatedFeedAdapter2 presenter;
    public final UserRatedFeedAdapter2.ViewHolder holder;

    public VintageWishlistCheckListener(UserRatedFeedAdapter2 presenter, UserRatedFeedAdapter2.ViewHolder holder) { this.presenter = presenter; this.holder = holder; }


    @Override public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UserRatedFeedAdapter2 userRatedFeedAdapter = this.presenter;
        UserRatedFeedAdapter2.ViewHolder viewHolder = this.holder;
        Objects.requireNonNull(userRatedFeedAdapter);
        // Only presses reach this point; changes from setChecked with the button not pressed are
        // ignored.
        if (compoundButton.isPressed()) {
            UserVintage userVintage = userRatedFeedAdapter.findUserVintageForHolder(viewHolder);
            if (isChecked) {
                // The event is logged, with an empty payload, even when no vintage is found for
                // the row and no job is queued.
                Analytics.Event event = Analytics.Event.HOME_ACTIVATIONS_WISHLISTED;
                Serializable[] payload = new Serializable[0];
                CoreApplication.instance.logEventWithPayload(event, payload);
                if (userVintage != null) {
                    MainApplication.sessionManager.addJob(new AddToWishlistJob(userVintage));
                }
            } else {
                // The row's vintage is not used directly; its local vintage's id looks up the
                // user's own record, and a miss only logs a warning.
                UserVintage ownUserVintage = userVintage != null
                        ? userRatedFeedAdapter.findUserVintageByVintageId(userVintage.getLocal_vintage().getId())
                        : null;
                if (ownUserVintage != null) {
                    MainApplication.sessionManager.addJob(new WishlistVintageJob(ownUserVintage));
                } else {
                    Log.w(UserRatedFeedAdapter2.LOG_TAG, "ownUserVintage is null");
                }
            }
        }
    }
}
