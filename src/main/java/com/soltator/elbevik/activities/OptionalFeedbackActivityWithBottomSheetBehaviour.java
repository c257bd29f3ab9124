/*
 * Shows a feedback form laid out as a bottom sheet. The screen closes itself once the sheet is
 * swiped fully hidden, the text field takes focus as soon as it opens, and the done button hands
 * submission to a listener built with this activity.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import soltator.web.app.R;

import app.market.listeners.OptionalFeedbackSubmitListener;

public class OptionalFeedbackActivityWithBottomSheetBehaviour extends BaseActivity {
    public EditText feedbackInput;
    public View doneButton;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_feedback_with_bottom_sheet_behaviour);
        getWindow().setStatusBarColor(getBaseContext().getColor(android.R.color.transparent));
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.container));

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the hidden state ends the activity; collapsed, dragging and expanded states
                // are ignored, as is slide progress.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        feedbackInput = findViewById(R.id.feedback);
        // Focusing the field on creation puts the cursor in it straight away.
        feedbackInput.requestFocus();
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(new OptionalFeedbackSubmitListener(this));


    }
}
