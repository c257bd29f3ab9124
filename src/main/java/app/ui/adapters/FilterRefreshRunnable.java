package app.ui.adapters;

/**
 * Reruns the adapter's filter with its current query, e.g. when posted after the data changes.
 */
public final class FilterRefreshRunnable implements Runnable {
    public final CellarWineList adapter;

    public FilterRefreshRunnable(CellarWineList wineListAdapter2) {
        this.adapter = wineListAdapter2;
    }

    public final void run() {
        CellarWineList wineListAdapter2 = this.adapter;
        wineListAdapter2.filter.filter(wineListAdapter2.query);
    }
}
