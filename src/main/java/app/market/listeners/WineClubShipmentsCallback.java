/*
 * Stores the shipments returned for the subscription management screen and redraws the header
 * section's adapter when there are any. The progress bar is hidden on every HTTP response,
 * successful or not, but a transport failure leaves it as it was.
 */
package app.market.listeners;

import com.soltator.jsonModels.Shipments;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import recycler.sections.ListItem;

public class WineClubShipmentsCallback implements retrofit2.Callback<Shipments> {
    public final WineClubSubscriptionManagementActivity activity;

    @Override
    public void onFailure(retrofit2.Call<Shipments> call, Throwable th) {
    }

    @Override
    public void onResponse(retrofit2.Call<Shipments> call, retrofit2.Response<Shipments> response) {
        this.activity.progressBar.hide();
        if (response.isSuccessful()) {
            WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.activity;
            wineClubSubscriptionManagementActivity.shipments = response.body();
            // The body is stored either way, but the list is redrawn only when hasShipments
            // reports some and a header item exists.
            if (wineClubSubscriptionManagementActivity.hasShipments()) {
                ListItem listItem = this.activity.presenter.headerItem;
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
