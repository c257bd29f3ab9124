/*
 * Keeps the list of feed items for a RecyclerView and marks runs of neighbouring items that belong
 * together. This class is not an Adapter. The RecyclerView uses the DelegatingAdapter from the
 * builder, and the constructor makes this class that adapter's delegate, so each callback comes
 * back here. Item changes are announced through the delegate's notify methods. Two neighbours
 * group when their timestamps fall within timeoutMillis and, for Identifiable items, their ids
 * also match. At bind time, the earlier item of a grouped pair gets its ChatItemBinder indicator
 * shown, and addItem does the same for the previous tail when a new item joins it.
 */
package app.rendavan.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rendavan.feed.holder.CaseFeedItemSource;
import app.rendavan.feed.holder.DelegatingAdapter;
import app.rendavan.feed.holder.ListAdapterContract;
import app.client.support.common.liveagent.util.text.Patterns2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class CaseFeedAdapter implements ListAdapterContract<RecyclerView.ViewHolder>, MessageMarker {

	public final ViewHolderFactory factory;
	public final CaseFeedItemSource emptyState;
	/**
	 * Positions in this list are the adapter positions. Change it through addItem and removeItem
	 * so the delegate reports each insert or removal.
	 */
	public List<Object> items = new ArrayList<>();
	public final DelegatingAdapter<RecyclerView.ViewHolder> delegate;
	public final long timeoutMillis;
	/**
	 * Both this and recyclerView are set in onAttachedToRecyclerView and cleared on detach, so
	 * they are null whenever no RecyclerView holds the adapter.
	 */
	public LinearLayoutManager layoutManager;
	public RecyclerView recyclerView;

	public CaseFeedAdapter(CaseFeedAdapterBuilder builder) {
		this.factory = builder.factory;
		this.emptyState = builder.emptyState;
		this.delegate = builder.delegate;
		// Back-link: the DelegatingAdapter forwards every RecyclerView callback to this object and
		// throws NullPointerException if the link is null.
		this.delegate.delegate = this;
		this.timeoutMillis = builder.timeoutMillis;
	}

	public void addItem(final Object item) {
		// On an empty list the index is -1, getItemAt returns null and shouldGroup is false, so
		// the first item never touches an indicator. The previous tail is updated directly because
		// an insert at the end does not rebind it.
		final Object last = getItemAt(items.size() - 1);
		if (shouldGroup(last, item)) {
			showHolderIndicator(getLastViewHolder());
		}
		items.add(item);
		delegate.notifyItemInserted(items.size() - 1);
	}

	public RecyclerView.ViewHolder getLastViewHolder() {
		return recyclerView != null && !items.isEmpty()
				? recyclerView.findViewHolderForAdapterPosition(items.size() - 1)
				: null;
	}

	/**
	 * Bounds-checked lookup that returns null for any position below 0 or past the end, such as -1
	 * or size. Callers treat that null as "no neighbour".
	 */
	public Object getItemAt(int position) {
		return !items.isEmpty()
				&& position < items.size()
				&& position >=0
				? items.get(position)
				: null;
	}

	public final void showHolderIndicator(RecyclerView.ViewHolder holder) {
		if (holder != null && holder instanceof ChatItemBinder) {
			((ChatItemBinder) holder).showIndicator();
		}
	}

	/**
	 * True when the last fully visible position is at least itemCount - 2; with 10 items, a last
	 * fully visible position of 8 or 9 both count as the bottom.
	 */
	public boolean isAtBottom() {
		return layoutManager != null
				&& layoutManager.findLastCompletelyVisibleItemPosition() + 1 >= getItemCount() - 1;
	}

	/**
	 * dt is second minus first in milliseconds: with first at 1000 and second at 46000, dt is
	 * 45000, which is inside a 60000 window. A second item older than the first gives a negative
	 * dt, which also passes.
	 */
	public final boolean isWithinWindow(Timestamped first, Timestamped second) {
		long dt = second.getTimestamp().getTime() - first.getTimestamp().getTime();
		return dt <= this.timeoutMillis;
	}

	/**
	 * Identifiable pairs need both the window and equal ids, and plain Timestamped pairs need only
	 * the window. A pair with a null, one Identifiable and one non-Identifiable item, or any other
	 * type never groups.
	 */
	public final boolean shouldGroup(Object first, Object second) {
		if (first == null || second == null) {
			return false;
		} else if (Identifiable.class.isInstance(first)
				&& Identifiable.class.isInstance(second)) {
			Identifiable a = (Identifiable) first;
			Identifiable b = (Identifiable) second;
			return isWithinWindow(a, b) && a.getId().equals(b.getId());
		} else if (Timestamped.class.isInstance(first)
				&& Timestamped.class.isInstance(second)
				&& (!Identifiable.class.isInstance(first)
				&& !Identifiable.class.isInstance(second))) {
			return isWithinWindow((Timestamped) first, (Timestamped) second);
		} else {
			return false;
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return delegate.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		final Object item = items.get(position);
		return factory.getViewType(item);
	}

	/**
	 * Finds the first element equal by equals() and does nothing when the item is absent.
	 */
	public void refreshItem(Object item) {
		if (!items.contains(item)) {
			return;
		}
		int position = items.indexOf(item);
		delegate.notifyItemChanged(position);
	}

	public void removeItem(Object item) {
		if (!items.contains(item)) {
			return;
		}
		int position = items.indexOf(item);
		items.remove(position);
		// This runs after the list shrinks but before notifyItemRemoved, so the lookup is for the
		// new last index. Hiding its indicator matches onBindViewHolder, which shows one only on
		// items followed by a grouped neighbour.
		RecyclerView.ViewHolder holder = getLastViewHolder();
		if (holder != null && holder instanceof ChatItemBinder) {
			((ChatItemBinder) holder).hideIndicator();
		}
		delegate.notifyItemRemoved(position);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		// The RecyclerView must already have a LinearLayoutManager, or none, when the adapter
		// attaches. Any other manager throws ClassCastException, and a manager set later is not
		// picked up.
		this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The following item decides the indicator: it is shown when item and next group and
		// hidden otherwise, including on the last item, where next is null. Both branches run
		// because recycled holders may still carry an earlier state.
		final Object item = items.get(position);
		final Object next = getItemAt(position + 1);
		if (shouldGroup(item, next)) {
			showHolderIndicator(holder);
		} else if (holder != null && holder instanceof ChatItemBinder) {
			((ChatItemBinder) holder).hideIndicator();
		}
		factory.bindViewHolder(holder, holder.getItemViewType(), item);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		// build() always fills emptyState, so this check fails only when the constructor gets a
		// builder that never went through build().
		Objects.requireNonNull(emptyState);
		LayoutInflater inflater = LayoutInflater.from(context);
		return factory.createViewHolder(parent, viewType, inflater);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		// State is cleared only when detaching from the same RecyclerView this adapter last
		// recorded.
		if (this.recyclerView == recyclerView){
			this.recyclerView = null;
			this.layoutManager = null;
		}
	}

	public static class CaseFeedAdapterBuilder {

		public ViewHolderFactory factory;

		// Optional; a default instance is created when none is provided.
		public CaseFeedItemSource emptyState;

		// Optional; a default instance is created when none is provided.
		public DelegatingAdapter<RecyclerView.ViewHolder> delegate;

		// Optional message grouping window, defaulting to one minute.
		public Long timeoutMillis;

		/**
		 * Throws NullPointerException when factory is null. Unset optional fields are filled in on
		 * this builder itself, so the builder keeps the defaults afterwards.
		 */
		public CaseFeedAdapter build() {
			Pattern pattern = Patterns2.PATTERN;
			Objects.requireNonNull(factory, "Please provide a ViewHolderFactory instance " +
					"to the MessageFeedAdapter.");
			if (this.emptyState == null) {
				this.emptyState = new CaseFeedItemSource();
			}
			if (this.delegate == null) {
				this.delegate = new DelegatingAdapter<>();
			}
			if (this.timeoutMillis == null) {
				this.timeoutMillis = 60 * 1000L;
			}
			return new CaseFeedAdapter(this);
		}

	}

}
