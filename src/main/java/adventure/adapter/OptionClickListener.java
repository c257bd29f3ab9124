/*
 * Records a tapped quiz option as the answer to its question in the QuizActivity host, then
 * redraws the options, works out which question comes next, shows the continue button and logs an
 * answer analytics event.
 */
package adventure.adapter;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import soltator.web.app.R;
import com.soltator.wine_adventure.activities.QuizActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class OptionClickListener implements View.OnClickListener {

    public final OptionAdapter optionAdapter;

    public final Option option;

    public OptionClickListener(OptionAdapter optionAdapter, Option option) {
        this.optionAdapter = optionAdapter;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        OptionAdapter.QuizHost host = optionAdapter.host;
        Question question = optionAdapter.question;
        QuizActivity activity = (QuizActivity) host;
        activity.selectedOptions.put(question, option);
        // Rebinding every row makes OptionAdapter switch them to their answered styles and drop
        // their click listeners, so the question can't be answered twice.
        activity.questionAdapter.notifyDataSetChanged();
        // The next question is the one after the answered one
        activity.nextQuestionIndex = -1;
        for (int i = 0; i < activity.questions.length; i++) {
            if (activity.questions[i].equals(question)) {
                activity.nextQuestionIndex = i + 1;
                break;
            }
        }
        // With five questions, answering index 4 sets the next index to 5, equal to the length, so
        // the button reads see your results. An unmatched question leaves -1 and the plain
        // continue label.
        activity.continueButton.setText(activity.nextQuestionIndex == activity.questions.length
                ? R.string.see_your_results : R.string.continue_button);
        activity.continueButton.setVisibility(View.VISIBLE);
        Analytics.Event event = Analytics.Event.ADVENTURE_CHAPTER_ACTION;
        Serializable[] payload = {"action", "answer_question_quiz", "adventure_id", activity.adventureId, "chapter_id",
                activity.chapterId};
        CoreApplication.instance.logEventWithPayload(event, payload);
    }

}
