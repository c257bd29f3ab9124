/*
 * Opens AddWineActivity for the current user vintage, flagged as launched from the action sheet,
 * under request code 2005, then dismisses the sheet.
 */
package app.labelscan;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.AddWineActivity;
import com.soltator.winedetails.WineActionsFragment;

public final class AddWineClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;

    @Override
    public final void onClick(View view) {
        WineActionsFragment wineActionsFragment = this.fragment;
        Intent intent = new Intent(wineActionsFragment.getActivity(), AddWineActivity.class);
        // Requires userVintage to be non-null, since it is read here without a check.
        intent.putExtra("local_wine_id", wineActionsFragment.userVintage.getLocal_id());
        intent.putExtra("ARG_IS_FROM_ACTION_SHEET", true);
        if (wineActionsFragment.getActivity() != null) {
            wineActionsFragment.getActivity().startActivityForResult(intent, 2005);
        }
        wineActionsFragment.dismiss();
    }

    public AddWineClickListener(WineActionsFragment fragment) {
        this.fragment = fragment;
    }
}
