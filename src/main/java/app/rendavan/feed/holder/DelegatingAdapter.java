/*
 * The real RecyclerView.Adapter, which passes every callback to a ListAdapterContract delegate.
 * Each override checks the delegate with requireNonNull, so a callback that arrives before the
 * delegate is set throws NullPointerException. CaseFeedAdapter sets itself as the delegate in its
 * constructor and calls the inherited notify methods on this object. That keeps the RecyclerView's
 * view of the data in step with the delegate's list.
 */
package app.rendavan.feed.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.client.support.common.liveagent.util.text.Patterns2;

import java.util.Objects;
import java.util.regex.Pattern;

public class DelegatingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
		implements ListAdapterContract<VH> {

	/**
	 * Must be set before this adapter is given to a RecyclerView, since getItemCount and the other
	 * callbacks read it on every call.
	 */
	public ListAdapterContract<VH> delegate;

	@Override
	public int getItemCount() {
		Pattern pattern = Patterns2.PATTERN;
		Objects.requireNonNull(delegate);
		return delegate.getItemCount();
	}

	@Override
	public long getItemId(int position) {
		Pattern pattern = Patterns2.PATTERN;
		Objects.requireNonNull(delegate);
		return delegate.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		Pattern pattern = Patterns2.PATTERN;
		Objects.requireNonNull(delegate);
		return delegate.getItemViewType(position);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		Pattern pattern = Patterns2.PATTERN;
		Objects.requireNonNull(delegate);
		this.delegate.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		Pattern pattern = Patterns2.PATTERN;
		Objects.requireNonNull(delegate);
		this.delegate.onBindViewHolder(holder, position);
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		Pattern pattern = Patterns2.PATTERN;
		Objects.requireNonNull(delegate);
		return this.delegate.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		Pattern pattern = Patterns2.PATTERN;
		Objects.requireNonNull(delegate);
		this.delegate.onDetachedFromRecyclerView(recyclerView);
	}
}
