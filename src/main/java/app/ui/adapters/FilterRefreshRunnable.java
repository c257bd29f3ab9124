package app.ui.adapters;

/**
 * Reruns the adapter's filter with its current query, e.g. when posted after the data changes.
 */
public final class FilterRefreshRunnable implements Runnable {
    public final WineListAdapter2 adapter;

    public FilterRefreshRunnable(WineListAdapter2 wineListAdapter2) {
        this.adapter = wineListAdapter2;
    }

    public final void run() {
        WineListAdapter2 wineListAdapter2 = this.adapter;
        wineListAdapter2.filter.filter(wineListAdapter2.query);
    }
}
