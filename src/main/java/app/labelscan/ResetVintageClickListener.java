package app.labelscan;

import android.view.View;

import com.soltator.winedetails.WineActionsFragment;

/**
 * Clears the chosen vintage through the sheet's listener and closes the sheet.
 */
public final class ResetVintageClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;

    public ResetVintageClickListener(WineActionsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WineActionsFragment fragment2 = this.fragment;
        // A null vintage with true is passed straight to resetVintage; its meaning is decided
        // there.
        fragment2.actionsListener.onVcPriceChanged(null, true);
        fragment2.dismiss();
    }
}
