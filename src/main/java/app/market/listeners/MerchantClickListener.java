/*
 * Click handler for one merchant row that logs an analytics event carrying the merchant id, then
 * opens the explore results screen for that merchant with a shared element transition from the row
 * image.
 */
package app.market.listeners;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;
import d.v.m0.viewholders.MerchantViewHolder;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.elbevik.activities.AllMerchantsActivity;

import java.io.Serializable;

public class MerchantClickListener implements View.OnClickListener {

    public final AllMerchantsActivity.MerchantAdapter host;
    public final Merchant merchant;
    public final MerchantViewHolder holder;

    public MerchantClickListener(AllMerchantsActivity.MerchantAdapter host, Merchant merchant, MerchantViewHolder holder) {
        this.host = host;
        this.merchant = merchant;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CoreApplication.instance.logEventWithPayload(Analytics.Event.ALL_MERCHANTS_BUTTON_OPEN_MERCHANT, new Serializable[]{"Merchant ID", merchant.getId()});

        Intent intent = new Intent();
        // The target is named by a class name string, so renaming that activity breaks this only
        // at runtime, not at compile time.
        intent.setClassName(CoreApplication.instance.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("merchant_id", merchant.getId());

        View sharedImage = holder.image;
        // host.context must be an Activity or the cast throws ClassCastException, and the image's
        // transition name must match the one in the target screen for the shared image to animate.
        host.context.startActivity(intent,
                androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((android.app.Activity) host.context, sharedImage, sharedImage.getTransitionName())
                        .toBundle());
    }

}
