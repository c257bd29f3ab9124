/*
 * Follow-up dialog that asks a user who gave a low promoter rating whether to contact support. It
 * cannot be cancelled, so one of the two buttons must be chosen. Either button queues a
 * PromoterScoreJob of type rated, with true for Contact and false for Close, and Contact also
 * opens the support case form. Both buttons then clear the cached score and dismiss the dialog.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.MainApplication;
import com.soltator.restmanager.jsonModels.NetPromoterType;

import app.jobs.FetchNetPromoterScoreJob;
import app.jobs.PromoterScoreJob;
import app.support.SupportUtils;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
public class HowToImproveDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public final String TAG = HowToImproveDialogFragment.class.getSimpleName();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Close is the negative button and Contact is the positive one, matching the builder in
        // onCreateDialog.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            MainApplication.sessionManager.addJob(new PromoterScoreJob(false, NetPromoterType.rated));
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            MainApplication.sessionManager.addJob(new PromoterScoreJob(true, NetPromoterType.rated));
            SupportUtils.openCaseForm(null, getActivity(), null);
        }

        // This clears the shared static score that NetPromoterDialogFragment reads for its
        // question and answer labels, so a later rating dialog skips that content and keeps its
        // layout defaults.
        FetchNetPromoterScoreJob.netPromoterScore = null;
        dismiss();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FirebaseCrashlytics.getInstance().log(TAG);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(R.string.tell_us_improve_title);
        alertDialogBuilder.setMessage(R.string.tell_us_improve_message);
        alertDialogBuilder.setNegativeButton(R.string.close, this);
        alertDialogBuilder.setPositiveButton(R.string.contact, this);
        return alertDialogBuilder.create();
    }

}
