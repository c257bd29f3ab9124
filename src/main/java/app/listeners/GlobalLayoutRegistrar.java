/*
 * Defers registering a KeyboardVisibilityListener on the review screen's content view until this
 * runnable runs. The listener gets the layout listener, bounds rectangle and offset this runnable
 * was built with.
 */
package app.listeners;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.soltator.activities.ReviewBaseActivity;

public final class GlobalLayoutRegistrar implements Runnable {

    private final ReviewBaseActivity.ContentLayoutListener listener;
    private final Rect bounds;
    private final int offset;

    public GlobalLayoutRegistrar(ReviewBaseActivity.ContentLayoutListener listener, Rect bounds, int offset) {
        this.listener = listener;
        this.bounds = bounds;
        this.offset = offset;
    }

    @Override
    public final void run() {
        ReviewBaseActivity.ContentLayoutListener listener;
        Rect bounds;
        int offset;
        ViewTreeObserver viewTreeObserver;

        listener = this.listener;
        bounds = this.bounds;
        offset = this.offset;
        // Reaches the content view through the listener's outer activity. Each run adds another
        // global layout listener to that view's observer.
        viewTreeObserver = listener.outer.contentView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new KeyboardVisibilityListener(listener, bounds, offset));
    }
}
