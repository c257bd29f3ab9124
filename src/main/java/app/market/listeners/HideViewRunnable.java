package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.MixedCaseActivity;

/**
 * Hides the free shipping view; GONE, so the view also gives up its layout space.
 */
public final class HideViewRunnable implements Runnable {
    public final MixedCaseActivity activity;

    public HideViewRunnable(MixedCaseActivity mixedCaseActivity) {
        this.activity = mixedCaseActivity;
    }

    @Override
    public final void run() {
        this.activity.freeShippingView.setVisibility(View.GONE);
    }
}
