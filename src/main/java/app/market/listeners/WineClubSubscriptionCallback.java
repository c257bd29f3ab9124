package app.market.listeners;

import android.content.Intent;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import java.util.List;

/**
 * Sends a member of this wine club to the management screen. Failures are ignored.
 */
public class WineClubSubscriptionCallback implements w.f<List<WineClubSubscription>> {

    public final WineClubMainActivity activity;

    public WineClubSubscriptionCallback(WineClubMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void k(w.d_2<List<WineClubSubscription>> call, Throwable t) {
    }

    @Override
    public void w(w.d_2<List<WineClubSubscription>> call, w.a0_2<List<WineClubSubscription>> response) {
        if (response.a()) {
            List<WineClubSubscription> subscriptions = response.b;
            if (!subscriptions.isEmpty()) {
                // Only the first subscription is checked; it must match this club and not be
                // INACTIVE.
                if (subscriptions.get(0).wineClubId == this.activity.wineClubId && subscriptions.get(0).status != SubscriptionStatus.INACTIVE) {
                    Intent intent = new Intent(this.activity.getBaseContext(), WineClubSubscriptionManagementActivity.class);
                    intent.putExtra("wine club id", this.activity.wineClubId);
                    this.activity.startActivity(intent);
                    this.activity.supportFinishAfterTransition();
                }
            }
        }
    }
}
