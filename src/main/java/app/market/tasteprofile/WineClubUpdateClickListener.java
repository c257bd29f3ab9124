/*
 * Sends the selected wine club price option as an update to the current subscription and logs an
 * analytics event about it. The request body reuses the subscription's payment ids and addresses
 * with the new option, and WineClubSubscriptionCallback closes the sheet when the call ends. If no
 * option is selected or the subscription info is missing, only an error toast is shown.
 */
package app.market.tasteprofile;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.R$string;
import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;

import app.analytics.Analytics;
import app.api.ApiClient;

import java.io.Serializable;

public final class WineClubUpdateClickListener implements View.OnClickListener {
    public final WineClubMaximumPricePickerBottomSheetDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        WineClubMaximumPricePickerBottomSheetDialogFragment wineClubMaximumPricePickerBottomSheetDialogFragment = this.fragment;
        WineClubOptions wineClubOptions = wineClubMaximumPricePickerBottomSheetDialogFragment.wineClubOptions;
        // The option is set by WineClubOptionSelectedListener when the user picks a row.
        if (wineClubOptions != null) {
            WineClubSubscriptionInfo wineClubSubscriptionInfo = wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo;
            if (wineClubSubscriptionInfo != null) {
                // payment is read without a null check, so the subscription info must carry
                // payment details.
                WineClubPayment payment = wineClubSubscriptionInfo.payment;
                WineClubBody wineClubBody = new WineClubBody(payment.paymentId, payment.setupintentId, wineClubSubscriptionInfo.shippingAddress, wineClubSubscriptionInfo.billingAddress, wineClubOptions);
                // The call runs asynchronously through enqueue, and the analytics event below is
                // logged right away, before the server answers. The event therefore records the
                // attempt and not its outcome.
                ApiClient.getInstance().getApi().updateWineClubSubscription(wineClubMaximumPricePickerBottomSheetDialogFragment.wineClubId, wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.id, wineClubBody).enqueue(new WineClubSubscriptionCallback(wineClubMaximumPricePickerBottomSheetDialogFragment));
                Analytics.Event event = Analytics.Event.WINE_CLUB_MANAGEMENT_ACTION;
                long clubId = wineClubMaximumPricePickerBottomSheetDialogFragment.wineClubId;
                SubscriptionStatus subscriptionStatus = wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.status;
                // Each status becomes its tracking name, or null when the status or the box that
                // holds it is absent.
                String subscriptionTrackingName = subscriptionStatus == null ? null : subscriptionStatus.getTrackingName();
                WineClubBox previousBox = wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.boxPrevious;
                BoxStatus previousStatus;
                String previousTrackingName = (previousBox == null || (previousStatus = previousBox.status) == null) ? null : previousStatus.getTrackingName();
                WineClubBox nextBox = wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.boxNext;
                BoxStatus nextStatus;
                String nextTrackingName = null;
                if (!(nextBox == null || (nextStatus = nextBox.status) == null)) {
                    nextTrackingName = nextStatus.getTrackingName();
                }
                // The payload is a flat Serializable array in which labels come before their
                // values, such as Club ID followed by the boxed club id.
                CoreApplication.instance.logEventWithPayload(event, new Serializable[]{"Club ID", clubId, "Subscription status", subscriptionTrackingName, "", "Previous box status", previousTrackingName, "Next box status", nextTrackingName, "Type", "Price options", "Action", "Subscription updated"});
                // Returning here means the error toast is shown only on the failure paths.
                return;
            }
        }
        CoreApplication.showToast(R$string.error);
    }

    public WineClubUpdateClickListener(WineClubMaximumPricePickerBottomSheetDialogFragment wineClubMaximumPricePickerBottomSheetDialogFragment) {
        this.fragment = wineClubMaximumPricePickerBottomSheetDialogFragment;
    }
}
