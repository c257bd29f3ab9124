/*
 * Click handler that closes the translation screen it was built with by calling finish() on it
 * whenever the view it is attached to is clicked.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.TranslationActivity;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final TranslationActivity activity;

    public CloseActivityClickListener(TranslationActivity translationActivity) {
        this.activity = translationActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
