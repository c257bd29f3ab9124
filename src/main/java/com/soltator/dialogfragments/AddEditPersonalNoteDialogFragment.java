/*
 * Shows a non-cancelable note editor dialog for a wine label. The note is capped at 512 characters
 * and a counter shows how many are left. onCreateDialog reads the note, the label id and an
 * optional user-vintage id from the arguments into fields that onClick later uses. On Save,
 * onClick either creates and inserts a UserVintage for the label or updates the existing one. It
 * then queues a background job chosen by whether the note is empty, and reports the old and new
 * note with the id to the host activity.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import d.v.callbacks.PriceRangeListener;
import app.database.WineDatabaseHelper;
import app.jobs.EditLabelJob;
import app.jobs.PersonalNoteJob;
import app.jobs.SaveUserVintageJob;
import app.util.AppUtils;

import java.util.Date;

import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

import app.analytics2.EventTracker;
public class AddEditPersonalNoteDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = AddEditPersonalNoteDialogFragment.class.getSimpleName();

    public EditText commentEditText;

    /**
     * Holds the note passed in through the arguments. It is kept unchanged so onClick can hand
     * both the old and the new text to the host.
     */
    public String personalNote;

    /**
     * Local id of the user vintage being edited. Null means none exists yet, so onClick creates
     * one and then stores its new id here.
     */
    public Long userVintageId;

    public long labelId;
    public TextView charactersLeftView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FirebaseCrashlytics.getInstance().log(TAG);

        // getArguments() must be set before the dialog is shown. arg_uservintage_id is optional
        // and leaves userVintageId null when it is absent.
        personalNote = getArguments().getString("arg_personal_note");
        labelId = getArguments().getLong("arg_label_id");
        if (getArguments().containsKey("arg_uservintage_id")) {
            userVintageId = getArguments().getLong("arg_uservintage_id");
        }

        View v = LayoutInflater.from(getActivity())
                               .inflate(R.layout.user_data_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialogMaterialStyle);
        builder.setTitle(R.string.note);
        builder.setCancelable(false);
        builder.setView(v);

        builder.setPositiveButton(R.string.save, this);
        builder.setNegativeButton(R.string.cancel, this);

        // AlertDialog creation
        final AlertDialog dlg = builder.create();

        commentEditText = (EditText) v.findViewById(R.id.edtComments);
        charactersLeftView = (TextView) v.findViewById(R.id.txtCharectersRemaining);

        EventTracker.trackItemView("Android - Wine Page - Add personal note");

        // Registered before the initial setText below, so the watcher also runs for the prefilled
        // note.
        commentEditText.addTextChangedListener(textWatcher);

        // Caps both typed and set text at 512 characters, the same constant the counter subtracts
        // from.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(512);
        commentEditText.setFilters(FilterArray);

        // Example: a stored note of 40 characters puts the cursor at the end and shows 472 left.
        // An empty or null note shows the full 512.
        if (!TextUtils.isEmpty(personalNote)) {
            commentEditText.setText(personalNote);
            commentEditText.setSelection(commentEditText.getText().length());
            if(personalNote.length() > 0) {
                int charsLeft = 512 - personalNote.length();
                charactersLeftView.setText(getResources().getQuantityString(R.plurals.characters_left_plural, charsLeft, charsLeft));
            }
        } else {
            charactersLeftView.setText(
                    getResources().getQuantityString(R.plurals.characters_left_plural, 512, 512));
        }

        return dlg;
    }

    public final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptiness is tested on the trimmed text, but the count uses the raw length. So "
            // ab" shows 508 left, while text of only spaces shows 512.
            if (commentEditText.getText().toString().trim().length() > 0) {
                int charsLeft = 512 - s.length();
                charactersLeftView.setText(getResources().getQuantityString(R.plurals.characters_left_plural, charsLeft, charsLeft));
            } else {
                charactersLeftView.setText(
                        getResources().getQuantityString(R.plurals.characters_left_plural, 512, 512));
            }
        }
    };


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The trimmed text is what gets stored. An empty result still saves and leads to
            // PersonalNoteJob below.
            final String note = AppUtils.getTrimmedText(commentEditText);

            UserVintage userVintage;
            // No existing user vintage: build one for the current user, tied to the label scan
            // loaded by labelId.
            if (userVintageId == null) {
                LabelScan labelScan = WineDatabaseHelper.getLabelScanDao().load(labelId);
                userVintage = new UserVintage();
                userVintage.setUser_id(CoreApplication.getCurrentUserId());
                userVintage.setCreated_at(new Date());
                userVintage.setLabelScan(labelScan);
                userVintage.setPersonal_note(note);
                try {
                    WineDatabaseHelper.getUserVintageDao().insert(userVintage);
                }catch (Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                    dismiss();
                    dismiss();
                    return;
                }
                // The id is assigned by the insert, so it is read only after the insert succeeds.
                userVintageId = userVintage.getLocal_id();
                // Attaches the new user vintage to the QuickCompare for the same label id, but
                // only if that entry has none yet. unique() expects at most one match and returns
                // null when there is none.
                QueryBuilder<QuickCompare> qb = WineDatabaseHelper.getQuickCompareDao().queryBuilder();
                qb.where(QuickCompareDao.Properties.Label_id.eq(labelId));
                QuickCompare quickCompare = qb.unique();
                if (quickCompare != null) {
                    if(quickCompare.getUserVintage() == null) {
                        quickCompare.setUserVintage(userVintage);
                        quickCompare.update();
                    }
                }
                // Only a newly created user vintage queues an EditLabelJob.
                MainApplication.sessionManager.addJob(
                         new EditLabelJob(userVintage, true, true)
                );
            } else {
                userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId);
                userVintage.setPersonal_note(note);
                userVintage.update();
            }

            // A non-empty note queues SaveUserVintageJob, and a cleared note queues
            // PersonalNoteJob. The host activity, which must implement PriceRangeListener, then
            // gets the original note, the saved trimmed note and the local id.
            if(!TextUtils.isEmpty(userVintage.getPersonal_note())) {
                MainApplication.sessionManager.addJob(new SaveUserVintageJob(userVintage));
            }else{
                MainApplication.sessionManager.addJob(new PersonalNoteJob(userVintage));
            }

            // Callback.
            ((PriceRangeListener) getActivity()).onPriceRangeChanged(personalNote, note, userVintageId);

            dismiss();
        }
        // Runs for every button, so Cancel just closes the dialog without saving.
        dismiss();
    }
}
