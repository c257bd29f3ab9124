/*
 * Handles the address-format reply for the wine club subscription management screen. It always
 * hides the progress bar. On a non-null body it logs a management-show event, installs a new
 * ClubSubscriptionAdapter on the activity's recycler view and, when a previous box exists, fetches
 * that box's purchase order to fill the adapter's header mixed case. For a shipped previous box it
 * can also request the order's shipments, which WineClubShipmentsCallback handles. The adapter is
 * stored in activity.presenter before the order request is queued, because the nested order
 * callback reads presenter.headerItem when its reply arrives.
 */
package app.market.listeners;

import android.text.TextUtils;
import android.util.Log;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.market.adapters.ClubSubscriptionAdapter;
import app.market.band.WineClubMixedCaseAdapter;
import app.vintage.VintageHelper;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The club, listener and subscription info are fixed at construction, so the reply is always
 * matched to the subscription that was current when the request was made.
 */
public class AddressFormatCallback implements retrofit2.Callback<AddressFormat> {
    public final WineClub club;
    public final WineClubSubscriptionManagementActivity.SubscriptionInfoCallback listener;
    public final WineClubSubscriptionInfo subscriptionInfo;

    public AddressFormatCallback(WineClubSubscriptionManagementActivity.SubscriptionInfoCallback listener, WineClub wineClub, WineClubSubscriptionInfo wineClubSubscriptionInfo) {
        this.listener = listener;
        this.club = wineClub;
        this.subscriptionInfo = wineClubSubscriptionInfo;
    }

    @Override
    public void onResponse(retrofit2.Call<AddressFormat> call, retrofit2.Response<AddressFormat> apiResponse) {
        // The bar is hidden before the body is checked. The spinner therefore stops even for a
        // null body, which Retrofit also returns for unsuccessful responses; in that case nothing
        // else happens.
        this.listener.activity.progressBar.hide();
        AddressFormat addressFormat = apiResponse.body();
        if (addressFormat != null) {
            Analytics.Event event = Analytics.Event.WINE_CLUB_MANAGEMENT_SHOW;
            // The payload alternates label and value, giving five pairs in ten slots. The value
            // slots 3, 5 and 7 may hold null when a status or box is missing.
            Serializable[] payload = new Serializable[10];
            payload[0] = "Club ID";
            payload[1] = this.club.id;
            payload[2] = "Subscription status";
            SubscriptionStatus subscriptionStatus = this.subscriptionInfo.status;
            payload[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
            payload[4] = "Previous box status";
            WineClubBox previousBox = this.subscriptionInfo.boxPrevious;
            // The result is null when there is no previous box or the box has no status, so the
            // event is logged either way.
            String trackingName = (previousBox == null || previousBox.status == null) ? null : previousBox.status.getTrackingName();
            payload[5] = trackingName;
            payload[6] = "Next box status";
            WineClubBox nextBox = this.subscriptionInfo.boxNext;
            String nextTrackingName = null;
            if (!(nextBox == null || nextBox.status == null)) {
                nextTrackingName = nextBox.status.getTrackingName();
            }
            payload[7] = nextTrackingName;
            payload[8] = "Type";
            payload[9] = "Subscription management";
            CoreApplication.instance.logEventWithPayload(event, payload);
            WineClubSubscriptionManagementActivity.SubscriptionInfoCallback infoCallback = this.listener;
            // This replaces any earlier adapter. The order callback below reads headerItem from
            // this presenter, so this step must come before the request is queued.
            infoCallback.activity.presenter = new ClubSubscriptionAdapter(infoCallback.activity, addressFormat, this.club, this.subscriptionInfo, infoCallback.activity);
            infoCallback.activity.recyclerView.setAdapter(infoCallback.activity.presenter);
            if (this.subscriptionInfo.boxPrevious != null) {
                // The order fetch runs asynchronously. The shipment request below is queued
                // without waiting for it, so the two replies can arrive in either order.
                ApiClient.getInstance().getApi().getPurchaseOrder(this.subscriptionInfo.boxPrevious.purchaseOrderId).enqueue(new retrofit2.Callback<PurchaseOrder>() {
                    @Override
                    public void onResponse(retrofit2.Call<PurchaseOrder> call, retrofit2.Response<PurchaseOrder> response) {
                        if (response.isSuccessful()) {
                            PurchaseOrder purchaseOrder = response.body();
                            // Each item's vintage is saved before the case is rebuilt from the
                            // same items.
                            for (PurchaseItem item : purchaseOrder.items) {
                                VintageHelper.saveVintage(item.vintage, false);
                            }
                            // rebuild the mixed case shown for the previous box from the order items
                            WineClubMixedCaseAdapter mixedCaseAdapter = AddressFormatCallback.this.listener.activity.presenter.headerItem;
                            // A fresh list replaces the old contents, so a repeated reply rebuilds
                            // the case instead of appending duplicate entries.
                            mixedCaseAdapter.mixedCase.contents = new ArrayList<>();
                            for (PurchaseItem item : purchaseOrder.items) {
                                MixedContent content = new MixedContent();
                                MixedCaseItem caseItem = new MixedCaseItem();
                                content.item = caseItem;
                                caseItem.vintage = item.vintage;
                                caseItem.price = new PriceAvailabilityResponse.Price();
                                // The unit price is narrowed to float. Every entry takes the
                                // order-level currency code, not a per-item one.
                                content.item.price.amount = item.unit_price.floatValue();
                                content.item.price.currency = purchaseOrder.currency_code;
                                content.quantity = purchaseOrder.items.get(0).bottleCount;
                                mixedCaseAdapter.mixedCase.contents.add(content);
                            }
                            // The case is shown and linked to the order id only for a DELIVERED or
                            // SHIPPED previous box. For other statuses the contents are rebuilt
                            // but the show flag is left as it was.
                            if (BoxStatus.DELIVERED.equals(mixedCaseAdapter.subscriptionInfo.boxPrevious.status)
                                    || BoxStatus.SHIPPED.equals(mixedCaseAdapter.subscriptionInfo.boxPrevious.status)) {
                                mixedCaseAdapter.showMixedCase = true;
                                mixedCaseAdapter.show();
                                mixedCaseAdapter.purchaseOrderId = purchaseOrder.id;
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<PurchaseOrder> call, Throwable error) {
                    }
                });
                // The shipments are requested only for a SHIPPED box, and independently of the
                // order reply above.
                if (BoxStatus.SHIPPED.equals(this.subscriptionInfo.boxPrevious.status)) {
                    WineClubSubscriptionManagementActivity activity = this.listener.activity;
                    String purchaseOrderId = this.subscriptionInfo.boxPrevious.purchaseOrderId;
                    // The request is skipped when the order id is null or empty, or when the
                    // device is offline.
                    if (!TextUtils.isEmpty(purchaseOrderId) && CheckoutUtils.isOnline()) {
                        ApiClient.getInstance().getApi().getPurchaseOrderShipments(purchaseOrderId).enqueue(new WineClubShipmentsCallback(activity));
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<AddressFormat> call, Throwable error) {
        // On failure the adapter is never installed, so the list keeps whatever adapter it already
        // had.
        this.listener.activity.progressBar.hide();
        Log.e(WineClubSubscriptionManagementActivity.TAG, "onError get address format");
    }
}
