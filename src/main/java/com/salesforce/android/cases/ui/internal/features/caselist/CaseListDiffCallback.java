/*
 * Gives DiffUtil the old and new case lists so it can work out the inserts, removals, moves and
 * changes between them. Identity comes from CaseItem.equals, which compares ids only. Content
 * comes from sameContent. For example, an item with the same id but a newer last-modified date
 * counts as the same row with changed content, so it is updated in place rather than removed and
 * reinserted.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import androidx.recyclerview.widget.DiffUtil;

import com.salesforce.android.cases.ui.internal.features.caselist.model.CaseItem;

import java.util.List;

/**
 * Compares the shown cases with a new load: the same case by id, the same content by its fields.
 */
public class CaseListDiffCallback extends DiffUtil.Callback {
    public final List<CaseItem> oldItems;
    public final List<CaseItem> newItems;

    public CaseListDiffCallback(List<CaseItem> oldItems, List<CaseItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition).equals(newItems.get(newPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition).sameContent(newItems.get(newPosition));
    }
}
