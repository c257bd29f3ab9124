/*
 * Lists wine styles, regions or grapes from the local database in a RecyclerView, with a search
 * filter. The Filter turns the typed text into a full-text MATCH pattern, runs a query built by
 * the static SQL helpers and swaps the resulting cursor into the adapter. With no text it shows
 * either the whole section grouped by country or a fixed list of top entries. Each bound row looks
 * up the user's rating by table id and chooses between an unrated click action and a rated one,
 * both forwarded to the listener.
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

import app.ui.adapters.CursorRecyclerAdapter;
import app.database.WineDatabaseHelper;
import app.evdazo.WineDetails;
import market.settings.AttributeKind;
import app.util.AppUtils;
import app.vintage.SearchIntents;
import app.vintage.StringUtils;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GrapeBrowserAdapter extends CursorRecyclerAdapter implements Filterable {

    /**
     * The words of the current search, used to bold matches when binding; null when not filtering.
     */
    public String[] filterTerms;
    public final BrowserListener listener;
    public List<WineDetails.WineDetailsEntry> ratings;
    /**
     * Cached SQL for the default top-entries list, built on the first defaultCursor call and
     * shared by all instances.
     */
    public static String baseQuery;
    public boolean filtering;
    public final boolean groupByCountry;
    public final List<AttributeKind> sections;

    public Filter filter = new Filter() {
        @Override
        public synchronized Filter.FilterResults performFiltering(CharSequence constraint) {
            // Runs on the Filter's worker thread. The cursor travels in FilterResults.values to
            // publishResults.
            FilterResults result = new FilterResults();
            Cursor cursor;

            final String realGuess = constraint != null ? constraint.toString() : "";
            filtering = !TextUtils.isEmpty(realGuess);

            if (filtering) {
                // Decomposes accents and strips the combining marks, so "rosé" is searched as
                // "rose".
                final String guess = Normalizer.normalize(realGuess, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                String[] vals = guess.split(" "); //$NON-NLS-1$
                filterTerms = vals;
                // Builds a wildcard pattern from the words: "red wine" becomes "*red*wine*".
                final StringBuilder sb = new StringBuilder(100);
                sb.append('*');
                for (String val : vals) {
                    sb.append(val);
                    sb.append('*');
                }
                // One bind argument per section select, because buildSectionSelect adds one MATCH
                // (?) to each select when searching.
                vals = new String[sections.size()];
                for (int i = 0; i < sections.size(); i++) {
                    vals[i] = sb.toString();
                }

                String order = "ORDER BY ordering, name";

                // Country grouping applies only to non-grape sections, matching the country
                // columns buildQuery leaves out for GRAPE.
                if (groupByCountry && !sections.contains(AttributeKind.GRAPE)) {
                    order = "ORDER BY countrycount desc, ordering, name";
                }


                // withSearch=true adds the MATCH clauses, and orderWine=false makes the order
                // string above the trailing clause.
                cursor = WineDatabaseHelper.rawQuery(buildQuery(sections, order, groupByCountry, true, false), vals);

            } else {
                filterTerms = null;

                if (groupByCountry) {
                    cursor = cursorForSections(sections);
                } else {
                    cursor = defaultCursor();
                }

                // Only the unfiltered cursors are moved to the first row here.
                cursor.moveToFirst();
            }

            // A null cursor gives an empty result, which publishResults ignores.
            if (cursor != null) {
                result.count = cursor.getCount();
                result.values = cursor;
            } else {
                result.count = 0;
                result.values = null;
            }
            return result;
        }

        @Override
        public synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // Null values leave the current cursor in place instead of clearing the list.
            if (null != results.values) {
                swapCursor((Cursor) results.values);
            }
        }
    };

    public GrapeBrowserAdapter(Cursor cursor, BrowserListener listener, boolean groupByCountry, AttributeKind section, List<WineDetails.WineDetailsEntry> ratings) {
        super(cursor);
        this.listener = listener;

        this.setHasStableIds(true);
        this.groupByCountry = groupByCountry;
        // This adapter always holds exactly one section, so in its queries no select carries a
        // UNION prefix.
        sections = Collections.singletonList(section);
        this.ratings = ratings;
    }

    /**
     * The three selects are numbered 1 to 3, so styles come first, then regions, then grapes, each
     * sorted by name.
     */
    public static Cursor defaultCursor() {
        if (baseQuery == null) {
            baseQuery = buildSectionUnion("WINE_STYLE", 1, SearchIntents.getStyleIds().subList(0, 3)) +
                    buildSectionUnion("REGION", 2, Arrays.asList(383L, 394L, 25L)) +
                    buildSectionUnion("GRAPE", 3, Arrays.asList(2L, 5L, 14L)) +
                    "ORDER BY ordering, name";
        }
        return WineDatabaseHelper.rawQuery(baseQuery);
    }

    /**
     * Builds one select over fixed ids. The result columns are the section name joined to rowid,
     * the section name, tableid, name, ordering and _id. For "GRAPE" with ordering 3 the row with
     * rowid 7 gets _id 1007. Only ordering 1 omits the UNION prefix, so callers must pass that
     * block first.
     */
    public static String buildSectionUnion(String section, int ordering, List<Long> topItems) {
        final StringBuilder sb = new StringBuilder();

        if (ordering != 1) {
            sb.append("UNION ");
        }
        AppUtils.appendFourStrings(sb, "Select '", section, "' || T.rowid, '", section);
        sb.append("', T.id AS tableid").append(", T.name as name, ").append(ordering).append(" AS ordering,").append(" T.rowid + ").append(idOffset(section)).append(" AS _id").append(" FROM ").append(section).append(" T").append(" WHERE tableid IN (").append(StringUtils.joinWithoutNulls(topItems.stream().filter(java.util.Objects::nonNull).map(String::valueOf).collect(java.util.stream.Collectors.toList()))).append(") ");
        return sb.toString();
    }

    /**
     * With orderWine=true and no GRAPE section, buildQuery ends the query with " ORDER BY C.NAME,
     * NAME", so the order chosen here only takes effect when GRAPE is present. [REGION] is ordered
     * by country name then name, and [GRAPE] by "ORDER BY ordering, name".
     */
    public static Cursor cursorForSections(List<AttributeKind> sections) {
        String order = sections.contains(AttributeKind.GRAPE) ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name";
        final String query = buildQuery(sections, order, true, false, true);
        return WineDatabaseHelper.rawQuery(query);
    }

    /**
     * Selects are appended in the fixed order style, region, grape, whatever the list order. A
     * select gets a UNION prefix when its section is not at index 0. GRAPE always gets
     * countries=false.
     */
    public static String buildQuery(List<AttributeKind> sections, String topWrapper, boolean countries, boolean withSearch, boolean orderWine) {
        return new StringBuilder().
                append(sections.contains(AttributeKind.WINE_STYLE) ? buildSectionSelect("WINE_STYLE", 1, countries, withSearch, false) : "").
                append(sections.contains(AttributeKind.REGION) ? buildSectionSelect("REGION", 2, countries, withSearch, sections.indexOf(AttributeKind.REGION) != 0) : "").
                append(sections.contains(AttributeKind.GRAPE) ? buildSectionSelect("GRAPE", 3, false, withSearch, sections.indexOf(AttributeKind.GRAPE) != 0) : "").
                append(orderWine && !sections.contains(AttributeKind.GRAPE) ? " ORDER BY C.NAME, NAME" : topWrapper).toString();
    }

    /**
     * Shifts rowids into separate ranges so that _id stays distinct across sections: rowid 7 gives
     * 7 for a style, 1007 for a grape and 1000007 for a region. This holds only while style rowids
     * stay below 1000 and grape rowids stay below the region offset.
     */
    public static int idOffset(String section) {
        switch (section) {
            case "GRAPE":
                return 1000;
            case "REGION":
                return 1000000;
            default:
                return 0;
        }
    }

    /**
     * Joins the base table to its virt_ table on rowid so that MATCH can search it. The country
     * option adds each row's country and how many rows share that country.
     */
    public static String buildSectionSelect(String section, int ordering, boolean countries, boolean withSearch, boolean unions) {
        final StringBuilder sb = new StringBuilder();

        if (unions) {
            sb.append("UNION ");
        }

        String virt = "virt_" + section;


        sb.append("Select '");
        sb.append(section);
        AppUtils.appendFourStrings(sb, "' || T.rowid, '", section, "', T.id AS tableid", ", T.name as name, ");
        sb.append(ordering);
        sb.append(" AS ordering,");
        sb.append(" T.rowid + ").append(idOffset(section));
        sb.append(" AS _id");

        if (countries) {
            sb.append(", T.country as country");
            sb.append(", countries.count as countrycount");
        }

        AppUtils.appendThreeStrings(sb, " FROM ", section, " T ");

        if (countries) {
            // Counts rows per country in the same table, so "countrycount desc" puts the countries
            // with the most entries first.
            AppUtils.appendThreeStrings(sb, "JOIN (SELECT country, count(*) as count from ", section, " GROUP BY country) countries on T.country = countries.country ");
        }

        AppUtils.appendFourStrings(sb, "JOIN ", virt, " ON ", virt);
        sb.append(".rowid = T.rowid ");

        // Non-grape rows join COUNTRY as C, which the " ORDER BY C.NAME, NAME" clause from
        // buildQuery needs.
        if (!"GRAPE".equals(section)) {
            sb.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
        }

        if (withSearch) {
            AppUtils.appendThreeStrings(sb, "WHERE ", virt, " MATCH (?) ");
        }

        return sb.toString();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        GrapeBrowserAdapter.ResultViewHolder vh = (GrapeBrowserAdapter.ResultViewHolder) holder;

        // Columns come from the selects built above: index 2 is T.id (tableid), index 3 is the
        // name. Ratings are matched on tableid.
        final long rowId = cursor.getLong(2);
        final String name = cursor.getString(3);

        if (filterTerms != null && filterTerms.length > 0) {
            vh.name.setText(com.soltator.views.TextUtils.addFilterBolding(name, filterTerms, false, R.color.ruby));
        } else {
            vh.name.setText(name);
        }

        // Holders are recycled, so the label, the rating views and the click listener are reset on
        // every bind. The label text follows the first section found in the order style, region,
        // grape.
        vh.notRatedLabel.setVisibility(View.VISIBLE);
        if (sections.contains(AttributeKind.WINE_STYLE))
            vh.notRatedLabel.setText(R.string.you_have_not_rated_this_style);
        else if (sections.contains(AttributeKind.REGION))
            vh.notRatedLabel.setText(R.string.you_have_not_rated_this_region);
        else if (sections.contains(AttributeKind.GRAPE))
            vh.notRatedLabel.setText(R.string.you_have_not_rated_this_grape);


        vh.ratingsCount.setVisibility(View.GONE);
        vh.avgRating.setVisibility(View.GONE);
        vh.itemView.setOnClickListener(new GrapeClickAction(this, rowId));

        if (ratings != null) {

            for (WineDetails.WineDetailsEntry wineDetailsEntry : ratings) {

                if (wineDetailsEntry.id == rowId) {

                    if (wineDetailsEntry.ratingsCount > 0) {
                        vh.notRatedLabel.setVisibility(View.GONE);
                        vh.ratingsCount.setVisibility(View.VISIBLE);
                        vh.avgRating.setVisibility(View.VISIBLE);
                        vh.avgRating.setText(String.valueOf(wineDetailsEntry.rating));
                        // The count is passed twice: once to choose the plural form and once as
                        // the format argument.
                        vh.ratingsCount.setText(CoreApplication.instance.getResources().getQuantityString(R.plurals.x_ratings, wineDetailsEntry.ratingsCount, wineDetailsEntry.ratingsCount));
                        vh.itemView.setOnClickListener(new RatedGrapeClickAction(this, wineDetailsEntry, rowId));
                    }

                    // The first entry whose id matches ends the search. If that entry has zero
                    // ratings, the row stays unrated.
                    break;
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GrapeBrowserAdapter.ResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grape_browser_search, parent, false));
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {

        public final TextView name;
        public final TextView notRatedLabel;
        public final TextView ratingsCount;
        public final Chip avgRating;

        public ResultViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            notRatedLabel = itemView.findViewById(R.id.not_rated_yet);
            avgRating = itemView.findViewById(R.id.avg_rating);
            ratingsCount = itemView.findViewById(R.id.ratings);
        }
    }

    /**
     * onGrapeItemClick receives a null entry for unrated rows.
     */
    public interface BrowserListener {
        void onGrapeItemClick(WineDetails.WineDetailsEntry entry, long objectId);
    }
}
