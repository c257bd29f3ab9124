/*
 * Pages a quiz as one row per question followed by a single result row. Question rows show the
 * question text, an option list, and the message of the currently selected option. The result row
 * counts correct answers and compares them with the challenge's required count. It then shows a
 * pass or retry message, logs a pass or fail analytics event at most once per flag, and wires the
 * footer button to retry or continue. Both callback objects are cast to QuizActivity, so they must
 * be that activity.
 */
package adventure.adapter;

import app.util.AppUtils;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import soltator.web.app.R;
import com.soltator.wine_adventure.activities.QuizActivity;

import app.analytics.Analytics;


import java.io.Serializable;

public class QuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Challenge challenge;
    public final Question[] questions;
    public final QuizCallback listener;
    public final OptionAdapter.QuizHost answerListener;

    public QuizAdapter(final Context context, final Challenge challenge, final Question[] questions, final QuizCallback listener, final OptionAdapter.QuizHost answerListener) {
        this.context = context;
        this.challenge = challenge;
        this.questions = questions;
        this.listener = listener;
        this.answerListener = answerListener;
    }

    public Context context;

    @Override
    public int getItemCount() {
        // The extra row is the result screen, which is present even when there are no questions.
        return (questions != null ? questions.length : 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate the
        // view type directly.
        if (position < questions.length) {
            return R.layout.quiz_item_view;
        } else {
            return R.layout.quiz_complete_item_view;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < questions.length) {
            QuizQuestionViewHolder h = (QuizQuestionViewHolder) holder;

            final Question question = questions[position];
            h.question.setText(question.question);
            h.optionsRecycler.setAdapter(new OptionAdapter(question, answerListener));
            // Reads the current selection from the activity. The text is cleared first because
            // holders are reused across questions.
            final Option answer = ((QuizActivity) answerListener).getSelectedOption(question);
            h.message.setText("");
            if (answer != null) {
                h.message.setText(answer.message);
            }
        } else {
            QuizResultViewHolder h = (QuizResultViewHolder) holder;

            final int correctAnswers = ((QuizActivity) listener).countCorrectAnswers();
            // Passing means reaching the required count. For example, 3 correct with
            // answersRequired 3 passes, while 2 correct does not.
            final boolean passed = correctAnswers >= challenge.answersRequired;
            if (passed) {
                h.footer.setText(R.string.check_your_answers);
                h.header.setText(challenge.congratulateText);

                // getAndSet(true) returns the old value, so the pass event is logged only on the
                // first bind that sees the flag unset. Later rebinds of the result row skip
                // logging.
                if (!((QuizActivity) listener).completionPending.getAndSet(true)) {
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.ADVENTURE_CHAPTER_ACTION, new Serializable[]{"action", "pass_quiz", "correct_answers_count", correctAnswers, "adventure_id", ((QuizActivity) listener).adventureId, "chapter_id", ((QuizActivity) listener).chapterId});
                }
            } else {
                h.footer.setText(R.string.start_over);
                final String retryMessage = context.getString(R.string.you_can_do_better);
                h.header.setText(retryMessage);

                // The same once-only guard applies to the fail event, using navigationPending.
                if (!((QuizActivity) listener).navigationPending.getAndSet(true)) {
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.ADVENTURE_CHAPTER_ACTION, new Serializable[]{"action", "fail_quiz", "correct_answers_count", correctAnswers, "adventure_id", ((QuizActivity) listener).adventureId, "chapter_id", ((QuizActivity) listener).chapterId});
                }
            }

            // The score is formatted as correct answers out of the total question count.
            final String format = context.getString(R.string.x_out_of_y, correctAnswers, questions.length);
            h.result.setText(format);
            // The footer listener is told whether the quiz was passed, which decides what the
            // button does.
            h.footer.setOnClickListener(new RetryClickListener(this, passed));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflateLayout(parent, viewType, parent, false);
        if (R.layout.quiz_item_view == viewType) {
            return new QuizQuestionViewHolder(view);
        } else {
            return new QuizResultViewHolder(view);
        }
    }

    public static class QuizResultViewHolder extends RecyclerView.ViewHolder {

        public final TextView header;
        public final TextView result;
        public final TextView footer;

        public QuizResultViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
            TextView scored = view.findViewById(R.id.you_scored);
            result = view.findViewById(R.id.result);
            footer = view.findViewById(R.id.footer);
        }
    }

    public static class QuizQuestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView question;
        public final TextView message;
        public final RecyclerView optionsRecycler;

        public QuizQuestionViewHolder(final View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.question);
            message = (TextView) view.findViewById(R.id.message);
            optionsRecycler = (RecyclerView) view.findViewById(R.id.options_recycler_view);
        }
    }

    /**
     * Declares no methods, so the adapter casts listener to QuizActivity to read its answer count,
     * completion flags and ids.
     */
    public interface QuizCallback {}
}
