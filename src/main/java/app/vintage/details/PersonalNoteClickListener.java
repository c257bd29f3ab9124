/*
 * Opens an add or edit dialog for a user vintage's personal note. Entries with a vintage id get
 * the support dialog built from the vintage id, local id and current note. Entries without one get
 * a label-based dialog whose arguments are filled by hand. Both paths first remove any fragment
 * already tagged "AddEditPersonalNoteDialog" in the same transaction, so an earlier dialog with
 * that tag is replaced. Both also add the transaction to the back stack, so Back pops it.
 */
package app.vintage.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;

public final class PersonalNoteClickListener implements View.OnClickListener {
    public final LogEntryAdapter host;

    public final UserVintage userVintage;

    public PersonalNoteClickListener(LogEntryAdapter logEntryAdapter, UserVintage userVintage) {
        this.host = logEntryAdapter;
        this.userVintage = userVintage;
    }

    @Override
    public final void onClick(View view) {
        LogEntryAdapter adapter = this.host;
        UserVintage userVintage = this.userVintage;
        // A non-null vintage id selects the support dialog and returns early; otherwise the code
        // below works from the local label id.
        if (userVintage.getVintage_id() != null) {
            FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = adapter.activity.getSupportFragmentManager().findFragmentByTag("AddEditPersonalNoteDialog");
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.addToBackStack(null);
            AddEditPersonalNoteDialogFragmentSupport.newInstance(userVintage.getVintage_id(), userVintage.getLocal_id(), null, userVintage.getPersonal_note()).show(transaction, "AddEditPersonalNoteDialog");
            return;
        }
        FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = adapter.activity.getSupportFragmentManager().findFragmentByTag("AddEditPersonalNoteDialog");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        long localLabelId = userVintage.getLocal_label_id();
        Long localId = userVintage.getLocal_id();
        String personalNote = userVintage.getPersonal_note();
        AddEditPersonalNoteDialogFragment dialogFragment = new AddEditPersonalNoteDialogFragment();
        Bundle bundle = new Bundle();
        // The label id is always sent. The user vintage id is added only when the local id is
        // non-null, and the note only in that case and when it is non-empty.
        bundle.putLong("arg_label_id", localLabelId);
        if (localId != null) {
            bundle.putLong("arg_uservintage_id", localId);
            if (!TextUtils.isEmpty(personalNote)) {
                bundle.putString("arg_personal_note", personalNote);
            }
        }
        dialogFragment.setArguments(bundle);
        dialogFragment.show(transaction, "AddEditPersonalNoteDialog");
    }
}
