/*
 * Asks whether the user wants to rate the app in the store and records the answer as a
 * PromoterScoreJob of type rated, queued on the session manager. Accepting also opens the app's
 * store page, built from the package name. Either answer clears
 * FetchNetPromoterScoreJob.netPromoterScore and closes the dialog. The dialog cannot be cancelled,
 * so the two buttons are the only way out.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.MainApplication;
import com.soltator.restmanager.jsonModels.NetPromoterType;

import app.jobs.FetchNetPromoterScoreJob;
import app.jobs.PromoterScoreJob;

import soltator.web.app.R;

public class ShareRatingDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public final String TAG = ShareRatingDialogFragment.class.getSimpleName();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Log
        FirebaseCrashlytics.getInstance().log(TAG);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(R.string.share_to_store_question);
        alertDialogBuilder.setMessage(R.string.share_to_store_message);
        alertDialogBuilder.setNegativeButton(R.string.no_thanks, this);
        alertDialogBuilder.setPositiveButton(R.string.ok_cpital, this);
        return alertDialogBuilder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // 'No thanks' pressed.
            MainApplication.sessionManager.addJob(new PromoterScoreJob(false, NetPromoterType.rated));

        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            // 'Ok' pressed.
            MainApplication.sessionManager.addJob(new PromoterScoreJob(true, NetPromoterType.rated));

            // Opening the page can fail, for example when no app can view the link; the error is
            // logged and sent to Crashlytics, and the method carries on.
            try {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                startActivity(viewIntent);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // Reached after either button, including after a failed store launch.
        FetchNetPromoterScoreJob.netPromoterScore = null;

        // Dismiss the fragment.
        dismiss();
    }
}
