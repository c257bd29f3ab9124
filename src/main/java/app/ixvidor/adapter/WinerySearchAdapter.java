/*
 * Supplies winery-name suggestions to a search view from winery terms saved in preferences. The
 * constructor reads the saved set once, sorts it with a locale collator, and wraps each name in a
 * history-icon SearchItem in allItems. The Filter narrows allItems to names containing the
 * lowercased query and publishes them into visibleItems. It falls back to every item when the
 * query is empty or nothing matches. Bound rows highlight the first match of the query, and taps
 * reach onItemClickListener with the row's position.
 */
package app.ixvidor.adapter;

import android.graphics.PorterDuff;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.SearchItem;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.ralvatix.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class WinerySearchAdapter extends com.lapism.searchview.SearchAdapter implements Filterable {

	/**
	 * The lowercased query shared by filtering and binding; a single space stands for no query.
	 */
	public String currentQuery = " ";
	/**
	 * visibleItems is what the list shows and counts; allItems holds every saved winery and is
	 * filled in the constructor.
	 */
	public List<SearchItem> visibleItems = new ArrayList<SearchItem>();
	public List<SearchItem> allItems = new ArrayList<SearchItem>();

	/**
	 * The PRIMARY collator ignores case and accents when ordering. Names that differ only in those
	 * collapse to one entry, and whichever was added first is kept.
	 */
	public Set<String> sortedWineries;

	/** Told with the row and its position when a suggestion row is tapped. */
	public app.list.adapter.ItemClickAdapter.OnItemClickListener onItemClickListener;

	public WinerySearchAdapter( AppCompatActivity context) {
		super(context);

		// With no saved terms the empty default gives no suggestions.
		Set<String> wineries = CoreApplication.instance.getWineListPreferences().getStringSet("wineries_search_terms", Collections.<String>emptySet());
		Collator collator = Collator.getInstance(MainApplication.defaultLocale);
		collator.setStrength(Collator.PRIMARY);
		sortedWineries = new TreeSet<>(collator);
		sortedWineries.addAll(wineries);

		for (String winery : sortedWineries) {
			allItems.add(new SearchItem(R.drawable.search_ic_history_black_24dp, winery));
		}
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			public FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();

				// An empty constraint leaves values null, which publishResults turns into the full
				// list.
				if (!TextUtils.isEmpty(constraint)) {
					currentQuery = constraint.toString().toLowerCase(Locale.getDefault());
					ArrayList<SearchItem> filteredItems = new ArrayList<>();

					// performFiltering runs on a worker thread, so it loops over a copy of
					// allItems.
					ArrayList<SearchItem> searchItems = new ArrayList<SearchItem>();
					searchItems.addAll(allItems);
					for (SearchItem searchItem : searchItems) {
						if (searchItem.getText().toString().toLowerCase(Locale.getDefault()).contains(currentQuery)) {
							filteredItems.add(searchItem);
						}
					}

					// No matches also leave values null, so the list falls back to every winery
					// instead of showing nothing; for example, the query "zz" with no match shows
					// all of them.
					if (filteredItems.size() > 0) {
						filterResults.values = filteredItems;
						filterResults.count = filteredItems.size();
					}
				} else {
					currentQuery = " ";
				}

				return filterResults;
			}

			@Override
			public void publishResults(CharSequence constraint, FilterResults results) {
				visibleItems.clear();

				if (results.values != null) {
					// Only SearchItem entries are copied into the visible list.
					ArrayList<?> list = (ArrayList<?>) results.values;
					for (Object object : list) {
						if (object instanceof SearchItem) {
							visibleItems.add((SearchItem) object);
						}
					}
				} else if (!allItems.isEmpty()) {
					visibleItems.addAll(allItems);
				}

				// The whole list is redrawn because the filtered set can change arbitrarily.
				notifyDataSetChanged();
			}
		};
	}

	@Override
	public int getItemCount() {
		return visibleItems.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		com.lapism.searchview.SearchAdapter.ResultViewHolder searchViewHolder = (com.lapism.searchview.SearchAdapter.ResultViewHolder) holder;
		SearchItem searchItem = visibleItems.get(position);

		searchViewHolder.icon_left.setImageResource(searchItem.getIcon());
		searchViewHolder.icon_left.setColorFilter(com.lapism.searchview.SearchView.getIconColor(), PorterDuff.Mode.SRC_IN);
		searchViewHolder.text.setTextColor(com.lapism.searchview.SearchView.getTextColor());

		// Matching rows are shown lowercased. For example, "Bodega Alta" with the query "alta"
		// shows "bodega alta" with indices 7 to 11 highlighted; only the first occurrence is
		// marked.
		String text = searchItem.getText().toString().toLowerCase(Locale.getDefault());
		if (text.contains(currentQuery)) {
			SpannableString spannableString = new SpannableString(text);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(SearchView.getTextHighlightColor());
			spannableString.setSpan(colorSpan, text.indexOf(currentQuery), text.indexOf(currentQuery) + currentQuery.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			searchViewHolder.text.setText(spannableString, TextView.BufferType.SPANNABLE);
		} else {
			// Rows that do not match keep their original casing.
			searchViewHolder.text.setText(searchItem.getText());
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
		final com.lapism.searchview.SearchAdapter.ResultViewHolder holder = new com.lapism.searchview.SearchAdapter.ResultViewHolder(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener may be unset, and the position can be -1 if the row was removed
				// before the tap arrived.
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
		return holder;
	}
}
