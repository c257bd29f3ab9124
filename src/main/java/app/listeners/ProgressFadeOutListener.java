/*
 * Animator listener that reaches the progress bar through the task's activity when the fade
 * finishes.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the sort-and-filter screen's progress fade: once the bar has faded out it is taken out of
 * the layout.
 */
public class ProgressFadeOutListener extends AnimatorListenerAdapter {

    public final SortFilterLoadTask task;

    public ProgressFadeOutListener(SortFilterLoadTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The bar may be absent, so it is checked first; GONE also frees its layout space, which a
        // zero alpha does not.
        if (task.activity.progressBar != null) {
            task.activity.progressBar.setVisibility(View.GONE);
        }
    }
}
