/*
 * Opens the soft keyboard for the review text field of the activity that owns the keyboard
 * handler.
 */
package app.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.soltator.activities.ReviewBaseActivity;

public final class ShowSoftInputRunnable implements Runnable {
    public final ReviewBaseActivity.KeyboardHandler owner;

    public ShowSoftInputRunnable(ReviewBaseActivity.KeyboardHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        // The system ignores the request unless the field is the focused input target at the
        // moment this runs.
        ReviewBaseActivity reviewBaseActivity = this.owner.activity;
        ((InputMethodManager) reviewBaseActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(reviewBaseActivity.reviewEditText, 0);
    }
}
