/*
 * Closes the quiz screen on click through supportFinishAfterTransition, so any return transition
 * the activity set up runs before it finishes.
 */
package app.selnenia.ui.listeners;

import android.view.View;

import com.soltator.wine_adventure.activities.QuizActivity;

/**
 * Click listener that closes the {@link QuizActivity}.
 */
public final class QuizCloseClickListener implements View.OnClickListener{

    private final QuizActivity activity;

    /**
     * Constructor.
     */
    public QuizCloseClickListener(final QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.supportFinishAfterTransition();
    }
}
