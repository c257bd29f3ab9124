/*
 * On a tap in the engagement screen, logs the card action, then opens a quantity-picker bottom
 * sheet for the given checkout price. The sheet is seeded from the activity's intent extras and
 * from an image URI chosen from the activity.
 */
package app.listeners;

import android.net.Uri;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.EngagementActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.analytics.Analytics;
import app.vintage.TrackingSource;

import java.io.Serializable;

public final class EngagementBuyClickListener implements View.OnClickListener {
    public final EngagementActivity activity;
    public final CheckoutPriceBackend checkoutPrice;

    public EngagementBuyClickListener(EngagementActivity activity, CheckoutPriceBackend checkoutPrice) {
        this.activity = activity;
        this.checkoutPrice = checkoutPrice;
    }

    @Override
    public final void onClick(View v) {
        // The property array alternates key and value; this listener always logs the action button
        // ID as 0.
        Serializable[] properties = {"Card id", activity.mEngagementId, "Action Button ID", 0};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.ENGAGEMENT_CARD_BUTTON_ACTION, properties);
        // Each missing long extra (vintage, requested vintage, merchant) falls back to 0L; the
        // source label and tracking source mark the purchase as coming from an engagement card.
        QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.createForPrice(
                checkoutPrice,
                activity.getIntent().getLongExtra("VINTAGE_ID", 0L),
                activity.getIntent().getLongExtra("arg_requested_vintage_id", 0L),
                activity.getIntent().getLongExtra("arg_merchant_id", 0L), "Engagement-Card",
                TrackingSource.ENGAGEMENT_CARD_19);
        // Prefers perfectLabelUri, then fallbackImageUri; if both are null the sheet gets a null
        // sourceUri.
        Uri uri = activity.perfectLabelUri != null ? activity.perfectLabelUri : activity.fallbackImageUri;
        fragment.sourceUri = uri != null ? uri.toString() : null;
        fragment.show(activity.getSupportFragmentManager(), fragment.getTag());
    }
}
