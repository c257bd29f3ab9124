/*
 * Holds a context and two string resource ids. Each getter looks up its string again on every
 * call, so the text follows the context's current configuration.
 */
package app.checkout.handlers;

import android.content.Context;

import checkout.options.WineClubFaqAdapter;

/**
 * One question of the wine club's FAQ and its answer, from string resources.
 */
public final class WineClubFaqEntry implements WineClubFaqAdapter.FaqItem {
    public final Context context;
    public final int questionRes;
    public final int answerRes;

    public WineClubFaqEntry(Context context, int questionRes, int answerRes) {
        this.context = context;
        this.questionRes = questionRes;
        this.answerRes = answerRes;
    }

    @Override
    public String getQuestion() {
        return context.getString(questionRes);
    }

    @Override
    public String getAnswer() {
        return context.getString(answerRes);
    }
}
