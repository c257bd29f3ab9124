/*
 * Handles the edit button. It logs the tap with the user vintage's vintage id, then opens an edit
 * or report screen under request code 2005. Without a user vintage it opens ReportInfoActivity
 * with the vintage id. With one, it opens EditWineActivity when online, or ReportInfoActivity with
 * both ids when offline. If the fragment holds neither a user vintage nor a vintage, nothing is
 * launched and the sheet stays open; otherwise the sheet is dismissed.
 */
package app.labelscan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.ReportInfoActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.ralvatix.activities.EditWineActivity;
import com.soltator.winedetails.WineActionsFragment;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;

import java.io.Serializable;

public final class EditOrReportClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;

    @Override
    public final void onClick(View view) {
        WineActionsFragment wineActionsFragment = this.fragment;
        Analytics.Event event = Analytics.Event.WINE_BUTTON_EDIT;
        Serializable[] payload = new Serializable[2];
        payload[0] = "Vintage id";
        UserVintage userVintage = wineActionsFragment.userVintage;
        // Null when there is no user vintage, so a tap on a vintage alone is logged without an id
        // even though a vintage is present.
        payload[1] = userVintage != null ? userVintage.getVintage_id() : null;
        CoreApplication.instance.logEventWithPayload(event, payload);
        if (wineActionsFragment.userVintage != null || wineActionsFragment.vintage != null) {
            if (wineActionsFragment.userVintage == null) {
                Intent intent = new Intent(wineActionsFragment.getActivity(), ReportInfoActivity.class);
                Vintage vintage = wineActionsFragment.vintage;
                if (vintage != null) {
                    intent.putExtra("VINTAGE_ID", vintage.getId());
                }
                if (wineActionsFragment.getActivity() != null) {
                    wineActionsFragment.getActivity().startActivityForResult(intent, 2005);
                    // Only this report path, with no user vintage, sets RESULT_OK on the host
                    // activity, right after starting the report screen.
                    wineActionsFragment.getActivity().setResult(Activity.RESULT_OK);
                }
            } else {
                // The row is refreshed from the database when its local vintage is missing, before
                // either screen is opened.
                if (wineActionsFragment.userVintage.getLocal_vintage() == null) {
                    wineActionsFragment.userVintage.refresh();
                }
                // Offline, the report screen is opened in place of the edit screen, and it also
                // receives the local user vintage id.
                if (!CheckoutUtils.isOnline()) {
                    Intent intent = new Intent(wineActionsFragment.getActivity(), ReportInfoActivity.class);
                    Vintage vintage = wineActionsFragment.vintage;
                    if (vintage != null) {
                        intent.putExtra("VINTAGE_ID", vintage.getId());
                    }
                    UserVintage userVintage2 = wineActionsFragment.userVintage;
                    if (userVintage2 != null) {
                        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage2.getLocal_id());
                    }
                    if (wineActionsFragment.getActivity() != null) {
                        wineActionsFragment.getActivity().startActivityForResult(intent, 2005);
                    }
                } else {
                    Intent intent = new Intent(wineActionsFragment.getActivity(), EditWineActivity.class);
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", wineActionsFragment.userVintage.getLocal_id());
                    if (wineActionsFragment.getActivity() != null) {
                        wineActionsFragment.getActivity().startActivityForResult(intent, 2005);
                    }
                }
            }
            wineActionsFragment.dismiss();
        }
    }

    public EditOrReportClickListener(WineActionsFragment fragment) {
        this.fragment = fragment;
    }
}
