/*
 * Keeps a final reference to the CategoryView passed in, next to the item view that the
 * RecyclerView.ViewHolder base class already holds.
 */
package knowledge.ui.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of the category screen that shows its state (loading, empty, error); its buttons go to
 * the presenter.
 */
public class StateViewHolder extends RecyclerView.ViewHolder {
    public final CategoryView presenter;

    public StateViewHolder(View itemView, CategoryView presenter) {
        super(itemView);
        this.presenter = presenter;
    }
}
