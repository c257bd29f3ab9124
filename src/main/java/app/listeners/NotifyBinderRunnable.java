/*
 * Holds one binder and, when run, sends a full data-set change notification rather than a ranged
 * one, so every row of that list is rebound.
 */
package app.listeners;

import recycler.sections.ListItem;

/**
 * Posted by VintageDetailsActivity.refreshBinder: redraws the list that holds the binder.
 */
public final class NotifyBinderRunnable implements Runnable {
    public final ListItem binder;

    public NotifyBinderRunnable(ListItem binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        this.binder.a.notifyDataSetChanged();
    }
}
