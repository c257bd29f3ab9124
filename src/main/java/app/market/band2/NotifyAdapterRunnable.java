/*
 * Fetches price availabilities for a list of items on whatever thread runs it, then posts
 * notifyDataSetChanged to the view's UI thread so the adapter redraws with the results.
 */
package app.market.band2;

import android.view.View;

import app.vintage.PriceAvailabilityHelper;
import app.listeners.VintageListAdapter;

import java.util.List;

/**
 * Fetches price availabilities, then notifies the adapter on the view's thread.
 */
public final class NotifyAdapterRunnable implements Runnable {
    public final List items;
    public final View view;
    public final VintageListAdapter adapter;

    public NotifyAdapterRunnable(List items, View view, VintageListAdapter adapter) {
        this.items = items;
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        PriceAvailabilityHelper.fetchPriceAvailabilities(items);

        // Adapter changes belong on the main thread; View.post moves the notify there after the
        // blocking fetch has returned.
        view.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
