/*
 * Drives the referral screen's main button, which has two modes chosen by changeEmailMode. In
 * change-email mode it checks the typed address and requests a new referral for it. Otherwise it
 * reports the share to the server and opens the system share sheet with the claim link.
 */
package app.market.listeners;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Patterns;
import android.view.View;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.elbevik.activities.ReferralCodeActivity;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.api.ApiClient;
import app.checkout3.AddressFormController;
import app.util.AppUtils;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;

import retrofit2.Callback;

public final class ReferralShareClickListener implements View.OnClickListener {
    public final ReferralCodeActivity activity;

    public ReferralShareClickListener(ReferralCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        if (activity.changeEmailMode) {
            String newEmail = AppUtils.getEditTextValue(activity.newEmailField);
            // Only addresses that match Android's EMAIL_ADDRESS pattern are used; anything else
            // shows an inline error on the field and changes nothing.
            if (Patterns.EMAIL_ADDRESS.matcher(newEmail).matches()) {
                activity.createReferral2(newEmail);
                // The accepted address is saved in preferences under "referral entered email"
                // after the new referral is requested.
                CoreApplication.instance.getWineListPreferences().edit().putString("referral entered email", newEmail).apply();
                CoreApplication.instance.logEventWithPayload(
                        Analytics.Event.MARKET_ACTION_BAND,
                        "Band type", "Referral program",
                        "Action", "Email changed",
                        "New email", newEmail
                );
            } else {
                AddressFormController.showError(activity, activity.newEmailField, activity.getString(R.string.error_email));
            }
        } else {
            ReferralCodeActivity parent = activity;
            // The share report to the server is fire-and-forget: VoidCallback ignores both the
            // reply and any failure, and the share sheet opens regardless.
            Callback callback = new VoidCallback(activity);
            // This mode needs activity.referral to be set already, because its short link code is
            // read here.
            ApiClient.getInstance().getApi().shareReferral(parent.referral.short_link_code).enqueue(callback);


            CoreApplication.instance.logEventWithPayload(
                    Analytics.Event.MARKET_ACTION_BAND,
                    "Band type", "Referral program",
                    "Action", "Share button"
            );
            CoreApplication.instance.logEventWithArgs(AnalyticsCategory.REFERRAL_SHARE);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            intent.putExtra(Intent.EXTRA_TITLE,
                    activity.getString(soltator.web.app.R.string.refer_a_friend_share_title));
            // The subject is filled with the friend percentage read from remote config.
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    activity.getString(soltator.web.app.R.string.refer_a_friend_share_subject,
                            RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.referral_percent_friend)
                    ));

            // fromHtml with a mode flag exists from API 24; older devices use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(activity.referral.claim_link, Html.FROM_HTML_MODE_LEGACY));
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(activity.referral.claim_link));
            }

            intent.setType("text/html");
            activity.startActivity(Intent.createChooser(intent,
                    activity.getString(soltator.web.app.R.string.refer_a_friend_share_title)));
        }
    }
}
