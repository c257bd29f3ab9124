/*
 * Handles a click on the census dialog by recording a "later" action through the dialog itself and
 * then dismissing that same dialog.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.CensusDialogFragment;

public final class CensusLaterClickListener implements View.OnClickListener {
    public final CensusDialogFragment fragment;

    public CensusLaterClickListener(CensusDialogFragment censusDialogFragment) {
        this.fragment = censusDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        CensusDialogFragment censusDialogFragment = this.fragment;
        censusDialogFragment.trackAction("later");
        censusDialogFragment.dismiss();
    }
}
