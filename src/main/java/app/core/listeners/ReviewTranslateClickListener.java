/*
 * Click handler that starts TranslationActivity from the clicked view's context. It passes the
 * review's note as the text and the review's language as the source language.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.TranslationActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

/**
 * Opens the translation of a review's note.
 */
public final class ReviewTranslateClickListener implements View.OnClickListener {
    public final Object host;
    public final ReviewBackend review;

    public ReviewTranslateClickListener(Object host, ReviewBackend review) {
        this.host = host;
        this.review = review;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), TranslationActivity.class);
        // The note and the language are read at click time, so later changes to the review object
        // are picked up.
        intent.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", review.getNote());
        intent.putExtra("BUNDLE_KEY_FROM", review.getLanguage());
        view.getContext().startActivity(intent);
    }
}
