/*
 * Runnable that hides the mixed case loading bar; AddToCartTask posts it to that bar when its work
 * ends.
 */
package app.market.listeners;

import com.soltator.elbevik.activities.MixedCaseActivity;

public final class MixedCaseHideProgressTask implements Runnable {

    public final MixedCaseActivity activity;

    public MixedCaseHideProgressTask(MixedCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadingBar.hide();
    }
}
