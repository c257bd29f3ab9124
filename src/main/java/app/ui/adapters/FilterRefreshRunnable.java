/*
 * Reruns the list's filter on its current query; the query is read at run time, not when the
 * runnable is built.
 */
package app.ui.adapters;

public final class FilterRefreshRunnable implements Runnable {
    public final CellarWineList adapter;

    public FilterRefreshRunnable(CellarWineList adapter) {
        this.adapter = adapter;
    }

    public final void run() {
        CellarWineList adapter = this.adapter;
        adapter.filter.filter(adapter.query);
    }
}
