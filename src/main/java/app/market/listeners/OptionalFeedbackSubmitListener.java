/*
 * Submit handler for the optional feedback sheet. It returns the trimmed text of the input field
 * as an OK result and closes the sheet with its transition.
 */
package app.market.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.OptionalFeedbackActivityWithBottomSheetBehaviour;

public final class OptionalFeedbackSubmitListener implements View.OnClickListener {
    public final OptionalFeedbackActivityWithBottomSheetBehaviour activity;

    public OptionalFeedbackSubmitListener(OptionalFeedbackActivityWithBottomSheetBehaviour optionalFeedbackActivityWithBottomSheetBehaviour) {
        this.activity = optionalFeedbackActivityWithBottomSheetBehaviour;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // Leading and trailing spaces are trimmed. An empty or blank field still returns
        // RESULT_OK, with an empty string under "OPTIONAL_FEEDBACK_TEXT".
        intent.putExtra("OPTIONAL_FEEDBACK_TEXT", this.activity.feedbackInput.getText().toString().trim());
        // The result is set before finishing, because setResult calls made after the activity
        // finishes are not delivered.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.supportFinishAfterTransition();
    }
}
