/*
 * Opens the scanned-at screen for the wine in the action sheet and then dismisses the sheet. It
 * chooses the online or the offline activity based on CheckoutUtils.isOnline(). Both launches use
 * request code 14634 from the fragment's activity. Each id extra is added only when its source
 * object is present.
 */
package app.labelscan;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.winedetails.WineActionsFragment;

import app.checkout.util.CheckoutUtils;

public final class ScannedAtClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;

    @Override
    public final void onClick(View view) {
        WineActionsFragment wineActionsFragment = this.fragment;
        if (CheckoutUtils.isOnline()) {
            // Online, the intent also carries the label scan's local id. The offline variant gets
            // only the user vintage id and the vintage id.
            Intent intent = new Intent(view.getContext(), ScannedAtActivity.class);
            UserVintage userVintage = wineActionsFragment.userVintage;
            if (userVintage != null) {
                intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            }
            LabelScan labelScan = wineActionsFragment.labelScan;
            if (labelScan != null) {
                intent.putExtra("local_label_id", labelScan.getLocal_id());
            }
            Vintage vintage = wineActionsFragment.vintage;
            if (vintage != null) {
                intent.putExtra("VINTAGE_ID", vintage.getId());
            }
            // The intent is built from the clicked view's context but started from the fragment's
            // activity, so the result is delivered to that activity.
            wineActionsFragment.getActivity().startActivityForResult(intent, 14634);
        } else {
            Intent intent = new Intent(view.getContext(), ScannedAtOfflineActivity.class);
            UserVintage userVintage = wineActionsFragment.userVintage;
            if (userVintage != null) {
                intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            }
            Vintage vintage = wineActionsFragment.vintage;
            if (vintage != null) {
                intent.putExtra("VINTAGE_ID", vintage.getId());
            }
            wineActionsFragment.getActivity().startActivityForResult(intent, 14634);
        }
        // Runs after either launch, so the sheet closes whether the online or the offline screen
        // was opened.
        wineActionsFragment.dismiss();
    }

    public ScannedAtClickListener(WineActionsFragment fragment) {
        this.fragment = fragment;
    }
}
