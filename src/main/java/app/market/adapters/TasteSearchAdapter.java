/*
 * Lists wine styles, regions and grapes from the local database in a cursor-backed RecyclerView
 * and filters them by typed text. With no text it shows either three fixed ids per table through
 * cached UNION SQL, or every row with per-country counts. With text it builds one UNION section
 * per facet, each matched against its virt_ table with a *word1*word2* pattern. Each row's columns
 * are key, type, table id, name, ordering and _id. Stored preferences by table id and check states
 * by key decide row styling, and taps go to RowClickListener.
 */
package app.market.adapters;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.WineDatabaseHelper;
import market.settings.AttributeKind;
import app.ui.adapters.CursorRecyclerAdapter;
import app.vintage.SearchIntents;
import app.vintage.StringUtils;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import soltator.web.app.R;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TasteSearchAdapter extends CursorRecyclerAdapter implements Filterable {

	/**
	 * Static, so the default query text is built once and reused by every instance.
	 */
	public static String cachedAllQuery;
	public final boolean withCountryCounts;
	public final List<AttributeKind> facets;
	/**
	 * Tokens of the current query, used by bindRow to bold matches; null when the query is empty.
	 */
	public String[] filterWords;
	/**
	 * Keyed by the row's column 0 value; an entry overrides the preference-based style when the
	 * row is bound.
	 */
	public HashMap<String, Boolean> checkedStates = new HashMap<>();
	public final SelectionListener listener;

	public boolean isFiltering;

	public Filter filter = new Filter() {

		@Override
		public synchronized FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			String query;

			if (constraint != null) {
				query = constraint.toString();
			}
			else {
				query = "";
			}

			// A null or empty constraint switches to the unfiltered lists.
			isFiltering = !TextUtils.isEmpty(query);

			Cursor cursor;
			if (isFiltering) {
				// Decomposing and then dropping combining marks removes accents, so "Côte" becomes
				// "Cote" before matching.
				query = Normalizer.normalize(query, Normalizer.Form.NFD);
				query = query.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
				// Splitting on single spaces means two spaces in a row give an empty token, which
				// only adds an extra wildcard.
				String[] queryTokens = query.split(" ");
				filterWords = queryTokens;

				// Match pattern of the form *word1*word2*, one argument per searched table
				StringBuilder queryBuffer = new StringBuilder(100);
				queryBuffer.append("*");
				for (String token : queryTokens) {
					queryBuffer.append(token);
					queryBuffer.append("*");
				}
				query = queryBuffer.toString();

				// Each section carries one MATCH placeholder, so the same pattern is bound once
				// per facet.
				String[] params = new String[facets.size()];
				for (int i = 0; i < facets.size(); i++) {
					params[i] = query;
				}

				// Country-count ordering is used only with counts and no grape section, since the
				// grape section carries no country columns.
				String sql = buildQuery(facets,
						(withCountryCounts && !facets.contains(AttributeKind.GRAPE)) ?
								"ORDER BY countrycount desc, ordering, name" :
								"ORDER BY ordering, name",
						withCountryCounts,
						true, false);
				cursor = WineDatabaseHelper.rawQuery(sql, params);
			}
			else {
				filterWords = null;
				if (withCountryCounts) {
					cursor = queryFacets(facets);
				}
				else {
					cursor = queryAll();
				}
				cursor.moveToFirst();
			}

			// A null cursor yields zero results, and publishResults then keeps the current cursor.
			if (cursor != null) {
				results.count = cursor.getCount();
				results.values = cursor;
			}
			else {
				results.count = 0;
				results.values = null;
			}
			return results;
		}

		@Override
		public synchronized void publishResults(CharSequence contstraint,
				FilterResults results) {
			if (results.values != null) {
				changeCursor((Cursor) results.values);
			}
		}
	};
	public Map<Long, UserWinePreference> preferences = new HashMap<>();

	/**
	 * Defaults to no country counts and the three facets in style, region, grape order, which
	 * buildQuery's UNION placement relies on.
	 */
	public TasteSearchAdapter(Cursor c, SelectionListener listener) {
		this(c, listener, false, Arrays.asList(AttributeKind.WINE_STYLE, AttributeKind.REGION, AttributeKind.GRAPE));
	}

	public TasteSearchAdapter(Cursor c, SelectionListener listener, boolean withCountryCounts, List<AttributeKind> facets) {
		super(c);
		this.listener = listener;
		setHasStableIds(true);
		this.withCountryCounts = withCountryCounts;
		this.facets = facets;
	}

	public static Cursor queryAll() {
		if (cachedAllQuery == null) {
			// Wine styles take the first three ids from SearchIntents, while regions and grapes
			// use fixed id lists. Ordering by the ordering column sorts sections as style, region,
			// grape, with names sorted within each.
			cachedAllQuery = buildUnionSection("WINE_STYLE", 1, SearchIntents.getWineStyleIds().subList(0, 3)) +
					buildUnionSection("REGION", 2, Arrays.asList(383L, 394L, 25L)) +
					buildUnionSection("GRAPE", 3, Arrays.asList(2L, 5L, 14L)) +
					"ORDER BY ordering, name";
		}

		return WineDatabaseHelper.rawQuery(cachedAllQuery);
	}

	/**
	 * The section with ordering equal to 1 has to come first, because only it leaves out the UNION
	 * keyword.
	 */
	public static String buildUnionSection(String type, int ordering, List<Long> ids) {
		StringBuilder sectionBuilder = new StringBuilder();
		if (ordering != 1) {
			sectionBuilder.append("UNION ");
		}

		// Column 0 concatenates type and rowid into a key, so region rowid 12 gives "REGION12".
		// The _id column adds the type's offset to the rowid.
		sectionBuilder.append("Select '").append(type).append("' || T.rowid, '").append(type);
		sectionBuilder.append("', T.id AS tableid").append(", T.name as name, ").append(ordering).append(" AS ordering,")
				.append(" T.rowid + ").append(idOffset(type)).append(" AS _id");

		// Null ids are dropped before they are joined into the IN list.
		sectionBuilder.append(" FROM ").append(type).append(" T")
				.append(" WHERE tableid IN (").append(StringUtils.joinWithoutNulls(ids.stream().filter(java.util.Objects::nonNull).map(String::valueOf).collect(java.util.stream.Collectors.toList()))).append(") ");
		return sectionBuilder.toString();
	}

	public static Cursor queryFacets(List<AttributeKind> facets) {
		// Without grapes this clause is ignored, because buildQuery is called with sortByName set
		// and then orders by country name and name instead.
		String orderByClause = facets.contains(AttributeKind.GRAPE)
				? "ORDER BY ordering, name"
				: "ORDER BY countrycount desc, ordering, name";

		String query = buildQuery(facets, orderByClause, true, false, true);

		return WineDatabaseHelper.rawQuery(query);
	}

	/**
	 * Sections are always appended style, region, grape, but each gets its UNION prefix only when
	 * its facet is not first in the list. The list must therefore name facets in that same order;
	 * for example, [REGION, GRAPE] gives the region section no UNION and the grape section one.
	 * The grape section never gets country counts or the COUNTRY join, so ordering by C.NAME is
	 * used only when grapes are absent.
	 */
	public static String buildQuery(List<AttributeKind> facets, String orderByClause,
			boolean withCountryCounts, boolean considerPrefixes, boolean sortByName) {
		StringBuilder queryBuilder = new StringBuilder()
				.append(facets.contains(AttributeKind.WINE_STYLE)
						? buildSection("WINE_STYLE", 1, withCountryCounts, considerPrefixes, false)
						: "")
				.append(facets.contains(AttributeKind.REGION)
						? buildSection("REGION", 2, withCountryCounts, considerPrefixes, facets.indexOf(AttributeKind.REGION) != 0)
						: "")
				.append(facets.contains(AttributeKind.GRAPE)
						? buildSection("GRAPE", 3, false, considerPrefixes, facets.indexOf(AttributeKind.GRAPE) != 0)
						: "")

				.append((sortByName && !facets.contains(AttributeKind.GRAPE)) ? " ORDER BY C.NAME, NAME" : orderByClause);

		return queryBuilder.toString();
	}

	// Offsets keep the _id values of rows from different tables apart
	public static int idOffset(String type) {
		// For example, a region with rowid 7 gets _id 1000007, and a grape with rowid 7 gets 1007.
		switch (type) {
			case "REGION":
				return 1000000;
			case "GRAPE":
				return 1000;
			case "WINE_STYLE":
			default:
				return 0;
		}
	}

	public static String buildSection(String type, int ordering, boolean withCountryCounts, boolean considerPrefixForSearch, boolean containsPreviousSections) {
		StringBuilder queryBuilder = new StringBuilder();
		if (containsPreviousSections) {
			queryBuilder.append("UNION ");
		}

		String view = "virt_" + type;
		queryBuilder.append("Select '").append(type);
		queryBuilder.append("' || T.rowid, '").append(type).append("', T.id AS tableid").append(", T.name as name, ");
		queryBuilder.append(ordering).append(" AS ordering,");
		queryBuilder.append(" T.rowid + ").append(idOffset(type)).append(" AS _id");

		if (withCountryCounts) {
			queryBuilder.append(", T.country as country");
			queryBuilder.append(", countries.count as countrycount");
		}

		queryBuilder.append(" FROM ").append(type).append(" T ");

		// The subquery counts rows per country in the same table, so each row carries the size of
		// its country's group for sorting.
		if (withCountryCounts) {
			queryBuilder.append("JOIN (SELECT country, count(*) as count from ").append(type).append(" GROUP BY country) countries on " +
					"T" +
					".country = countries.country ");
		}

		// Every section joins its virt_ table on rowid, and that table is the MATCH target when
		// searching.
		queryBuilder.append("JOIN ").append(view).append(" ON ").append(view);

		queryBuilder.append(".rowid = T.rowid ");
		// The country join supplies C.NAME for name-based ordering; the grape section skips it, so
		// C.NAME exists only when grapes are absent.
		if (!"GRAPE".equals(type))
			queryBuilder.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");

		// This placeholder is filled with the filter's wildcard pattern.
		if (considerPrefixForSearch) {
			queryBuilder.append("WHERE ").append(view).append(" MATCH (?) ");
		}
		return queryBuilder.toString();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
		bindRow(((RowHolder) viewHolder), cursor);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
		RowHolder rowHolder = (RowHolder) holder;

		// Empty payloads mean a full rebind. Otherwise each Boolean payload, as sent by
		// updateSelection, only reapplies the check style and leaves the text as is.
		if (payloads.isEmpty()) {
			bindRow(rowHolder, cursor);
		}
		else {
			for (Object payload : payloads) {
				if (payload instanceof Boolean) {
					applyCheckStyle(rowHolder, (Boolean) payload);
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taste_search, parent, false);
		RowHolder rowHolder = new RowHolder(rootView);

		// The listener holds the holder rather than a position, so it resolves the row when
		// tapped.
		rowHolder.itemView.setOnClickListener(new RowClickListener(this, rowHolder));

		return rowHolder;
	}

	public void bindRow(RowHolder rowHolder, Cursor cursor) {
		long id = cursor.getLong(2);

		// The neutral style is set first because holders are reused, so a recycled row does not
		// keep an earlier check style.
		rowHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.super_card_neutral_response, 0, 0, 0);
		rowHolder.nameView.setBackgroundResource(R.drawable.ripple_smoke_backdrop_shape);
		rowHolder.nameView.setTextColor(rowHolder.itemView.getContext().getColor(R.color.smoke));

		if (preferences.containsKey(id)) {
			UserWinePreference pref = preferences.get(id);
			WinePreferenceGroup prefGroup = pref.getWinePreferenceGroup();

			if (prefGroup != null) {
				// Preference group ordinal 0 gives the negative style and 1 the positive one;
				// other groups keep the neutral look.
				int ordinal = prefGroup.ordinal();
				if (ordinal == 0) {
					applyCheckStyle(rowHolder, false);
				}
				else if (ordinal == 1) {
					applyCheckStyle(rowHolder, true);
				}
			}
		}

		String name = cursor.getString(3);
		if (filterWords != null && filterWords.length > 0) {
			CharSequence bolding = com.soltator.views.TextUtils.addFilterBolding(name, filterWords, false, R.color.ruby);
			rowHolder.nameView.setText(bolding);
		}
		else {
			rowHolder.nameView.setText(name);
		}

		// A check state from updateSelection is applied last, so it overrides the preference
		// style.
		if (checkedStates.containsKey(cursor.getString(0))) {
			Boolean checked = checkedStates.get(cursor.getString(0));
			if (checked != null) {
				applyCheckStyle(rowHolder, checked);
			}
		}

	}

	/**
	 * Records the state, then scans the cursor from its first row for the key in column 0, and
	 * afterwards puts the cursor back where it was so binding is not disturbed. If the cursor is
	 * empty or the key is absent, nothing is notified and the state shows when the row is next
	 * bound. Otherwise the found row gets a Boolean payload for a partial bind.
	 */
	public void updateSelection(String key, boolean selected) {
		checkedStates.put(key, selected);

		int index = -1;
		if (cursor.getCount() != 0) {
			int limit = cursor.getPosition();
			cursor.moveToFirst();
			do {
				if (key.equals(cursor.getString(0))) {
					index = cursor.getPosition();
					break;
				}
			}
			while (cursor.moveToNext());

			cursor.moveToPosition(limit);
		}

		if (index != -1) {
			notifyItemChanged(index, Boolean.valueOf(selected));
		}
	}

	/**
	 * True gives the cash background with the positive drawable; false gives the cork background
	 * with the negative one.
	 */
	public final void applyCheckStyle(RowHolder rowHolder, boolean isSuperCard) {
		rowHolder.nameView.setBackgroundResource(isSuperCard ? R.drawable.cash_bright_background : R.drawable.cork_bright_background);
		rowHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(isSuperCard ? R.drawable.super_card_positive_response : R.drawable
				.super_card_negative_response, 0, 0, 0);
	}

	/**
	 * Replaces all stored preferences, keyed by object id; a later duplicate id overwrites an
	 * earlier one.
	 */
	public void setPreferences(List<UserWinePreference> preferenceList) {
		preferences.clear();
		for (UserWinePreference pref : preferenceList) {
			preferences.put(pref.getObjectId(), pref);
		}
	}

	public static class RowHolder extends RecyclerView.ViewHolder {
		public final TextView nameView;

		public RowHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.name);
		}
	}

	/**
	 * Receives the row's kind, table id, stored preference type or null, and the row name.
	 */
	public interface SelectionListener {
		void onItemSelected(AttributeKind field, long id, TypeOf type, String term);
	}

}
