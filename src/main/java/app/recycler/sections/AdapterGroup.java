/*
 * Implements the sectioned adapter over one mutable list of sections. Every lookup walks that list
 * and adds up item counts, so results always reflect the sections' current counts without any
 * cache. Adding or removing a section refreshes the whole adapter. Because the view type is the
 * section's index, removing a section renumbers the view types of the sections after it.
 */
package app.recycler.sections;

import java.util.ArrayList;
import java.util.List;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

/**
 * An adapter made of an ordered list of sections: the rows of the first section come first, then
 * those of the second, and so on. The view type of a row is the index of its section.
 */
public class AdapterGroup extends AdapterConfig {
    /** The sections in row order; the other names are the same list. */
    public final List<ListItem> items = new ArrayList<>();
    /**
     * These are more names for the same list object as items, not copies.
     */
    public final List<ListItem> adapters = items;
    public final List<ListItem> bands = items;
    public final List<ListItem> binders = items;
    public final List<ListItem> a = items;

    @Override
    public int getItemCount() {
        // The sum is recomputed on every call, so it reflects the sections' counts at that moment.
        int count = 0;
        for (ListItem binder : items) {
            count += binder.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With section counts 3, 2 and 4, position 4 passes the running total 3, falls below 5 and
        // returns type 1. Sections with no rows are passed over.
        int offset = 0;
        for (int i = 0; i < items.size(); i++) {
            offset += items.get(i).getItemCount();
            if (position < offset) {
                return i;
            }
        }
        // A position at or beyond the total count throws.
        throw new IllegalArgumentException("Position out of range: " + position);
    }

    @Override
    public ListItem binderForViewType(int viewType) {
        // The list index is the view type, so a view type outside the list throws
        // IndexOutOfBoundsException.
        return items.get(viewType);
    }

    @Override
    public int positionInAdapter(ListItem binder, int binderPosition) {
        // Sections are matched by identity. If the same binder is present twice, the first
        // occurrence wins. With counts 3, 2 and 4, row 0 of the third section maps to 5.
        int offset = 0;
        for (ListItem item : items) {
            if (item == binder) {
                return offset + binderPosition;
            }
            offset += item.getItemCount();
        }
        throw new IllegalArgumentException("Section not in this adapter");
    }

    @Override
    public int getPositionInBand(int position) {
        // With counts 3, 2 and 4, position 4 falls in the second section at row 4 minus 3, which
        // is 1.
        int offset = 0;
        for (ListItem binder : items) {
            int count = binder.getItemCount();
            if (position < offset + count) {
                return position - offset;
            }
            offset += count;
        }
        throw new IllegalArgumentException("Position out of range: " + position);
    }

    public void addSection(ListItem binder) {
        items.add(binder);
        // A full refresh is used because adding a section can shift the positions and view types
        // of every row.
        notifyDataSetChanged();
    }

    public void removeSection(ListItem binder) {
        items.remove(binder);
        notifyDataSetChanged();
    }
}
