/*
 * Shows only a confirmation dialog over this activity, with no layout of its own. The restore,
 * cancel and dismiss listeners each receive the activity, so they handle the outcome.
 */
package com.soltator.settings;

import android.os.Bundle;

import app.core.settings.CancelClickListener;
import app.core.settings.DismissListener;
import app.core.settings.RestoreClickListener;

import com.soltator.activities.BaseActivity;


import soltator.web.app.R;

import androidx.appcompat.app.AlertDialog;
public class RestoreDataActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built and shown straight away in onCreate, so it appears as soon as the
        // activity starts.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(R.string.restore_data);
        builder.setMessage(R.string.restore_all_your_wines_and_data_from_cloud);
        builder.setPositiveButton(R.string.restore, new RestoreClickListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        DismissListener dismissListener = new DismissListener(this);
        // Closing the dialog any way still reaches the dismiss listener.
        builder.setOnDismissListener(dismissListener);
        builder.show();
    }
}
