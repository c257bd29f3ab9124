/*
 * Opens the add/edit personal note dialog for the wine in the action sheet and logs the tap. The
 * dialog receives the vintage id, the user vintage's local id and the label scan's local id, each
 * null when its source object is missing. It also receives the current note text when a user
 * vintage exists.
 */
package app.labelscan;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;
import com.soltator.winedetails.WineActionsFragment;

import app.analytics.Analytics;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

public final class PersonalNoteClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;

    @Override
    public final void onClick(View view) {
        WineActionsFragment wineActionsFragment = this.fragment;
        // dismiss() is called before the note dialog is set up and again at the end of the method.
        // Between the two calls, the dialog is shown through this fragment's own fragment manager.
        wineActionsFragment.dismiss();
        FragmentManager fragmentManager = wineActionsFragment.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A leftover note dialog with the same tag is removed in the same transaction, which is
        // added to the back stack, so a repeat tap replaces it.
        Fragment previous = wineActionsFragment.getFragmentManager().findFragmentByTag("AddEditPersonalNoteDialog");
        if (previous != null) {
            transaction.remove(previous);
        }
        transaction.addToBackStack(null);
        Vintage vintage = wineActionsFragment.vintage;
        Long vintageId = vintage != null ? Long.valueOf(vintage.getId()) : null;
        UserVintage userVintage = wineActionsFragment.userVintage;
        Long userVintageLocalId = userVintage == null ? null : userVintage.getLocal_id();
        LabelScan labelScan = wineActionsFragment.labelScan;
        Long labelLocalId = labelScan != null ? labelScan.getLocal_id() : null;
        // The note text comes from the user vintage only. Without one, the dialog opens with a
        // null note even if a vintage or scan is present.
        AddEditPersonalNoteDialogFragmentSupport.newInstance(vintageId, userVintageLocalId, labelLocalId, userVintage != null ? userVintage.getPersonal_note() : null).show(transaction, "AddEditPersonalNoteDialog");
        Analytics.Event event = Analytics.Event.WINE_BUTTON_ADD_PERSONAL_NOTE;
        CoreApplication.instance.logEventWithPayload(event, new Serializable[0]);
        wineActionsFragment.dismiss();
    }

    public PersonalNoteClickListener(WineActionsFragment fragment) {
        this.fragment = fragment;
    }
}
