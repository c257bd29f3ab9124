/*
 * Advances the quiz one step per click using the activity's nextQuestionIndex. An index outside
 * the question array shows the summary page, where completion is saved once when enough answers
 * are correct.
 */
package app.selnenia.ui.listeners;

import android.view.View;

import adventure.logic.AdventureManager;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.SelneNia.ProgressBackend;
import soltator.web.app.R;
import com.soltator.wine_adventure.activities.QuizActivity;

import java.util.Date;

/**
 * Click listener that goes to the next question of the {@link QuizActivity}.
 */
public final class QuizNextClickListener implements View.OnClickListener{

    private final QuizActivity activity;
    private final Adventure adventure;

    /**
     * Constructor.
     */
    public QuizNextClickListener(final QuizActivity activity, final Adventure adventure) {
        this.activity = activity;
        this.adventure = adventure;
    }

    @Override
    public final void onClick(final View v) {
        activity.continueButton.setVisibility(View.GONE);
        activity.progressIndicator.setVisibility(View.GONE);
        // A negative index or one at or past the end, e.g. 5 of 5 questions, leads to the summary.
        if (activity.nextQuestionIndex < 0 || activity.nextQuestionIndex >= activity.questions.length) {
            activity.headerText.setText("");
            // Position questions.length is one past the last question, the summary slot.
            activity.scrollToQuestion(activity.questions.length);
            activity.doneButton.setVisibility(View.VISIBLE);
            activity.progressIndicator.setVisibility(View.VISIBLE);

            // Track completed only ONCE
            if (!activity.completionTracked && activity.countCorrectAnswers() >= activity.challenge.answersRequired) {
                activity.completionTracked = true;
                final AdventureManager adventureManager = AdventureManager.getInstance();
                final UserAdventure userAdventure = adventureManager.findUserAdventure(activity.adventureId);
                final Challenge challenge = activity.challenge;
                // The completion date is set on the challenge before its id is sent in the saved
                // progress.
                challenge.completedDate = new Date();
                adventureManager.saveProgress(userAdventure, new ProgressBackend(challenge.id));

                activity.progressIndicator.setPercentage(adventure.completedProgress);
                // Posting runs the confetti after the current layout pass instead of inside this
                // click.
                activity.rootContainer.post(new QuizShowRunnable(activity));
            }

            return;
        }

        activity.scrollToQuestion(activity.nextQuestionIndex);
        // The header is 1-based: index 2 of 5 questions passes 3 and 5 to the format.
        activity.headerText.setText(activity.getString(R.string.x_of_y, activity.nextQuestionIndex + 1, activity.questions.length));
        // The index advances only if the shown question already has a selected option; otherwise
        // continue stays hidden and the next click shows the same question again. E.g. index 4 of
        // 5 answered becomes 5, so the next click reaches the summary.
        if (activity.selectedOptions.containsKey(activity.questions[activity.nextQuestionIndex])) {
            activity.continueButton.setVisibility(View.VISIBLE);
            activity.nextQuestionIndex++;
        }
    }
}
