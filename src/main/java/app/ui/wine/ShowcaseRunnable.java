/*
 * Blurs the given view group with Blurry, animated, at radius 10 and sampling 2, computed
 * asynchronously. The blur is placed onto that container. Any exception while building or applying
 * the blur is caught and dropped, so a failed blur leaves the screen unchanged instead of
 * crashing.
 */
package app.ui.wine;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import jp.wasabeef.blurry.Blurry;
public final class ShowcaseRunnable implements Runnable {

    public final FragmentActivity activity;
    public final ViewGroup container;

    public ShowcaseRunnable(FragmentActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override public final void run() {
        try {
            FragmentActivity activity = this.activity;
            ViewGroup container = this.container;
            Blurry.Composer blurOperation = Blurry.with(activity);
            blurOperation.animate();
            // The two options are set to 10 and 2 before onto(container) applies them.
            blurOperation.radius(10);
            blurOperation.sampling(2);
            blurOperation.async();
            blurOperation.onto(container);
        } catch (Exception ignored) {
        }
    }
}
