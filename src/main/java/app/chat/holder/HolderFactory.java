package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.keyed.Keyed;

/**
 * A factory for building RecyclerView.ViewHolder instances
 */
public interface HolderFactory<VH extends RecyclerView.ViewHolder> extends Keyed {
    /**
     * A method to set the view.
     * @param view The inflated instance
     * @return The factory
     */
    HolderFactory<VH> setView(View view);

    /**
     * Get the layout id value for this view holder.
     * @return The layout id
     */
    int getLayoutId();

    /**
     * Build the view holder.
     * @return The view holder
     */
    RecyclerView.ViewHolder build();
}
