package app.market.listeners;

import com.soltator.jsonModels.Shipments;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import recycler.sections.ListItem;

/**
 * Stores loaded shipments on the activity and refreshes the shipments list if it is already shown.
 */
public class WineClubShipmentsCallback implements w.f<Shipments> {
    public final WineClubSubscriptionManagementActivity activity;

    @Override
    public void k(w.d_2<Shipments> call, Throwable th) {
    }

    @Override
    public void w(w.d_2<Shipments> call, w.a0_2<Shipments> response) {
        // The progress bar is hidden for any response, successful or not.
        this.activity.progressBar.hide();
        if (response.a()) {
            WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.activity;
            wineClubSubscriptionManagementActivity.shipments = response.b;
            if (wineClubSubscriptionManagementActivity.hasShipments()) {
                ListItem listItem = this.activity.presenter.shipmentsItem;
                // The shipments item may not be built yet; the presenter then picks up the data
                // later.
                if (listItem != null) {
                    listItem.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public WineClubShipmentsCallback(WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity) {
        this.activity = wineClubSubscriptionManagementActivity;
    }
}
