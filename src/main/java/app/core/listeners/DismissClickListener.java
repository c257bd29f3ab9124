/*
 * Finishes the given activity on any click it receives, whichever view was tapped; it holds a
 * strong reference to the activity.
 */
package app.core.listeners;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen when its background is tapped.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Activity activity;

    public DismissClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
