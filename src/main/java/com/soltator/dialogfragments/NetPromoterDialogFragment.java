/*
 * Shows a rating question on a NetPromoterRangeBar, taking the question text and answer labels
 * from the static FetchNetPromoterScoreJob.netPromoterScore when it is set. Done is disabled in
 * onStart and is enabled once the user touches or moves the bar. Cancel queues a refused
 * PromoterScoreJob and clears the cached score. Done routes on the thumb index: 7 or below opens
 * HowToImproveDialogFragment, and above 7 opens ShareRatingDialogFragment. Neither Done branch
 * queues a score job itself.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.MainApplication;
import com.soltator.restmanager.jsonModels.NetPromoterType;
import com.soltator.views.NetPromoterRangeBar;
import com.soltator.views.WhitneyTextView;

import app.jobs.FetchNetPromoterScoreJob;
import app.jobs.PromoterScoreJob;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
public class NetPromoterDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = NetPromoterDialogFragment.class.getSimpleName();
    public WhitneyTextView startValueView;
    public WhitneyTextView endValueView;
    public NetPromoterRangeBar rangeBar;
    public Button doneButton;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dismiss();
        // BUTTON_NEGATIVE is the Cancel button set in onCreateDialog.
        if (which == Dialog.BUTTON_NEGATIVE) {
            MainApplication.sessionManager.addJob(new PromoterScoreJob(false, NetPromoterType.refused));
            FetchNetPromoterScoreJob.netPromoterScore = null;
        } else if (which == Dialog.BUTTON_POSITIVE) {

            // HOW TO IMPROVE DIALOG
            if (rangeBar.getLeftIndex() <= 7) {

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Removes any fragment tagged "NetPromoterDialog" in a back-stack transaction. The
                // follow-up dialog needs a fresh transaction because show() adds and commits the
                // transaction it is given.
                Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("NetPromoterDialog");
                if (prev != null) {
                    transaction.remove(prev);
                }
                transaction.addToBackStack(null);
                transaction.commit();

                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                DialogFragment howToImproveFragment = new HowToImproveDialogFragment();
                // Shown under the tag "HowToImproveDialog"; that dialog clears the cached score
                // and queues the rated job.
                howToImproveFragment.show(transaction, "HowToImproveDialog");
            } else if (rangeBar.getLeftIndex() > 7) {

                // SHARE RATING DIALOG
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Same removal step as in the low-score branch, followed by a fresh transaction
                // for the share dialog.
                Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("NetPromoterDialog");
                if (prev != null) {
                    transaction.remove(prev);
                }
                transaction.addToBackStack(null);
                transaction.commit();

                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                ShareRatingDialogFragment dialogFragment = new ShareRatingDialogFragment();
                // Shown under the tag "ShareRatingDialog".
                dialogFragment.show(transaction, "ShareRatingDialog");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FirebaseCrashlytics.getInstance().log(TAG);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.net_promoter_score, null);

        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setView(layout);

        alertDialogBuilder.setNegativeButton(R.string.cancel, this);
        alertDialogBuilder.setPositiveButton(R.string.done, this);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        WhitneyTextView questionView = (WhitneyTextView) layout.findViewById(R.id.net_promoter_hint);
        questionView.setVisibility(View.VISIBLE);

        startValueView = (WhitneyTextView) layout.findViewById(R.id.start_value);
        endValueView = (WhitneyTextView) layout.findViewById(R.id.end_value);
        rangeBar = (NetPromoterRangeBar) layout.findViewById(R.id.rangebar);

        rangeBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (rangeBar != null) {
            if (FetchNetPromoterScoreJob.netPromoterScore != null) {
                ((WhitneyTextView) layout.findViewById(android.R.id.title)).setText(FetchNetPromoterScoreJob.netPromoterScore.question);

                // There is one tick per answer, and the first and last answers label the two ends.
                // For example, 11 answers give 11 ticks, with answers[0] on the left and
                // answers[10] on the right. The answers list must be non-empty for get(0).
                rangeBar.setTickCount(FetchNetPromoterScoreJob.netPromoterScore.answers.size());
                startValueView.setText(FetchNetPromoterScoreJob.netPromoterScore.answers.get(0));

                endValueView.setText(FetchNetPromoterScoreJob.netPromoterScore.answers.get(FetchNetPromoterScoreJob.netPromoterScore.answers.size() - 1));
            }
            // The thumb starts at index 5, which the Done branching treats as a low score.
            rangeBar.setFirstThumb(true);
            rangeBar.setThumbIndices(5);
        }

        rangeBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // doneButton is assigned in onStart, before the dialog can receive touches.
                // Returning false lets the bar still handle the touch itself.
                doneButton.setEnabled(true);
                return false;
            }
        });

        rangeBar.setOnRangeBarChangeListener(new NetPromoterRangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(NetPromoterRangeBar rangeBar, int leftThumbIndex) {

                if (doneButton != null) {
                    doneButton.setEnabled(true);
                }

                // At index 0 the start label fades out, and the early return leaves the end
                // label's alpha as it was.
                if (leftThumbIndex == 0) {
                    startValueView.animate().alpha(0F);
                    return;
                }

                // Index 10, or an index equal to the number of answers, fades the end label. Any
                // other index fades both labels back in.
                if (leftThumbIndex == 10 || (FetchNetPromoterScoreJob.netPromoterScore != null && leftThumbIndex == FetchNetPromoterScoreJob.netPromoterScore.answers.size())) {
                    endValueView.animate().alpha(0F);
                } else {
                    startValueView.animate().alpha(1F);
                    endValueView.animate().alpha(1F);
                }
            }

        });



        return alertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Buttons exist only once the dialog is shown, which has happened by onStart. Done is
        // disabled so that a rating needs an interaction first.
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            doneButton = d.getButton(AlertDialog.BUTTON_POSITIVE);
            doneButton.setEnabled(false);
        }
    }
}
