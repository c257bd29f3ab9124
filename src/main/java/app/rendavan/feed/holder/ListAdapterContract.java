/*
 * The RecyclerView.Adapter callbacks restated as an interface, so DelegatingAdapter can forward
 * them to an implementation such as CaseFeedAdapter that does not extend Adapter.
 */
package app.rendavan.feed.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ListAdapterContract<VH extends RecyclerView.ViewHolder> {

	int getItemCount();

	long getItemId(int position);

	int getItemViewType(int position);

	void onAttachedToRecyclerView(RecyclerView recyclerView);

	void onBindViewHolder(VH holder, int position);

	VH onCreateViewHolder(ViewGroup parent, int viewType);

	void onDetachedFromRecyclerView(RecyclerView recyclerView);
}
