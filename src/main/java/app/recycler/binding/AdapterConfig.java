/*
 * Holds the section-to-adapter mapping logic common to sectioned adapters. Subclasses supply three
 * lookups: the view type to its section, a section row to its adapter position, and an adapter
 * position to its section row. The rest is built on those lookups. Creating and binding are handed
 * to the section, and each notify call turns a section-relative position into an adapter position
 * before telling RecyclerView.
 */
package app.recycler.binding;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import recycler.sections.ListItem;

/**
 * A RecyclerView adapter whose rows come from several sections (ListItem binders). Each section
 * counts, creates and binds its own rows; the adapter maps an adapter position to the section
 * and to the row inside that section, and back.
 */
public abstract class AdapterConfig extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The section that creates the holders of the given view type. */
    public abstract ListItem binderForViewType(int viewType);

    /** The adapter position of row binderPosition of the given section. */
    public abstract int positionInAdapter(ListItem binder, int binderPosition);

    /** The row inside its section that the adapter position shows. */
    public abstract int getPositionInBand(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the section, so a subclass must give each section's rows a view type
        // that binderForViewType maps back to it.
        return binderForViewType(viewType).onCreateViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type is used to find the section, and the adapter position is
        // turned into the row inside that section before binding.
        binderForViewType(holder.getItemViewType()).onBindViewHolder(holder, getPositionInBand(position));
    }

    public final int getSectionIndex(int position) {
        // This returns the row inside its section, the same value as getPositionInBand.
        return getPositionInBand(position);
    }

    public void notifySectionItemChanged(ListItem binder, int binderPosition) {
        // Only the start position is translated; the rest of the notification is passed on
        // unchanged.
        notifyItemChanged(positionInAdapter(binder, binderPosition));
    }

    public void notifySectionItemRangeChanged(ListItem binder, int positionStart, int itemCount) {
        // Only the start is translated and the count is passed as is. That holds because a
        // section's rows are contiguous in the adapter, so positionStart 2 with count 3 in a
        // section starting at 10 notifies 12 to 14.
        notifyItemRangeChanged(positionInAdapter(binder, positionStart), itemCount);
    }

    public void notifySectionItemInserted(ListItem binder, int binderPosition) {
        // The offset depends only on the sections before this one, so calling this after the
        // section has grown still gives the right position.
        notifyItemInserted(positionInAdapter(binder, binderPosition));
    }

    public void notifySectionItemRangeInserted(ListItem binder, int positionStart, int itemCount) {
        notifyItemRangeInserted(positionInAdapter(binder, positionStart), itemCount);
    }

    public void notifySectionItemRemoved(ListItem binder, int binderPosition) {
        // As with insertion, earlier sections fix the offset, so this may be called after the row
        // is gone from the section.
        notifyItemRemoved(positionInAdapter(binder, binderPosition));
    }

    public void notifySectionItemRangeRemoved(ListItem binder, int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionInAdapter(binder, positionStart), itemCount);
    }
}
