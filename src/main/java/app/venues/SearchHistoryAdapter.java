/*
 * Shows the stored places search terms as rows under a search view and filters them by the typed
 * text. The constructor loads the terms from preferences into a collator-ordered set and builds
 * historyItems from it, and addSearchTerm extends and saves that set. The filter copies matching
 * history items into visibleItems, the only list that getItemCount and onBindViewHolder read. The
 * query the filter stores also drives the highlight drawn at bind time, and taps are reported
 * through itemClickListener.
 */
package app.venues;

import android.view.View;
import app.lists.ItemClickSupport;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.SearchItem;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;

import app.util.AppUtils;

import search.adapter.BaseSearchAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import soltator.web.app.R;

public class SearchHistoryAdapter extends BaseSearchAdapter implements Filterable {
    /**
     * Starts as a single space and is reset to one when the filter gets empty input. At bind time,
     * only terms containing a space then count as matching.
     */
    public String query = " ";

    /**
     * Empty until the filter publishes results, so there are no rows before the first filter run.
     */
    public List<SearchItem> visibleItems = new ArrayList<>();

    public List<SearchItem> historyItems = new ArrayList<>();

    /**
     * Ordered and de-duplicated by the collator set in the constructor, not by String.equals.
     */
    public Set<String> searchTerms;

    /** Told when a row is tapped. */
    public ItemClickSupport.OnItemClickListener itemClickListener;

    public SearchHistoryAdapter(Context context) {
        super(context);

        Set<String> terms = CoreApplication.instance.getWineListPreferences().getStringSet("places_search_terms", Collections.emptySet());
        // PRIMARY strength compares base letters only, so terms that differ just in case or
        // accents, such as "Bar" and "bar", count as one entry and only the first one added is
        // kept.
        Collator collator = Collator.getInstance(MainApplication.defaultLocale2);
        collator.setStrength(Collator.PRIMARY);
        this.searchTerms = new TreeSet<>(collator);
        this.searchTerms.addAll(terms);
        for (String term : this.searchTerms) {
            this.historyItems.add(new SearchItem(R.drawable.search_ic_history_black_24dp, term));
        }
    }

    public void addSearchTerm(String term) {
        // contains() uses the same collator, so a term that differs only in case from a stored one
        // is neither saved nor listed.
        if (!this.searchTerms.contains(term)) {
            this.searchTerms.add(term);
            // Saves the whole set under the key the constructor reads; apply() writes in the
            // background.
            CoreApplication.instance.getWineListPreferences().edit().putStringSet("places_search_terms", this.searchTerms).apply();
            this.historyItems.clear();
            for (String t : this.searchTerms) {
                this.historyItems.add(new SearchItem(R.drawable.search_ic_history_black_24dp, t));
            }
            // historyItems is rebuilt here, but visibleItems only picks up the new term at the
            // next publishResults.
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();

                if (!TextUtils.isEmpty(charSequence)) {
                    // Both sides are lowercased with the default locale, so matching is a
                    // case-insensitive substring test: "bar" matches "Wine Bar".
                    query = charSequence.toString().toLowerCase(Locale.getDefault());
                    ArrayList<SearchItem> filteredResults = new ArrayList<>();
                    ArrayList<SearchItem> historyItemsTmp = new ArrayList<>();
                    historyItemsTmp.addAll(historyItems);
                    for (SearchItem value : historyItemsTmp) {
                        if (value.getText().toString().toLowerCase(Locale.getDefault()).contains(query)) {
                            filteredResults.add(value);

                        }
                    }

                    // With no match, values stays null and publishResults falls back to the full
                    // history, so a query that matches nothing still lists every term.
                    if (filteredResults.size() > 0) {
                        results.values = filteredResults;
                        results.count = filteredResults.size();
                    }
                } else query = " ";
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                visibleItems.clear();
                if (results.values != null) {
                    for (Object filterResult : (ArrayList<?>) results.values) {
                        if (filterResult instanceof SearchItem) {
                            visibleItems.add((SearchItem) filterResult);
                        }
                    }
                } else if (!historyItems.isEmpty()) {
                    visibleItems.addAll(historyItems);
                }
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
        final ResultViewHolder viewHolder = (ResultViewHolder) holder;
        SearchItem searchItem = visibleItems.get(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View row) {
                if (itemClickListener != null) {
                    // getAdapterPosition is read at click time, so the reported position reflects
                    // later inserts or removals rather than the position at bind.
                    itemClickListener.onItemClick(row, viewHolder.getAdapterPosition());
                }
            }
        });

        viewHolder.icon.setImageResource(searchItem.getIcon());
        viewHolder.icon.setColorFilter(SearchView.getIconColor(), PorterDuff.Mode.SRC_IN);
        viewHolder.text.setTextColor(SearchView.getTextColor());

        // When the term contains the query, the row shows the lowercased text. Example: term "Wine
        // Bar" with query "ba" shows "wine bar" with the span over indices 5 to 7, on the first
        // occurrence only.
        String dataString = searchItem.getText().toString().toLowerCase(Locale.getDefault());
        if (dataString.contains(query)) {
            SpannableString highlighted = new SpannableString(dataString);
            ForegroundColorSpan span = new ForegroundColorSpan(SearchView.getTextHighlightColor());
            highlighted.setSpan(span, dataString.indexOf(query), dataString.indexOf(query) + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.text.setText(highlighted, TextView.BufferType.SPANNABLE);
        } else {
            viewHolder.text.setText(searchItem.getText());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(AppUtils.inflateLayout(parent, R.layout.search_item, parent, false));
    }
}
