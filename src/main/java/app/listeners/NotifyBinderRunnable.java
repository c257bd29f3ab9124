package app.listeners;

import app.vintage.details.BaseSectionAdapter;

/**
 * Posted by VintageDetailsActivity.refreshBinder: redraws the list that holds the binder.
 */
public final class NotifyBinderRunnable implements Runnable {
    public final BaseSectionAdapter binder;

    public NotifyBinderRunnable(BaseSectionAdapter binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        this.binder.a.notifyDataSetChanged();
    }
}
