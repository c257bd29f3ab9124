/*
 * Drives the search results list. It holds the results and one binder per ViewType, and reports
 * each row's type as the current view type, with a loading row after the last result. setViewType
 * copies the results into the active binder, empties the others, passes them the query and posts
 * change notifications. addResults hides the loading row, appends, and forces that refresh. In
 * COLLAPSED mode, a row whose wine id is stored in expandedIds is shown as FULL.
 */
package app.explorer;

import androidx.appcompat.app.AppCompatActivity;

import app.wine.data.WineSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.collection.SparseArrayCompat;
import app.sections.BandContext;
public class ResultsAdapter extends BandContext {
    public final AppCompatActivity activity;
    /**
     * Maps int keys to wine ids for rows expanded in collapsed mode. It is cleared on every
     * view-type change, including forced refreshes.
     */
    public SparseArrayCompat<Long> expandedIds = new SparseArrayCompat<>(10);
    public LoadingAdapter loadingAdapter;
    public String query;
    public List<WineSummary> results;
    public final boolean showFull;
    public ViewType viewType;

    public enum ViewType {
        BASIC,
        COLLAPSED,
        FULL,
        LOADING
    }

    @Override
    public Enum itemTypeForPosition(int position) {
        // Scans the values one by one. For example, with {3→42}, the row for wine 42 becomes FULL.
        // A match stored under a negative key stays collapsed.
        if (ViewType.COLLAPSED.equals(this.viewType) && this.results.size() > position) {
            long id = this.results.get(position).getId();
            int expandedKey = -1;
            for (int index = 0; index < this.expandedIds.size(); index++) {
                if (id == this.expandedIds.valueAt(index).longValue()) {
                    expandedKey = this.expandedIds.keyAt(index);
                    break;
                }
            }
            if (expandedKey >= 0) {
                return ViewType.FULL;
            }
        }
        // The row just past the last result is the loading row only while the loading flag is set.
        // Every other row uses the current view type.
        return position == this.results.size() && this.loadingAdapter.loading.get() ? ViewType.LOADING : this.viewType;
    }

    @Override
    public Enum itemTypeAt(int ordinal) {
        // Maps an ordinal back to its ViewType, valid for 0 to 3.
        return ViewType.values()[ordinal];
    }

    /**
     * Each binder starts with an empty list and gets its rows only from setViewType. viewType
     * starts null, so any non-null initial type triggers the first fill, while a null one fills
     * nothing.
     */
    public ResultsAdapter(AppCompatActivity activity, List<WineSummary> results, String query, ViewType viewType, boolean showFull) {
        this.results = results;
        this.activity = activity;
        this.query = query;
        this.showFull = showFull;
        List emptyList = Collections.emptyList();
        binders.put(ViewType.BASIC, new BasicResultsAdapter(this, activity, emptyList, this.query, showFull));
        binders.put(ViewType.COLLAPSED, new SearchResultAdapter(this, this.activity, emptyList, this.query, showFull));
        binders.put(ViewType.FULL, new FullResultsAdapter(this, this.activity, emptyList, this.query, showFull));
        this.loadingAdapter = new LoadingAdapter(this, this.activity);
        binders.put(ViewType.LOADING, this.loadingAdapter);
        synchronized (this) {
            setViewType(viewType, false);
        }
    }

    /**
     * Sets lastSelectedId on every SearchResultAdapter binder; expandedIds is left unchanged. Row
     * clicks and the quantity picker read this id.
     */
    public void setExpandedId(long id) {
        for (Object binder : binders.values()) {
            if (binder instanceof SearchResultAdapter) {
                ((SearchResultAdapter) binder).lastSelectedId = id;
            }
        }
    }

    /** Sets the query whose terms the rows highlight; the binders take it on the next refresh. */
    public void updateQuery(String query) {
        synchronized (this) {
            this.query = query;
        }
    }

    public void addResults(List<WineSummary> wines) {
        synchronized (this) {
            // The loading row is hidden before appending, so its removal is reported against the
            // old count.
            this.loadingAdapter.setLoading(false);
            this.results.addAll(wines);
            // Forcing the refresh makes an unchanged view type still copy the new results and
            // notify.
            setViewType(this.viewType, true);
        }
    }

    public final void setViewType(ViewType newViewType, boolean force) {
        synchronized (this) {
            if (this.viewType != newViewType || force) {
                // The previous count is taken before the switch, so the difference below can be
                // reported as an insertion or removal.
                int previousCount = getItemCount();
                this.viewType = newViewType;
                for (Object key : binders.keySet()) {
                    if (binders.get(key) instanceof SearchResultAdapter) {
                        ((SearchResultAdapter) binders.get(key)).queryTerms = this.query;
                        if (!key.equals(newViewType)) {
                            SearchResultAdapter adapter = (SearchResultAdapter) binders.get(key);
                            synchronized (adapter) {
                                adapter.wines.clear();
                            }
                        }
                    }
                }
                this.expandedIds.clear();
                // The binder gets a copy, so later appends to results stay out of it until the
                // next setViewType.
                List<WineSummary> items = new ArrayList<>(this.results);
                ((SearchResultAdapter) binders.get(newViewType)).wines = items;
                // A shrinking list reports removals first and a growing one its new rows, then
                // the rows are marked changed.
                if (previousCount > items.size()) {
                    // Example: 12 rows shrinking to 10 removes rows 10–11, and then every
                    // remaining row is marked changed.
                    notifyItemRangeRemoved(items.size(), previousCount - items.size());
                } else if (previousCount < items.size()) {
                    notifyItemRangeInserted(previousCount, items.size() - previousCount);
                }
                notifyItemRangeChanged(0, getItemCount());
            }
        }
    }
}
