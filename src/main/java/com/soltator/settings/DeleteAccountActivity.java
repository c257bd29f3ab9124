/*
 * Walks the user through account deletion as a chain of alert dialogs, one for each
 * DeleteAccountStep. Each step runs in a fresh instance of this activity. startStep relaunches the
 * activity with the step and an optional error message as extras, then finishes the current
 * instance. onCreate reads the extras back and builds the matching dialog, whose buttons and
 * dismiss and cancel handlers are separate listener objects given this activity.
 */
package com.soltator.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;

import app.vintage.UserVintageUtils;

import app.settings.BackClickListener;
import app.settings.CancelDeleteListener;
import app.settings.CancelDialogListener;
import app.settings.CancelFinishListener;
import app.settings.CloseClickListener;
import app.settings.ConfirmDeleteClickListener;
import app.settings.ConfirmDeletionClickListener;
import app.main.settings.ConfirmTypedDeleteListener;
import app.settings.DialogDismissListener;
import app.settings.DismissFinishListener;
import app.settings.SignOutClickListener;

import soltator.web.app.R;

public class DeleteAccountActivity extends BaseActivity {

    public static final int defaultCode = 0;

    public enum DeleteAccountStep {
        ASK,
        CONFIRM,
        SHOW_ERROR_MESSAGE,
        SHOW_ACCOUNT_DELETED_CONFIRMATION
    }

    /**
     * This is read from EXTRA_STEP in onCreate. It is null when the intent carries no step, and
     * that case is handled like ASK.
     */
    public DeleteAccountStep step;
    public String errorMessage;

    /**
     * The enum travels as a Serializable extra. A null errorMessage is left out and reads back as
     * null.
     */
    public final void startStep(DeleteAccountStep step, String errorMessage) {
        Intent intent = new Intent(this, DeleteAccountActivity.class);
        intent.putExtra("EXTRA_STEP", step);
        if (errorMessage != null) {
            intent.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);
        }
        startActivity(intent);
        // Finishing here keeps the previous step's dialog from being left behind under the new
        // one.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            step = (DeleteAccountStep) getIntent().getSerializableExtra("EXTRA_STEP");
            errorMessage = getIntent().getStringExtra("EXTRA_ERROR_MESSAGE");
        }

        // CONFIRM shows an input field, and its EditText is passed to ConfirmTypedDeleteListener
        // for the positive button.
        if (DeleteAccountStep.CONFIRM.equals(step)) {
            View v = LayoutInflater.from(this).inflate(R.layout.delete_account_input_layout, null);
            final EditText editText = (EditText) v.findViewById(R.id.input);

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            // The literal word DELETE is appended after the localized prompt, so it reads the same
            // in every language.
            builder.setTitle(getString(R.string.to_delete_your_account_type) + " DELETE");
            builder.setView(v);
            builder.setNegativeButton(R.string.cancel, new BackClickListener(this));
            builder.setPositiveButton(R.string.delete, new ConfirmTypedDeleteListener(this, editText));
            builder.setOnDismissListener(new DialogDismissListener(this));
            builder.setOnCancelListener(new CancelDeleteListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (DeleteAccountStep.SHOW_ERROR_MESSAGE.equals(step)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            builder.setTitle(R.string.error);
            // errorMessage is null if the step was started without one, and then the dialog shows
            // only its title.
            builder.setMessage(errorMessage);
            builder.setPositiveButton(R.string.ok_cpital, new ConfirmDeletionClickListener(this));
            builder.setOnDismissListener(new DismissFinishListener(this));
            builder.setOnCancelListener(new CancelDialogListener(this));

            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (DeleteAccountStep.SHOW_ACCOUNT_DELETED_CONFIRMATION.equals(step)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            builder.setTitle(R.string.your_account_has_been_deleted);
            builder.setPositiveButton(R.string.ok_cpital, new SignOutClickListener(this));

            AlertDialog dialog = builder.create();
            // Neither back nor an outside touch can close this dialog, so the OK button's
            // SignOutClickListener is the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // Both ASK and a missing step land in this branch, which counts the current user's
            // wines to word the question.
            long wineCount = UserVintageUtils.countForUser(CoreApplication.getCurrentUserId());
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            String message;
            // A count of zero uses the plain question. Otherwise the plural resource picks its
            // form by count, so for 3 it selects the form for 3 and fills in 3.
            if (wineCount == 0) {
                message = getString(R.string.are_you_sure_you_want_to_delete_your_account);
            } else {
                message = getResources().getQuantityString(R.plurals.are_you_sure_you_want_to_delete_your_account_with_x_wines, (int) wineCount, wineCount);
            }
            builder.setTitle(message);
            builder.setNegativeButton(R.string.no, new CloseClickListener(this));
            builder.setPositiveButton(R.string.yes, new ConfirmDeleteClickListener(this));
            builder.setOnDismissListener(new DialogDismissListener(this));
            builder.setOnCancelListener(new CancelFinishListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

}
