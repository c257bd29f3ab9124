/*
 * Shows the mixed case activity's loading bar whenever it is run.
 */
package app.market.listeners;

import com.soltator.elbevik.activities.MixedCaseActivity;

public final class StartLoaderRunnable implements Runnable {
    public final MixedCaseActivity activity;

    public StartLoaderRunnable(MixedCaseActivity mixedCaseActivity) {
        this.activity = mixedCaseActivity;
    }

    @Override
    public final void run() {
        this.activity.loadingBar.show();
    }
}
