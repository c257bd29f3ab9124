/*
 * Logs a browse-merchant event with an empty payload, then opens the explore results screen with
 * the merchant id of the binder's current cart as an extra.
 */
package app.market.bands;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;

import app.analytics.Analytics;

import java.io.Serializable;

public class MerchantBrowseClickListener implements View.OnClickListener {
    public final MerchantBrowseBinder binder;

    public MerchantBrowseClickListener(MerchantBrowseBinder merchantBrowseBinder) {
        this.binder = merchantBrowseBinder;
    }

    @Override
    public void onClick(View view) {
        Analytics.Event event = Analytics.Event.CART_BUTTON_BROWSER_MERCHANT;
        Serializable[] payload = new Serializable[0];
        CoreApplication.instance.logEventWithPayload(event, payload);
        Intent intent = new Intent();
        // The target activity is named by a string, so renaming that class is not caught at
        // compile time.
        intent.setClassName(CoreApplication.instance.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("merchant_id", this.binder.cart.merchant_id);
        this.binder.hostActivity.startActivity(intent);
    }
}
