package app.ui.wine;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * Runs a blur over the given container, posted by openReviewForResult after the review screen is
 * started.
 */
public final class ShowcaseRunnable implements Runnable {

    public final FragmentActivity activity;
    public final ViewGroup container;

    public ShowcaseRunnable(FragmentActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override public final void run() {
        // Every exception is swallowed, so a failed blur leaves the background as it was and never
        // crashes the post.
        try {
            FragmentActivity activity = this.activity;
            ViewGroup container = this.container;
            o.a.a.a_2.b blurOperation = new o.a.a.a_2.b(activity);
            blurOperation.e = true;
            o.a.a.c.a_2 blurOptions = blurOperation.c_3;
            // The two options are set to 10 and 2 before b(container) applies them.
            blurOptions.c = 10;
            blurOptions.d = 2;
            blurOperation.d_5 = true;
            blurOperation.b(container);
        } catch (Exception ignored) {
        }
    }
}
