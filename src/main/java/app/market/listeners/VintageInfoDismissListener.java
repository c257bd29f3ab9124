/*
 * Cancel handler for the vintage info dialog that calls onBackPressed on the activity when the
 * dialog is cancelled; a plain dismiss call does not invoke it.
 */
package app.market.listeners;

import android.content.DialogInterface;

import com.soltator.elbevik.activities.FetchVintageInfoActivity;

public final class VintageInfoDismissListener implements DialogInterface.OnCancelListener {
    public final FetchVintageInfoActivity activity;

    public VintageInfoDismissListener(FetchVintageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.onBackPressed();
    }
}
