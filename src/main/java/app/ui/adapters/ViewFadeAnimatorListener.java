/*
 * Keeps a feed row's edit link and toggle icon in step with an alpha animation on that link.
 */
package app.ui.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * ViewFadeAnimatorListener is a listener for animation when views are faded in or out
 */
public class ViewFadeAnimatorListener extends AnimatorListenerAdapter {
    public final FeedItemViewHolder sh;

    public ViewFadeAnimatorListener(CellarWineList activity, FeedItemViewHolder sh) {
        this.sh = sh;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Disabling the toggle stops a second tap from starting an overlapping animation; the link
        // is made visible first so a fade-in can be seen.
        sh.toggleIcon.setClickable(false);
        sh.editLink.setVisibility(View.VISIBLE);
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        sh.toggleIcon.setClickable(true);
        // Alpha zero means the animation faded the link out, so it is removed from layout; after a
        // fade-in it stays visible.
        if (sh.editLink.getAlpha() == 0) {
            sh.editLink.setVisibility(View.GONE);
        }

    }
}
