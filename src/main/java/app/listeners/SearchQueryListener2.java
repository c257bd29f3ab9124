/*
 * Receives a debounced search string and moves it onto the UI thread, where
 * SearchQueryUpdateRunnable applies it to the wine list.
 */
package app.listeners;

import com.soltator.activities.BaseWineListActivity;

import app.vintage.Debouncer;

public final class SearchQueryListener2 implements Debouncer.StringCallback {
    public final BaseWineListActivity activity;

    public SearchQueryListener2(BaseWineListActivity baseWineListActivity) {
        this.activity = baseWineListActivity;
    }

    @Override
    public final void onValue(String value) {
        BaseWineListActivity baseWineListActivity = this.activity;
        // runOnUiThread runs the task at once if already on the UI thread; otherwise it posts the
        // task.
        baseWineListActivity.runOnUiThread(new SearchQueryUpdateRunnable(baseWineListActivity, value));
    }
}
