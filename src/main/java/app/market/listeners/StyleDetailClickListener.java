/*
 * Click handler that reports a preference change on the style detail screen by calling
 * onPreferenceChanged with true.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.StyleDetailActivity;

public final class StyleDetailClickListener implements View.OnClickListener {
    public final StyleDetailActivity activity;

    public StyleDetailClickListener(StyleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onPreferenceChanged(true);
    }
}
