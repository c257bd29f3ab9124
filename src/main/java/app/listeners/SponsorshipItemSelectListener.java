/*
 * When an item type is selected, this asks the activity's articleAdapter for that type's position
 * and smooth-scrolls the given RecyclerView there.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.databasemanager.vivinomodels.Adventure;

import adventure.adapter.ChapterContentAdapter;

/**
 * Listener that scrolls the articles to a specific ItemType
 */
public final class SponsorshipItemSelectListener implements ChapterContentAdapter.ItemTypeListener {

    public final WinerySponsorshipActivity activity;

    /**
     * The list that is scrolled; it is passed in separately rather than taken from the activity.
     */
    public final RecyclerView recyclerView;

    public SponsorshipItemSelectListener(WinerySponsorshipActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onItemTypeSelected(Adventure.ItemType itemType) {
        Integer pos = activity.articleAdapter.getPosition(itemType);
        // getPosition can return null, and in that case no scroll happens; otherwise the Integer
        // is unboxed for smoothScrollToPosition.
        if (pos != null) {
            recyclerView.smoothScrollToPosition(pos);
        }
    }
}
