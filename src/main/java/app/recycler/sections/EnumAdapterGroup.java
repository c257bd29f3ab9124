package app.recycler.sections;

import java.util.HashMap;
import java.util.Map;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

/**
 * An adapter whose sections are keyed by the constants of an enum: the subclass says which
 * constant each row shows (q) and which constant a view type stands for (p); the view type of a
 * row is the ordinal of its constant. A section's rows are the rows of its constant, in order.
 */
public abstract class EnumAdapterGroup<E extends Enum<E>> extends AdapterConfig {
    /** The section of each constant. */
    public final Map<E, ListItem> a = new HashMap<>();

    /** The constant that the view type (an ordinal) stands for. */
    public abstract E p(int viewType);

    /** The constant of the row at the adapter position. */
    public abstract E q(int position);

    @Override
    public int getItemCount() {
        int count = 0;
        for (ListItem binder : a.values()) {
            count += binder.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return q(position).ordinal();
    }

    @Override
    public ListItem binderForViewType(int viewType) {
        return a.get(p(viewType));
    }

    @Override
    public int positionInAdapter(ListItem binder, int binderPosition) {
        E type = null;
        for (Map.Entry<E, ListItem> entry : a.entrySet()) {
            if (entry.getValue() == binder) {
                type = entry.getKey();
            }
        }
        if (type == null) {
            throw new IllegalArgumentException("Section not in this adapter");
        }
        int seen = -1;
        int count = getItemCount();
        for (int position = 0; position < count; position++) {
            if (q(position) == type && ++seen == binderPosition) {
                return position;
            }
        }
        // One past the section's last row, where an inserted row goes.
        return count;
    }

    @Override
    public int getPositionInBand(int position) {
        E type = q(position);
        int binderPosition = 0;
        for (int i = 0; i < position; i++) {
            if (q(i) == type) {
                binderPosition++;
            }
        }
        return binderPosition;
    }
}
