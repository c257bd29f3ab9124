/*
 * Cursor-backed, filterable list of wine styles, regions and grapes read from the local SQLite
 * database. Queries are assembled as strings: one SELECT per table joined by UNION. Each row
 * yields a type-tagged key, the type name, the table id, the name, an ordering rank and an offset
 * _id. The Filter chooses between a full-text MATCH query and a default listing, stores the typed
 * words, and swaps in the new cursor. Binding bolds matched words and looks up each row in the
 * ratings list to pick between the unrated and rated display.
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

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import soltator.web.app.R;

import app.database.WineDatabaseHelper;
import app.evdazo.WineDetails.WineDetailsEntry;
import market.settings.AttributeKind;
import app.ui.adapters.CursorRecyclerAdapter;
import app.vintage.SearchIntents;
import app.vintage.StringUtils;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StyleBrowserAdapter extends CursorRecyclerAdapter implements Filterable {
    /**
     * Static, so the default-listing SQL is built once and then shared by every instance in the
     * process.
     */
    public static String cachedQuery;
    public final StyleSelectionListener listener;
    public final boolean withCountries;
    /**
     * Holds only the single kind passed in, so each query contains one table select.
     */
    public final List<AttributeKind> types;
    public boolean hasQuery;
    /**
     * Written by performFiltering and read during binding to bold matches; null when the last
     * filter had no text.
     */
    public String[] queryWords;
    public List<WineDetailsEntry> ratings;

    public StyleBrowserAdapter(Cursor c, StyleSelectionListener listener, boolean withCountries, AttributeKind attributeKind, List<WineDetailsEntry> ratings) {
        super(c);
        this.listener = listener;
        setHasStableIds(true);
        this.withCountries = withCountries;
        this.types = Collections.singletonList(attributeKind);
        this.ratings = ratings;
    }

    /**
     * Default listing when countries are not shown: three fixed entries from each of styles,
     * regions and grapes. Ordering ranks 1, 2 and 3 place styles before regions before grapes,
     * sorted by name within each group. Only the SQL string is cached; each call runs a new query
     * and returns a new cursor.
     */
    public static Cursor allItemsCursor() {
        if (cachedQuery == null) {
            StringBuilder unionQuery = new StringBuilder();
            // subList(0, 3) needs at least three wine styles, or it throws.
            unionQuery.append(buildUnionSelect("WINE_STYLE", 1, SearchIntents.getWineStyles().subList(0, 3)));
            unionQuery.append(buildUnionSelect("REGION", 2, Arrays.asList(383L, 394L, 25L)));
            unionQuery.append(buildUnionSelect("GRAPE", 3, Arrays.asList(2L, 5L, 14L)));
            unionQuery.append("ORDER BY ordering, name");
            cachedQuery = unionQuery.toString();
        }
        return WineDatabaseHelper.rawQuery(cachedQuery);
    }

    /**
     * order 1 is the first select, so only later selects get the UNION prefix. Null ids are
     * filtered out before the id list is joined into the IN clause.
     */
    public static String buildUnionSelect(final String type, int order, List<Long> ids) {
        StringBuilder selectString = new StringBuilder();
        if (order != 1) {
            selectString.append("UNION ");
        }
        selectString.append("Select '").append(type)
                .append("' || T.rowid, '")
                .append(type);
        selectString.append("', T.id AS tableid");
        selectString.append(", T.name as name, ").append(order).append(" AS ordering,");
        // The offset keeps equal rowids from different tables apart. For example, rowid 5 gives
        // _id 5 as a style, 1005 as a grape and 1000005 as a region.
        selectString.append(" T.rowid + ").append(idOffset(type)).append(" AS _id");
        selectString.append(" FROM ").append(type).append(" T");
        selectString.append(" WHERE tableid IN (").append(StringUtils.joinWithoutNulls(ids.stream().filter(java.util.Objects::nonNull).map(String::valueOf).collect(java.util.stream.Collectors.toList()))).append(") ");
        return selectString.toString();
    }

    /**
     * With GRAPE among the types, this orderBy is used. Otherwise buildQuery's country-name order
     * replaces it, because countryNameOrder is passed as true.
     */
    public static Cursor cursorForTypes(List<AttributeKind> types) {
        boolean hasGrapes = types.contains(AttributeKind.GRAPE);
        final String orderBy = hasGrapes
                ? "ORDER BY ordering, name"
                : "ORDER BY countrycount desc, ordering, name";
        String query = buildQuery(types, orderBy, true, false, true);
        return WineDatabaseHelper.rawQuery(query);
    }

    /**
     * Selects are appended in a fixed order: style, region, grape. Region and grape get a UNION
     * prefix only when they are not first in types. For example, [WINE_STYLE, GRAPE] gives the
     * style select, then UNION and the grape select, while [REGION] alone gets no prefix.
     */
    public static String buildQuery(List<AttributeKind> types, final String orderBy,
                                    boolean countryCount, boolean hasQuery, boolean countryNameOrder) {
        StringBuilder select = new StringBuilder();

        select.append(types.contains(AttributeKind.WINE_STYLE) ? buildTableSelect("WINE_STYLE", 1, countryCount, hasQuery, false) : "");
        select.append(types.contains(AttributeKind.REGION) ? buildTableSelect("REGION", 2, countryCount, hasQuery, types.indexOf(AttributeKind.REGION) != 0) : "");
        // The grape select never carries country columns, whatever countryCount says.
        select.append(types.contains(AttributeKind.GRAPE) ? buildTableSelect("GRAPE", 3, false, hasQuery,
                types.indexOf(AttributeKind.GRAPE) != 0) : "");
        // C.NAME refers to the COUNTRY join alias C, which only non-grape selects add; the
        // condition therefore applies this order only when grapes are absent.
        select.append(countryNameOrder && !types.contains(AttributeKind.GRAPE)
                ? " ORDER BY C.NAME, NAME"
                : orderBy);
        return select.toString();
    }

    public static int idOffset(String type) {
        switch (type) {
            case "GRAPE":
                return 1000;
            case "REGION":
                return 1000000;
            default:
                return 0;
        }
    }

    /**
     * Result columns are: 0 the type plus rowid, 1 the type name, 2 tableid, 3 name, then ordering
     * and _id. The country columns follow only when countryCount is set. The virt_<type> table is
     * joined on rowid and is the table the MATCH clause searches.
     */
    public static String buildTableSelect(final String type, int order, boolean countryCount, boolean hasQuery, boolean addUnion) {
        StringBuilder selectString = new StringBuilder();
        if (addUnion) {
            selectString.append("UNION ");
        }
        String virtualName = "virt_" + type;
        selectString.append("Select '").append(type)
                .append("' || T.rowid, '")
                .append(type)
                .append("', T.id AS tableid");
        selectString.append(", T.name as name, ").append(order).append(" AS ordering,");
        selectString.append(" T.rowid + ").append(idOffset(type)).append(" AS _id");

        if (countryCount) {
            selectString.append(", T.country as country");
            selectString.append(", countries.count as countrycount");
        }
        selectString.append(" FROM ").append(type).append(" T ");

        if (countryCount) {
            // Counts the rows per country in the same table. For example, if 12 rows share one
            // country, each of them gets countrycount 12 for the "countrycount desc" sort.
            selectString.append("JOIN (SELECT country, count(*) as count from ")
                    .append(type)
                    .append(" GROUP BY country) countries on T.country = countries.country ");
        }

        selectString.append("JOIN ").append(virtualName).append(" ON ").append(virtualName);
        selectString.append(".rowid = T.rowid ");

        if (!"GRAPE".equals(type)) {
            // This is an inner join, so a style or region whose country code has no COUNTRY row is
            // left out of the results.
            selectString.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
        }

        if (hasQuery) {
            // Adds one "?" per table select, so the query needs one bind argument for each select.
            selectString.append("WHERE ").append(virtualName).append(" MATCH (?) ");
        }

        return selectString.toString();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public Filter filter = new Filter() {

        @Override
        public synchronized FilterResults performFiltering(CharSequence typedString) {
            Cursor resultCursor;
            if (typedString == null) {
                typedString = "";
            }
            String constraint = typedString.toString();
            hasQuery = !TextUtils.isEmpty(constraint);

            if (hasQuery) {
                // Decomposing to NFD and then stripping combining marks removes accents, so "Rosé"
                // becomes "Rose" before matching.
                String norm = Normalizer.normalize(constraint, Normalizer.Form.NFD);
                norm = norm.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                queryWords = norm.split(" ");

                StringBuilder queryBuilder = new StringBuilder(100);
                // Words are wrapped in wildcards: "pinot noir" becomes "*pinot*noir*".
                queryBuilder.append("*");
                for (String queryWord : queryWords) {
                    queryBuilder.append(queryWord);
                    queryBuilder.append("*");
                }
                String finalQuery = queryBuilder.toString();
                // One MATCH argument per selected table
                String[] matchArgs = new String[types.size()];
                for (int i = 0; i < types.size(); i++) {
                    matchArgs[i] = finalQuery;
                }

                // Country-count ordering applies only when countries are shown and grapes are not
                // selected, because only then is the countrycount column present.
                String orderBy = withCountries && !types.contains(AttributeKind.GRAPE)
                        ? "ORDER BY countrycount desc, ordering, name"
                        : "ORDER BY ordering, name";
                // countryNameOrder is false here, so the orderBy chosen above is used unchanged.
                String query = buildQuery(types, orderBy, withCountries, true, false);
                resultCursor = WineDatabaseHelper.rawQuery(query, matchArgs);
            } else {
                queryWords = null;
                // With no text, withCountries chooses the full country-aware listing; otherwise
                // the fixed sample from allItemsCursor is used.
                resultCursor = withCountries
                        ? cursorForTypes(types)
                        : allItemsCursor();
                resultCursor.moveToFirst();
            }

            FilterResults results = new FilterResults();
            // A null cursor reports zero results, and publishResults then keeps the current
            // cursor.
            if (resultCursor != null) {
                results.count = resultCursor.getCount();
                results.values = resultCursor;
            } else {
                results.count = 0;
                results.values = null;
            }
            return results;
        }

        @Override
        public synchronized void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                Cursor resultCursor = (Cursor) results.values;
                changeCursor(resultCursor);
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StyleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_style_browser_search, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        StyleViewHolder styleHolder = ((StyleViewHolder) holder);
        // Column 2 is tableid and column 3 is name, in the column order produced by the select
        // builders.
        long id = cursor.getLong(2);
        String name = cursor.getString(3);
        // Read once into a local, so the check and the bolding use the same array even if a filter
        // run replaces the field.
        String[] queryWords = this.queryWords;
        if (queryWords != null && queryWords.length > 0) {
            styleHolder.nameText.setText(com.soltator.views.TextUtils.addFilterBolding(name, queryWords, false, R.color.ruby));
        } else {
            styleHolder.nameText.setText(name);
        }

        styleHolder.notRatedText.setVisibility(View.VISIBLE);
        // The message follows the first kind found, checking style, then region, then grape.
        if (types.contains(AttributeKind.WINE_STYLE)) {
            styleHolder.notRatedText.setText(R.string.you_have_not_rated_this_style);
        } else if (types.contains(AttributeKind.REGION)) {
            styleHolder.notRatedText.setText(R.string.you_have_not_rated_this_region);
        } else if (types.contains(AttributeKind.GRAPE)) {
            styleHolder.notRatedText.setText(R.string.you_have_not_rated_this_grape);
        }

        styleHolder.ratingsText.setVisibility(View.GONE);
        styleHolder.averageRatingChip.setVisibility(View.GONE);

        styleHolder.itemView.setOnClickListener(new StyleClickListener(this, id));

        List<WineDetailsEntry> ratings = this.ratings;
        // Without a ratings list, every row keeps the unrated defaults set above.
        if (ratings == null) return;
        for (WineDetailsEntry rating : ratings) {
            // Ratings are matched against the table id by a linear scan. The first match ends the
            // scan even when its count is 0, leaving that row shown as unrated.
            if (rating.id == id) {
                if (rating.ratingsCount > 0) {
                    styleHolder.notRatedText.setVisibility(View.GONE);
                    styleHolder.ratingsText.setVisibility(View.VISIBLE);
                    styleHolder.averageRatingChip.setVisibility(View.VISIBLE);
                    styleHolder.averageRatingChip.setText(String.valueOf(rating.rating));
                    // ratingsCount serves as both the plural quantity and the format argument.
                    styleHolder.ratingsText.setText(CoreApplication.instance.getResources()
                            .getQuantityString(R.plurals.x_ratings, rating.ratingsCount, rating.ratingsCount));
                    styleHolder.itemView.setOnClickListener(new RatingClickListener(this, rating, id));
                }
                break;
            }
        }
    }

    /**
     * Looks up the row's four views once per holder so each bind can reuse them.
     */
    public static class StyleViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView notRatedText;
        public final Chip averageRatingChip;
        public final TextView ratingsText;

        public StyleViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            notRatedText = itemView.findViewById(R.id.not_rated_yet);
            averageRatingChip = itemView.findViewById(R.id.avg_rating);
            ratingsText = itemView.findViewById(R.id.ratings);
        }
    }

    /**
     * The entry is null when the clicked row has no ratings.
     */
    public interface StyleSelectionListener {
        void onItemClick(WineDetailsEntry type, long id);
    }
}
