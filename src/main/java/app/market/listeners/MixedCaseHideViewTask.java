/*
 * Runnable that sets the activity's shipping info view to GONE, so it is hidden and takes no
 * layout space.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.MixedCaseActivity;

public final class MixedCaseHideViewTask implements Runnable {

    public final MixedCaseActivity activity;

    public MixedCaseHideViewTask(MixedCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.shippingInfoView.setVisibility(View.GONE);
    }
}
