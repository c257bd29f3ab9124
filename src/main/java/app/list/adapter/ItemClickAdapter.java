/*
 * Keeps one public listener field that callers assign directly; assigning again replaces the
 * previous listener, and null turns reporting off.
 */
package app.list.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows report taps to onItemClickListener. Subclasses call notifyItemClick
 * from their row click handlers; nothing happens while no listener is set.
 */
public abstract class ItemClickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told which row was tapped: the row's view and its adapter position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener onItemClickListener;

    /**
     * The field is read on every call, so a listener set or cleared later takes effect on the next
     * tap.
     */
    public void notifyItemClick(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }
}
