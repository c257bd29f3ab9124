/*
 * Reports a price change of null, with the flag set to true, to the fragment's actionsListener,
 * then dismisses the sheet.
 */
package app.labelscan;

import android.view.View;

import com.soltator.winedetails.WineActionsFragment;

public final class ResetVintageClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;

    public ResetVintageClickListener(WineActionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WineActionsFragment wineActionsFragment = this.fragment;
        wineActionsFragment.actionsListener.onVcPriceChanged(null, true);
        wineActionsFragment.dismiss();
    }
}
