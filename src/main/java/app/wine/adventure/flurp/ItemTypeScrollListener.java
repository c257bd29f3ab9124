/*
 * Scrolls the chapter fragment's recycler smoothly to the position of an item type that the
 * chapter adapter reports as selected.
 */
package app.wine.adventure.flurp;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

import adventure.adapter.ChapterContentAdapter;

public final class ItemTypeScrollListener implements ChapterContentAdapter.ItemTypeListener {

    public final SelneNiaChapterFragment fragment;

    public ItemTypeScrollListener(SelneNiaChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemTypeSelected(Adventure.ItemType itemType) {
        Integer position = fragment.adapter.getPosition(itemType);
        // When getPosition returns null, no scroll happens.
        if (position != null) {
            fragment.recyclerView.smoothScrollToPosition(position);
        }
    }
}
