/*
 * Brings the quiz back from its results screen in one of two ways, chosen by the restart flag,
 * acting on the QuizActivity that the QuizAdapter's listener must be.
 */
package adventure.adapter;

import android.view.View;

import com.soltator.wine_adventure.activities.QuizActivity;

public final class RetryClickListener implements View.OnClickListener {

    public final QuizAdapter host;
    public final boolean restart;

    public RetryClickListener(QuizAdapter host, boolean restart) {
        this.host = host;
        this.restart = restart;
    }

    @Override
    public final void onClick(View view) {
        if (restart) {
            // Go through the questions again, keeping the given answers
            QuizActivity activity = (QuizActivity) host.listener;
            activity.resultView.setVisibility(View.GONE);
            activity.retryView.setVisibility(View.GONE);
            activity.showQuizViews();
            activity.nextQuestionIndex = 0;
            activity.continueButton.setVisibility(View.VISIBLE);
            // selectedOptions is kept, so each question reappears with its earlier answer and the
            // continue button is visible at once.
            activity.showQuestion(0);
        } else {
            // Start over with all answers cleared
            QuizActivity activity = (QuizActivity) host.listener;
            activity.resultView.setVisibility(View.GONE);
            activity.retryView.setVisibility(View.GONE);
            activity.showQuizViews();
            activity.nextQuestionIndex = -1;
            activity.selectedOptions.clear();
            activity.showQuestion(0);
            // compareAndSet changes the flag only if it is true. The continue button is not shown
            // in this branch; OptionClickListener shows it after a new answer.
            activity.quizFinished.compareAndSet(true, false);
        }
    }
}
