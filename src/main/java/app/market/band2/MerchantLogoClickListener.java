/*
 * Opens the results screen for the band's merchant when its logo is tapped, animating the logo
 * into the new screen.
 */
package app.market.band2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.soltator.CoreApplication;

import app.analytics.Analytics;

import java.io.Serializable;

public final class MerchantLogoClickListener implements View.OnClickListener {

    public final MerchantCompleteCartBand band;

    public final ImageView logo;

    public MerchantLogoClickListener(MerchantCompleteCartBand merchantCompleteCartBand, ImageView imageView) {
        this.band = merchantCompleteCartBand;
        this.logo = imageView;
    }

    @Override
    public final void onClick(View view) {
        MerchantCompleteCartBand merchantCompleteCartBand = this.band;
        ImageView imageView = this.logo;
        Intent intent = new Intent();
        // The target activity is given as a package and class name string, so the compiler does
        // not check that it exists.
        intent.setClassName(CoreApplication.instance.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("merchant_id", merchantCompleteCartBand.merchant.getId());
        // The logo is the shared element under the transition name merchant_logo; the opened
        // screen needs a view with the same name for the transition to match.
        androidx.core.app.ActivityOptionsCompat makeSceneTransitionAnimation = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(merchantCompleteCartBand.activity, imageView, "merchant_logo");
        merchantCompleteCartBand.activity.startActivity(intent, makeSceneTransitionAnimation.toBundle());
        Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
        // Logged as a See all action after the screen has been requested.
        Serializable[] params = {"Band type", "Complete your cart from merchant", "Action", "See all"};
        CoreApplication.instance.logEventWithPayload(event, params);
    }
}
