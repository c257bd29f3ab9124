package app.listeners;

import app.vintage.details.BaseBinder;

/**
 * Posted by VintageDetailsActivity.refreshBinder: redraws the list that holds the binder.
 */
public final class NotifyBinderRunnable implements Runnable {
    public final BaseBinder binder;

    public NotifyBinderRunnable(BaseBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        this.binder.a.notifyDataSetChanged();
    }
}
