/*
 * Lets the user add or edit a personal note on a wine vintage in a non-cancelable dialog. The note
 * is capped at 512 characters and a counter shows how many are left. newInstance packs the ids and
 * note into arguments, onAttach requires the host to implement PriceRangeListener, and
 * onCreateDialog unpacks the arguments into fields that onClick reads. On Save, onClick updates
 * the existing UserVintage or builds a new one linked to a label scan, copying wishlist and cellar
 * data from the user's other rows for the same vintage. It then queues a sync job and notifies the
 * listener, and on Cancel it calls the listener's onNoClicked.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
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
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.analytics2.EventTracker;
import d.v.callbacks.PriceRangeListener;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.PersonalNoteJob;
import app.jobs.SaveUserVintageJob;
import app.util.AppUtils;

import java.util.Date;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

/**
 * A dialog that is shown in wine page for adding a personal note
 * <p>
 * The characters left count is maintained and displayed
 * </p>
 */
public class AddEditPersonalNoteDialogFragmentSupport  extends DialogFragment implements
                                                                          DialogInterface.OnClickListener {
    public static final String TAG             = AddEditPersonalNoteDialogFragmentSupport.class.getSimpleName();
    public EditText commentEditText;
    public TextView charactersLeftView;
    /**
     * Host activity, set in onAttach. It receives both the save result and the cancel result.
     */
    public PriceRangeListener listener;
    /**
     * Local label id. When it is null, a new label scan is created from the vintage instead.
     */
    public Long localLabelId;
    public String    personalNote;
    /**
     * Null until a user vintage exists. After a first save it holds the inserted row's local id.
     */
    public Long      userVintageId;
    /**
     * Read from the VINTAGE_ID argument. It is 0 when that argument is absent.
     */
    public long      vintageId;

    /**
     * Each id argument is stored only when it is non-null, so onCreateDialog can use containsKey
     * to tell which ones are absent. The label_id parameter is stored under VINTAGE_ID and later
     * read back as vintageId.
     */
    public static AddEditPersonalNoteDialogFragmentSupport newInstance(final Long label_id,
                                                                       final Long local_user_vintage_id,
                                                                       final Long local_label_id,
                                                                       final String personalNote) {
        final AddEditPersonalNoteDialogFragmentSupport fragobj = new AddEditPersonalNoteDialogFragmentSupport();
        final Bundle args = new Bundle();

        if (label_id != null) {
            args.putLong("VINTAGE_ID", label_id);
        }
        if (local_user_vintage_id != null) {
            args.putLong("LOCAL_USER_VINTAGE_ID", local_user_vintage_id);
        }
        if (local_label_id != null) {
            args.putLong("local_label_id", local_label_id);
        }

        args.putString("arg_personal_note", personalNote);

        fragobj.setArguments(args);

        return fragobj;
    }

    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time when the host doesn't implement the listener, rethrowing with
            // the host's description in the message.
            listener = (PriceRangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IPersonalNoteListener");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        FirebaseCrashlytics.getInstance().log(TAG);

        personalNote = getArguments().getString("arg_personal_note");
        if (getArguments().containsKey("LOCAL_USER_VINTAGE_ID")) {
            userVintageId = getArguments().getLong("LOCAL_USER_VINTAGE_ID");
        }
        // There is no containsKey check here because Bundle.getLong returns 0 when VINTAGE_ID is
        // missing.
        vintageId = getArguments().getLong("VINTAGE_ID");
        if (getArguments().containsKey("local_label_id")) {
            localLabelId = getArguments().getLong("local_label_id");
        }

        final View v = LayoutInflater.from(getActivity())
                                     .inflate(R.layout.user_data_layout, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogMaterialStyle);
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

        // Added before the initial setText, so the counter also updates for the prefilled note.
        commentEditText.addTextChangedListener(textWatcher);

        final InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(512);
        commentEditText.setFilters(FilterArray);

        // Example: a stored note of 100 characters shows 412 left, with the cursor at the end. An
        // empty or null note shows 512.
        if (!TextUtils.isEmpty(personalNote)) {
            commentEditText.setText(personalNote);
            commentEditText.setSelection(commentEditText.getText().length());
            if (personalNote.length() > 0) {
                final int charsLeft = 512 - personalNote.length();
                charactersLeftView.setText(getResources().getQuantityString(R.plurals.characters_left_plural, charsLeft, charsLeft));
            }
        }
        else {
           charactersLeftView.setText(getResources().getQuantityString(R.plurals.characters_left_plural, 512, 512));
        }

        return dlg;
    }

    public final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Emptiness is judged on the trimmed text but the count uses the raw length. So "a "
            // shows 510 left, and text of only spaces shows 512.
            if (commentEditText.getText().toString().trim().length() > 0) {
                final int charsLeft = 512 - s.length();
                charactersLeftView.setText(getResources().getQuantityString(R.plurals.characters_left_plural, charsLeft, charsLeft));
            }
            else {
                charactersLeftView.setText(getResources().getQuantityString(R.plurals.characters_left_plural, 512, 512));
            }
        }
    };

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // On save
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The trimmed text is what gets stored. An empty string is allowed and leads to
            // PersonalNoteJob below.
            final String note = AppUtils.getTrimmedText(commentEditText);
            UserVintage userVintage;

            // No user vintage yet: create one for the current user and link it to a label scan.
            if (userVintageId == null) {
                userVintage = new UserVintage();
                userVintage.setUser_id(CoreApplication.getCurrentUserId());
                userVintage.setCreated_at(new Date());

                LabelScan labelScan = null;
                // With a local label id, the existing scan is fetched or created. Otherwise a new
                // scan is made for the vintage loaded by vintageId.
                if (localLabelId != null) {
                    labelScan = CheckoutUtils.getOrCreateLabelScan(localLabelId);
                }
                else {
                    labelScan = CheckoutUtils.createLabelScanForVintage(WineDatabaseHelper.getVintageDao().load(vintageId));
                }

                // The new row refers to the scan by its local id, so the scan must exist by this
                // point.
                userVintage.setLocal_label_id(labelScan.getLocal_id());
                userVintage.setVintage_id(vintageId);

                userVintage.setPersonal_note(note);
                /**
                 * need to update
                 * wishlisted_at
                 * cellar_count
                 */
                {
                    // Copies wishlisted_at from one of the user's rows for this vintage that has
                    // it set. The count check avoids calling unique() when nothing matches, and
                    // limit(1) keeps unique() to a single row when several match.
                    final QueryBuilder<UserVintage> qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    qb.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                         UserVintageDao.Properties.Vintage_id.eq(vintageId),
                         UserVintageDao.Properties.Wishlisted_at.isNotNull());
                    if (qb.count() > 0) {
                        qb.limit(1);
                        userVintage.setWishlisted_at(qb.unique()
                                                       .getWishlisted_at());
                    }
                }
                {
                    // Looks for the user's rows for this vintage with a cellar count above 0.
                    // AppUtils.callWithArgs receives the query, " DESC", the Cellar_count property
                    // and 1, and a non-null result's cellar count is copied to the new row.
                    final QueryBuilder<UserVintage> qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    qb.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                         UserVintageDao.Properties.Vintage_id.eq(vintageId),
                         UserVintageDao.Properties.Cellar_count.gt(0));
                    final UserVintage cellarvintage = (UserVintage) AppUtils.callWithArgs(qb, " DESC", new Property[]{UserVintageDao.Properties.Cellar_count}, 1);

                    if (cellarvintage != null) {
                        userVintage.setCellar_count(cellarvintage.getCellar_count());
                    }
                }

                // An insert failure is not caught here and propagates out of onClick. The insert
                // sets the local id, which is read right after it.
                WineDatabaseHelper.getUserVintageDao().insert(userVintage);
                userVintageId = userVintage.getLocal_id();
            }
            else {
                // Existing row: only the note changes, and update() writes it back.
                userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId);
                userVintage.setPersonal_note(note);
                userVintage.update();
            }

            // A non-empty note queues SaveUserVintageJob, and a cleared note queues
            // PersonalNoteJob. The listener then gets the old note, the saved note and the local
            // id.
            if (!TextUtils.isEmpty(userVintage.getPersonal_note())) {
                MainApplication.sessionManager.addJob(new SaveUserVintageJob(userVintage));
            }
            else {
                MainApplication.sessionManager.addJob(new PersonalNoteJob(userVintage));
            }

            // Callback.
            listener.onPriceRangeChanged(personalNote, note, userVintageId);
        }
        else if(which == DialogInterface.BUTTON_NEGATIVE) {
            // Callback.
            listener.onNoClicked(0);
        }

    }
}
