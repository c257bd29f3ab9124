/*
 * Base adapter configuration for sectioned lists: each section is a ListItem binder stored under
 * an enum constant, and a row's view type is that constant's ordinal. Subclasses override the
 * lookup hooks that map view types and positions to constants, and the base methods then count
 * rows, pick binders and convert between adapter positions and positions inside a section.
 */
package app.sections;

import java.util.HashMap;
import java.util.Map;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

/**
 * An adapter whose sections are kept by an enum constant: the view type of a row is the ordinal
 * of its section's constant. A subclass tells which constant a view type and a position stand
 * for; its methods carry one of the names below (each subclass names them its own way).
 */
public abstract class BandContext extends AdapterConfig {
    /** The sections by their constant; sections is the same map. */
    public final Map<Enum, ListItem> binders = new HashMap<>();
    public final Map<Enum, ListItem> sections = binders;

    /** The constant whose ordinal is the view type. */
    public Enum sectionForViewType(int viewType) {
        // The three hooks are tried in order and the first non-null constant wins; when all give
        // null the result is null.
        Enum type = itemTypeAt(viewType);
        if (type == null) {
            type = typeToSection(viewType);
        }
        if (type == null) {
            type = viewTypeForIndex(viewType);
        }
        return type;
    }

    /** The constant of the section that shows the adapter position. */
    public Enum sectionForPosition(int position) {
        // The two position hooks are tried in order and the first non-null constant wins.
        Enum type = itemTypeForPosition(position);
        if (type == null) {
            type = getViewType2(position);
        }
        return type;
    }

    public Enum itemTypeAt(int viewType) {
        return null;
    }

    public Enum typeToSection(int viewType) {
        return null;
    }

    public Enum viewTypeForIndex(int viewType) {
        return null;
    }

    public Enum itemTypeForPosition(int position) {
        return null;
    }

    public Enum getViewType2(int position) {
        return null;
    }

    public <T extends ListItem> T getBinder(Enum type) {
        // Unchecked cast: the caller's T must match the binder stored under that constant.
        return (T) binders.get(type);
    }

    @Override
    public int getItemCount() {
        // The total is the sum of every binder's count, in whatever order the HashMap yields them.
        int count = 0;
        for (ListItem binder : binders.values()) {
            count += binder.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position must map to a constant, because ordinal() is called on the result
        // directly.
        return sectionForPosition(position).ordinal();
    }

    @Override
    public ListItem binderForViewType(int viewType) {
        return binders.get(sectionForViewType(viewType));
    }

    /** Counts the rows before the position that belong to the same section. */
    @Override
    public int getPositionInBand(int position) {
        // Linear in the position: with sections A, A, B, A at positions 0 to 3, position 3 gives
        // 2, counting the A rows at 0 and 1.
        Enum type = sectionForPosition(position);
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (sectionForPosition(i) == type) {
                index++;
            }
        }
        return index;
    }

    @Override
    public int positionInAdapter(ListItem binder, int binderPosition) {
        // Binders are matched by identity, not by equals.
        Enum type = null;
        for (Map.Entry<Enum, ListItem> entry : binders.entrySet()) {
            if (entry.getValue() == binder) {
                type = entry.getKey();
                break;
            }
        }
        int seen = 0;
        int count = getItemCount();
        // Inverse of getPositionInBand: in the A, A, B, A layout, binderPosition 2 of the A binder
        // returns 3.
        for (int i = 0; i < count; i++) {
            if (sectionForPosition(i) == type) {
                if (seen == binderPosition) {
                    return i;
                }
                seen++;
            }
        }
        // When no row matches, the item count is returned, one past the last position.
        return count;
    }
}
