/*
 * Shows the animator's next child and posts a new copy of itself 2000 ms later, so the children
 * cycle every two seconds.
 */
package adventure.adapter;

import android.widget.ViewAnimator;

public final class FlipRunnable implements Runnable {

    public final ActiveAdventureAdapter adapter;
    public final ViewAnimator flipper;

    public FlipRunnable(ActiveAdventureAdapter adapter, ViewAnimator flipper) {
        this.adapter = adapter;
        this.flipper = flipper;
    }

    @Override
    public final void run() {
        flipper.showNext();
        flipper.postDelayed(new FlipRunnable(adapter, flipper), 2000);
    }
}
