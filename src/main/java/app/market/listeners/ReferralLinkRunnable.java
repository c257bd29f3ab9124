/*
 * Applies a newly created referral to the referral screen: it stores the referral on the activity,
 * shows its claim link and the coupon email line, then switches to the referral view.
 */
package app.market.listeners;

import com.soltator.jsonModels.Referral;
import soltator.web.app.R;
import com.soltator.elbevik.activities.ReferralCodeActivity;

import app.api.ApiClient;

public final class ReferralLinkRunnable implements Runnable {
    public final ReferralCodeActivity.CreateReferralCallback owner;
    public final Referral referral;
    public final String email;

    public ReferralLinkRunnable(ReferralCodeActivity.CreateReferralCallback owner,
                                Referral referral,
                                String email) {
        this.owner = owner;
        this.referral = referral;
        this.email = email;
    }

    @Override
    public final void run() {
        ReferralCodeActivity.CreateReferralCallback referralCreateErrorHandler = owner;
        Referral referral = this.referral;
        String email = this.email;
        ReferralCodeActivity activity = referralCreateErrorHandler.activity;
        // The referral is stored first because the share button later reads its short link code
        // and claim link from this field.
        activity.referral = referral;
        activity.referralLinkField.getEditText().setText(referral.claim_link);
        activity.couponEmailView.setText(activity.getString(
                R.string.refer_a_friend_banner_coupon_email,
                email == null ? ApiClient.getUserEmail() : email
        ));
        referralCreateErrorHandler.activity.showReferralView();
    }
}
