/*
 * Click handler that calls shareReferralLink on the referral activity each time the view is
 * clicked.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.ReferralCodeActivity;

public final class ReferralCodeTapListener implements View.OnClickListener {

    public final ReferralCodeActivity activity;

    public ReferralCodeTapListener(ReferralCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.shareReferralLink();
    }
}
