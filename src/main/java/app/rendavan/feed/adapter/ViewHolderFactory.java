package app.rendavan.feed.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderFactory {

	/**
	 * Returns the view type for the given item.
	 */
	int getViewType(Object item);

	/**
	 * Return a {@link RecyclerView.ViewHolder} to represent the item with the
	 * given view type.
	 */
	RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater);

	/**
	 * Receives the holder's own view type and the item at its position.
	 */
	void bindViewHolder(RecyclerView.ViewHolder holder, int viewType, Object item);

}
