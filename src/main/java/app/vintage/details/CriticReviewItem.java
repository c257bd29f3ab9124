/*
 * Wraps a stored CriticReview as a CriticReviewsAdapter.CriticItem, passing its quote, critic id,
 * score and tasting note through unchanged.
 */
package app.vintage.details;

import com.soltator.databasemanager.othermodels.CriticReview;

public class CriticReviewItem implements CriticReviewsAdapter.CriticItem {
    public final CriticReview review;

    public CriticReviewItem(CriticReviewsAdapter wineCriticsSection, CriticReview mCritic) {
        this.review = mCritic;
    }

    /**
     * The priority is the normalized score cast to int, so any fractional part of that score is
     * dropped.
     */
    @Override public int getPriority() {
        return (int) review.score_normalized;
    }

    @Override public String getQuote() {
        return review.pull_quote;
    }

    @Override public Long getCriticId() {
        return review.wine_critic_id;
    }

    @Override public String getScore() {
        return review.score;
    }

    @Override public String getTastingNote() {
        return review.tasting_note;
    }
}
