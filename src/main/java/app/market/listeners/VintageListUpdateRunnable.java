/*
 * Fills the activity's region wine band with the vintages loaded by ExploreMatchesLoadRunnable and
 * shows it if enough were loaded. The binder gets the activity, its subject label as title and a
 * new PerfectBottleAdapter. The vintages are appended to that adapter's list, which is then
 * refreshed and redrawn.
 */
package app.market.listeners;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.activities.PageDetailBaseActivity;

import app.elbevik.binders.WineBandBinder;
import app.ui.adapters.PerfectBottleAdapter;

import java.util.List;

public final class VintageListUpdateRunnable implements Runnable {
    public final ExploreResultCallback callback;
    public final List vintages;

    @Override
    public final void run() {
        ExploreResultCallback exploreResultCallback = this.callback;
        List loadedVintages = this.vintages;
        // A null or empty list leaves the band untouched, so it keeps any earlier adapter and its
        // current visibility.
        if (loadedVintages != null && !loadedVintages.isEmpty()) {
            PageDetailBaseActivity pageDetailBaseActivity = exploreResultCallback.activity;
            WineBandBinder wineBandBinder = pageDetailBaseActivity.regionDelegate;
            String subjectLabel = pageDetailBaseActivity.getSubjectLabel();
            wineBandBinder.activity = pageDetailBaseActivity;
            wineBandBinder.title = subjectLabel;
            PerfectBottleAdapter perfectBottleAdapter = new PerfectBottleAdapter(pageDetailBaseActivity, null, null, false, pageDetailBaseActivity.getSupportFragmentManager());
            wineBandBinder.adapter = perfectBottleAdapter;
            List items = perfectBottleAdapter.vintages;
            // If the new adapter has no list, nothing is appended, and the size check below then
            // works on whatever getVintages returns.
            if (items != null) {
                items.addAll(loadedVintages);
                perfectBottleAdapter.refreshVintages();
                perfectBottleAdapter.notifyDataSetChanged();
            }
            // The check reads the adapter through the binder, the same adapter assigned just
            // above. For example, two loaded vintages leave the band hidden, while three show it.
            List<Vintage> list = wineBandBinder.adapter.getVintages();
            // The band is only shown once it holds at least three wines
            if (list != null && list.size() >= 3) {
                wineBandBinder.show();
            }
        }
    }

    public VintageListUpdateRunnable(ExploreResultCallback exploreResultCallback, List list) {
        this.callback = exploreResultCallback;
        this.vintages = list;
    }
}
