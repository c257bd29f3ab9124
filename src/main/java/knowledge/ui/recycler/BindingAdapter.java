package knowledge.ui.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wrapper for the standard Android {@link RecyclerView.Adapter} which provides content
 * binding for the client view data.
 *
 * @param <T> {@link RecyclerView.ViewHolder} used to render items in the list
 */
public abstract class BindingAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * The wrapped {@link RecyclerView.Adapter} implementation.
     */
    public final InnerAdapter<T> adapter;

    /**
     * Initialize BindingAdapter.
     */
    public BindingAdapter() {
        // The owner must be set before the RecyclerView queries the inner adapter, because every
        // call forwards to it.
        this.adapter = new InnerAdapter<>();
        adapter.owner = this;
    }

    /**
     * Get the number of data items to display in the {@link RecyclerView}.
     *
     * @return size of the data collection just like one would for any other adapter
     */
    public abstract int getItemCount();

    /**
     * Inflate the layout and initialize the Holder for the list item which is compatible with
     * {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return New Holder which will match the layout to be used during binding
     */
    public abstract T createViewHolder(ViewGroup parent, int viewType);

    /**
     * Get the view type value for position.
     * @param position of the item in the list
     * @return view type
     */
    public abstract int getItemViewType(int position);

    /**
     * Get unique id for position.
     * @param position of the item in the list
     * @return unique id
     */
    public long getItemId(int position) {
        // Subclasses that enable stable ids must override this to return real ids.
        return RecyclerView.NO_ID;
    }

    /**
     * Add data item bindings to the Holder which will render the item.
     * @param holder to bind the data to
     * @param position of the item in the list
     */
    public abstract void bindViewHolder(T holder, int position);

    /**
     * This is the actual RecyclerView.Adapter: attach the adapter field, because BindingAdapter
     * itself is not one.
     */
    public static class InnerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

        /**
         * The parent class owning this Inner Adapter.
         */
        public BindingAdapter<T> owner;

        @Override
        public int getItemCount() {
            return owner.getItemCount();
        }

        @Override
        public T onCreateViewHolder(ViewGroup parent, int viewType) {
            return owner.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(T holder, int position) {
            owner.bindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return owner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return owner.getItemId(position);
        }

        /**
         * No cleanup happens on recycle, so the next bind must overwrite all of the holder's
         * state.
         */
        @Override
        public void onViewRecycled(T holder) {
        }

        /**
         * RecyclerView throws IllegalStateException if this changes after observers are
         * registered, so call it before attaching.
         */
        @Override
        public void setHasStableIds(boolean hasStableIds) {
            super.setHasStableIds(hasStableIds);
        }
    }

}
