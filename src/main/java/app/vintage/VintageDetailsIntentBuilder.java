/*
 * Collects options for opening the vintage details screen, then starts it. Callers set the public
 * fields or use the chainable setters, then call launch. launch starts the activity by class name
 * and adds an extra only for each option that is set: non-null for objects, true for flags. A
 * shared view adds a scene transition on the wine image, and a request code switches to
 * startActivityForResult.
 */
package app.vintage;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.R;

import app.util.AppUtils;

import androidx.core.app.ActivityOptionsCompat;
public class VintageDetailsIntentBuilder {
    /**
     * Local database ids, filled from getLocal_id by setUserVintage and setLabelScan.
     */
    public Long localUserVintageId;
    public Long localLabelId;
    public Long vintageId;
    public Long merchantId;
    public Long deepLinkPriceId;
    public Long deepLinkPid;
    public String deepLinkSku;
    public Long exclusivePriceMerchantId;
    public TrackingSource fromScreen;
    /**
     * Boolean options are sent only when true. A false flag adds no extra at all.
     */
    public boolean perfectBottleShot;
    public boolean fromPriceAgent;
    public boolean skipServerLoad;
    public boolean editorial;
    public View sharedView;
    public boolean expandVcPrices;
    public FragmentActivity activity;
    /**
     * Null starts the screen without waiting for a result.
     */
    public Integer requestCode;
    public String source;
    public MixedCase mixedCase;

    public VintageDetailsIntentBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public VintageDetailsIntentBuilder setLabelScan(@Nullable LabelScan labelScan) {
        // A null scan leaves any earlier localLabelId unchanged. setUserVintage follows the same
        // rule.
        if (labelScan != null) {
            localLabelId = labelScan.getLocal_id();
        }
        return this;
    }

    public VintageDetailsIntentBuilder setUserVintage(@Nullable UserVintage userVintage) {
        if (userVintage != null) {
            localUserVintageId = userVintage.getLocal_id();
        }
        return this;
    }

    public VintageDetailsIntentBuilder setVintageId(long vintageId) {
        // Boxed into the Long field. VINTAGE_ID is sent only if this setter or a direct field
        // assignment ran.
        this.vintageId = vintageId;
        return this;
    }

    public void launch() {
        final Intent presentIntent = new Intent();
        // The target is named by a class-name string, so renaming that activity breaks this
        // without a compile error.
        presentIntent.setClassName(activity, "com.soltator.activities.VintageDetailsActivity");

        if (fromScreen != null) {
            presentIntent.putExtra("FROM_SCREEN", fromScreen);
            // Market sources also set the lasting collapsed-mode preference before the screen opens.
            if (TrackingSource.isMarket(fromScreen)) {
                AppUtils.putBooleanPreference(CoreApplication.instance, "market_intro_show_collapsed_mode", true);
            }
        }
        if (merchantId != null) {
            presentIntent.putExtra("merchant_id", merchantId);
        }
        if (perfectBottleShot) {
            presentIntent.putExtra("perfect_bottle_shot", true);
        }
        if (fromPriceAgent) {
            presentIntent.putExtra("from_price_agent", true);
        }
        if (expandVcPrices) {
            presentIntent.putExtra("ARG_EXPAND_VC_PRICES", true);
        }
        if (localUserVintageId != null) {
            presentIntent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        }
        if (localLabelId != null) {
            presentIntent.putExtra("local_label_id", localLabelId);
        }
        if (vintageId != null) {
            presentIntent.putExtra("VINTAGE_ID", vintageId);
        }
        if (deepLinkPriceId != null) {
            presentIntent.putExtra("ARG_DEEP_LINK_PRICE_ID", deepLinkPriceId);
        }
        if (deepLinkPid != null) {
            presentIntent.putExtra("ARG_DEEPLINK_PID", deepLinkPid);
        }
        if (deepLinkSku != null) {
            presentIntent.putExtra("ARG_DEEPLINK_SKU", deepLinkSku);
        }
        if(exclusivePriceMerchantId != null) {
            presentIntent.putExtra("ARG_EXCLUSIVE_PRICE_MERCHANT_ID", exclusivePriceMerchantId);
        }
        if (skipServerLoad) {
            presentIntent.putExtra("arg_skip_load_vintage_details_from_server", true);
        }
        if (editorial) {
            presentIntent.putExtra("editorial", true);
        }
        if (source != null) {
            presentIntent.putExtra("source", source);
        }

        if (mixedCase != null) {
            presentIntent.putExtra("mixed_case", mixedCase);
        }

        ActivityOptionsCompat transitionOptions = null;
        if (sharedView != null) {
            // Scene transitions pair views by this name, taken from the shared_element_wineimage
            // string resource.
            String sharedViewName = activity.getString(R.string.shared_element_wineimage);
            transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, sharedViewName);
        }

        // Four cases: with or without a request code, each with or without transition options.
        if (requestCode != null) {
            if (transitionOptions != null) {
                // extra_has_shared_view is added only when a transition is actually used, in both
                // the result and plain branches.
                presentIntent.putExtra("extra_has_shared_view", true);
                activity.startActivityForResult(presentIntent, requestCode, transitionOptions.toBundle());
            } else {
                activity.startActivityForResult(presentIntent, requestCode);
            }
        } else {
            if (transitionOptions != null) {
                presentIntent.putExtra("extra_has_shared_view", true);
                activity.startActivity(presentIntent, transitionOptions.toBundle());
            } else {
                activity.startActivity(presentIntent);
            }
        }
    }
}
