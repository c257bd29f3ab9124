/*
 * Holds the mutable list of case items that subclasses bind and the screen edits or replaces. The
 * row count is always that list's current size.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.cases.ui.internal.features.caselist.model.CaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over the case list's items, which the screen changes directly.
 */
public abstract class CaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Left public and non-final so the screen can change or swap the list. It starts empty, so the
     * count is 0 before the first load.
     */
    public List<CaseItem> caseItems = new ArrayList<>();

    @Override
    public int getItemCount() {
        return caseItems.size();
    }
}
