/*
 * Treats dismissing a dialog as a back press on the FetchVintageInfoActivity, so closing the
 * dialog by any means backs out of that screen.
 */
package app.market.listeners;

import android.content.DialogInterface;

import com.soltator.elbevik.activities.FetchVintageInfoActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final FetchVintageInfoActivity activity;

    public ActivityDismissListener(FetchVintageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.onBackPressed();
    }
}
