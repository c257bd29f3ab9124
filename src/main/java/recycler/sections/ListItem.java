/*
 * Base class for one RecyclerView section. Subclasses supply row creation, binding and count.
 * Every change notice goes to the shared AdapterConfig after positionInAdapter translates the
 * section-local position. Whole-section changes such as show and hide fall back to
 * notifyDataSetChanged, because the section's row count may change. updateTarget lets a DiffUtil
 * result be dispatched against this section alone, through the same position translation.
 */
package recycler.sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;

/**
 * One section of a sectioned list: it makes and binds its own rows, and the adapter that holds it
 * (its AdapterConfig) maps the section's positions to the list's.
 */
public abstract class ListItem<T extends RecyclerView.ViewHolder> {
    /** The adapter this section belongs to; the callers read it under each of these names. */
    public final AdapterConfig a, adapter, config, parentAdapter;

    /** False while the section is hidden; the sections that hide count no rows then. */
    public boolean visible = true;

    /** Takes a diff of this section's rows (DiffUtil) and applies it to the section's place in the list. */
    public final ListUpdateCallback updateTarget = new ListUpdateCallback() {
        // For inserted rows, the section-local start is translated and the count passed on
        // unchanged, so a diff applied here moves only this section's rows as the adapter sees
        // them.
        @Override
        public void onInserted(int position, int count) {
            a.notifyItemRangeInserted(a.positionInAdapter(ListItem.this, position), count);
        }

        @Override
        public void onRemoved(int position, int count) {
            a.notifyItemRangeRemoved(a.positionInAdapter(ListItem.this, position), count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            // Each end of a move is translated on its own, since both are positions inside this
            // section.
            a.notifyItemMoved(a.positionInAdapter(ListItem.this, fromPosition), a.positionInAdapter(ListItem.this, toPosition));
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            // The payload is passed through untouched, so a partial rebind in the holder receives
            // exactly what the diff produced.
            a.notifyItemRangeChanged(a.positionInAdapter(ListItem.this, position), count, payload);
        }
    };

    public ListItem(AdapterConfig config) {
        // One object under four names, so code using any of them talks to the same adapter.
        this.a = this.adapter = this.config = this.parentAdapter = config;
    }

    public abstract T onCreateViewHolder(ViewGroup parent);

    /**
     * position counts from 0 within this section, not within the whole list.
     */
    public abstract void onBindViewHolder(T holder, int position);

    public abstract int getItemCount();

    /** The adapter's name for onCreateViewHolder. */
    public T createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    public void show() {
        // The flag is set before the notice so that the adapter recounts rows with the new
        // visibility.
        visible = true;
        notifySectionDataChanged();
    }

    public void hide() {
        visible = false;
        notifySectionDataChanged();
    }

    /** Redraws the whole list. */
    public void notifyDataSetChanged() {
        a.notifyDataSetChanged();
    }

    /** This section's rows changed, their count too maybe: the list redraws. */
    public void notifySectionDataChanged() {
        // Redraws the whole list rather than a range, because when the row count changes no single
        // range notice matches both the old and the new counts.
        a.notifyDataSetChanged();
    }

    /**
     * Same as notifySectionDataChanged; refresh below is one more name for it.
     */
    public void notifyDataChanged() {
        notifySectionDataChanged();
    }

    public void refresh() {
        notifySectionDataChanged();
    }

    /**
     * Callers pass the row's index within this section, and positionInAdapter turns it into a list
     * index.
     */
    public void notifyItemChanged(int position) {
        a.notifyItemChanged(a.positionInAdapter(this, position));
    }

    public void notifyItemInserted(int position) {
        a.notifyItemInserted(a.positionInAdapter(this, position));
    }

    public void notifyItemRangeInserted(int position, int count) {
        a.notifyItemRangeInserted(a.positionInAdapter(this, position), count);
    }

    /**
     * After this notice, RecyclerView expects the adapter's count to be one lower, so the row must
     * already be gone from the section's data.
     */
    public void notifySectionItemRemoved(int position) {
        a.notifyItemRemoved(a.positionInAdapter(this, position));
    }
}
