/*
 * Opens AddPriceActivity from a wine action sheet and then dismisses the sheet. The intent carries
 * the vintage id, the user vintage's local id and the label scan's local id, each only if the
 * fragment holds that object when the click happens. Because these three nullable fields are read
 * straight off the host fragment, their values at that moment decide which extras are sent.
 */
package app.labelscan;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.AddPriceActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.winedetails.WineActionsFragment;

public final class AddPriceClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;

    @Override
    public final void onClick(View view) {
        WineActionsFragment wineActionsFragment = this.fragment;
        FragmentActivity activity = wineActionsFragment.getActivity();
        UserVintage userVintage = wineActionsFragment.userVintage;
        Vintage vintage = wineActionsFragment.vintage;
        LabelScan labelScan = wineActionsFragment.labelScan;
        // Resolved first because the label scan may be absent. When it is, the local_label_id
        // extra is left out instead of being sent as null.
        Long labelLocalId = labelScan != null ? labelScan.getLocal_id() : null;
        Intent intent = new Intent(activity, AddPriceActivity.class);
        intent.putExtra("from", "AnalyzingActivity");
        if (vintage != null) {
            intent.putExtra("VINTAGE_ID", vintage.getId());
        }
        if (userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        if (labelLocalId != null) {
            intent.putExtra("local_label_id", labelLocalId);
        }
        // The result goes back to the fragment's activity under request code 7000, not to this
        // sheet, which is dismissed right after.
        wineActionsFragment.getActivity().startActivityForResult(intent, 7000);
        wineActionsFragment.dismiss();
    }

    public AddPriceClickListener(WineActionsFragment fragment) {
        this.fragment = fragment;
    }
}
