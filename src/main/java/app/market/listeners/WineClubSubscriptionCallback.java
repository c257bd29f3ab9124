/*
 * Checks the user's wine club subscriptions and, if the club on screen is already active for them,
 * replaces the main club screen with the subscription management screen. Failures and non-matching
 * results leave the current screen as it is.
 */
package app.market.listeners;

import android.content.Intent;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import java.util.List;

public class WineClubSubscriptionCallback implements retrofit2.Callback<List<WineClubSubscription>> {

    public final WineClubMainActivity activity;

    public WineClubSubscriptionCallback(WineClubMainActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request is ignored, and the main club screen stays shown.
     */
    @Override
    public void onFailure(retrofit2.Call<List<WineClubSubscription>> call, Throwable t) {
    }

    @Override
    public void onResponse(retrofit2.Call<List<WineClubSubscription>> call, retrofit2.Response<List<WineClubSubscription>> response) {
        if (response.isSuccessful()) {
            List<WineClubSubscription> subscriptions = response.body();
            // An empty list means no subscription, so nothing changes.
            if (!subscriptions.isEmpty()) {
                // Only the first subscription is examined; it must belong to this club and have
                // any status other than INACTIVE.
                if (subscriptions.get(0).wineClubId == this.activity.wineClubId && subscriptions.get(0).status != SubscriptionStatus.INACTIVE) {
                    Intent intent = new Intent(this.activity.getBaseContext(), WineClubSubscriptionManagementActivity.class);
                    // The management screen gets the club id under the key wine club id.
                    intent.putExtra("wine club id", this.activity.wineClubId);
                    this.activity.startActivity(intent);
                    this.activity.supportFinishAfterTransition();
                }
            }
        }
    }
}
