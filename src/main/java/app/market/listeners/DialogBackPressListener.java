/*
 * Dialog button handler that treats a click on any button as a back press on the vintage info
 * activity; the button index is ignored.
 */
package app.market.listeners;

import android.content.DialogInterface;

import com.soltator.elbevik.activities.FetchVintageInfoActivity;

public final class DialogBackPressListener implements DialogInterface.OnClickListener {
    public final FetchVintageInfoActivity activity;

    public DialogBackPressListener(FetchVintageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch) {
        activity.onBackPressed();
    }
}
