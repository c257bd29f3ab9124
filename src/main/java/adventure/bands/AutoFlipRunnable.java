/*
 * Shows the animator's next child and then reposts itself on that same view, so a single post
 * starts a flip cycle that repeats until the callback is removed from the view.
 */
package adventure.bands;

import android.widget.ViewAnimator;

public final class AutoFlipRunnable implements Runnable {

    public final HeaderBinder owner;
    public final ViewAnimator animator;

    public AutoFlipRunnable(HeaderBinder owner, ViewAnimator animator) {
        this.owner = owner;
        this.animator = animator;
    }

    @Override
    public final void run() {
        ViewAnimator animator = this.animator;
        animator.showNext();
        // Keep flipping every two seconds.
        animator.postDelayed(this, 2000L);
    }
}
