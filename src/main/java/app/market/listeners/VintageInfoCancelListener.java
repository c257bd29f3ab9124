/*
 * Cancel handler that calls onBackPressed on the vintage info activity whenever the dialog is
 * cancelled, so leaving the dialog also leaves the screen.
 */
package app.market.listeners;

import android.content.DialogInterface;

import com.soltator.elbevik.activities.FetchVintageInfoActivity;

public final class VintageInfoCancelListener implements DialogInterface.OnCancelListener {
    public final FetchVintageInfoActivity activity;

    public VintageInfoCancelListener(FetchVintageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.onBackPressed();
    }
}
