/*
 * Compares two lists for DiffUtil: two entries are the same item when their toString values match,
 * and their contents are unchanged when equals holds.
 */
package app.ui.adapters;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

public class WineDiffCallback extends DiffUtil.Callback {
    // Items before the update
    public final List oldItems;

    // Items after the update
    public final List newItems;

    public WineDiffCallback(OverrideTweaksAdapter adapter, List oldItems, List newItems) {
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
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return ((oldItems.get(oldPosition).equals(newItems.get(newPosition))));
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // DiffUtil asks areContentsTheSame only for pairs this returns true for, so toString acts
        // as each entry's identity.
        return ((oldItems.get(oldPosition).toString().equals(newItems.get(newPosition).toString())));
    }
}
