/*
 * Builds the wine-style picker as sections, one per country: a header, up to three style rows, and
 * a show-all row for longer lists. The constructor loads styles, user styles and countries from
 * the database, groups the styles by country code, and registers one binder for each row type.
 * Nothing appears until filterStyles fills sectionsByCountry and the child adapters' lists.
 * itemTypeForPosition then works out each row's type from those sections, so the sections and the
 * child adapters must be rebuilt together.
 */
package app.garvodex.filter;

import app.sections.BandContext;
import androidx.fragment.app.FragmentActivity;

import app.database.WineDatabaseHelper;
import app.core.filters.FilterExclusion;
import app.garvodex.filter2.CountryFilterAdapter;
import app.garvodex.filter2.ShowAllFilterAdapter;
import app.garvodex.filter2.WineStyleAdapter;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class WineStyleSectionAdapter extends BandContext {

    public static final String TAG = "b";

    public List<WineStyle> wineStyles;
    public List<UserWineStyle> userWineStyles;

    /**
     * Keyed by style id. If several user styles share an id, the last one loaded overwrites the
     * others.
     */
    public HashMap<Long, UserWineStyle> userStylesById = new HashMap<>();
    public HashMap<String, Country> countriesByCode;
    public List<Country> countries;

    /**
     * A collapsed country lists all its styles and has no show-all row. filterStyles empties this
     * set.
     */
    public Set<String> collapsedCountries;

    /**
     * This holds only the styles that pass the current query, for countries that are known and
     * have at least one match. It is empty until filterStyles runs.
     */
    public LinkedHashMap<String, ArrayList<WineStyle>> sectionsByCountry;

    /**
     * This holds every style, grouped once in the constructor. Because the query is sorted by
     * country, the insertion order follows the country column, and filterStyles keeps that order.
     */
    public LinkedHashMap<String, ArrayList<WineStyle>> stylesByCountry;
    public CountryFilterAdapter headerAdapter;
    public WineStyleAdapter wineStyleAdapter;
    public ShowAllFilterAdapter showAllAdapter;

    public WineStyleSectionAdapter(final FragmentActivity activity, final ArrayList<Long> styleIds, final ArrayList<String> countryCodes, final ArrayList<WineType> wineTypes, boolean interactive) {
        QueryBuilder<WineStyle> wineStyleQueryBuilder = WineDatabaseHelper.getWineStyleDao().queryBuilder();
        wineStyleQueryBuilder.orderAsc(WineStyleDao.Properties.Country);
        wineStyles = wineStyleQueryBuilder.list();
        userWineStyles = WineDatabaseHelper.getUserWineStyleDao().queryBuilder().list();
        if (userWineStyles != null) {
            for (UserWineStyle userWineStyle : userWineStyles) {
                userStylesById.put(userWineStyle.getStyle_id(), userWineStyle);
            }
        }

        countriesByCode = new HashMap<>();
        countries = WineDatabaseHelper.getCountryDao().queryBuilder().list();
        if (countries != null) {
            for (Country country : countries) {
                countriesByCode.put(country.getCode(), country);
            }
        }

        collapsedCountries = new HashSet<>();
        sectionsByCountry = new LinkedHashMap<>();
        stylesByCountry = new LinkedHashMap<>();

        // The first style seen for a code creates its list; every later style with that code is
        // added to the same list.
        if (wineStyles != null && !wineStyles.isEmpty()) {
            for (WineStyle style : wineStyles) {
                String countryCode = style.getCountry();
                if (!stylesByCountry.containsKey(countryCode)) {
                    stylesByCountry.put(countryCode, new ArrayList<>());
                }
                stylesByCountry.get(countryCode).add(style);
            }
        }

        headerAdapter = new CountryFilterAdapter(this);
        this.binders.put(WineStyleRowType.HEADER, headerAdapter);

        // showSearch is the inverse of interactive, so a picker that is not interactive gets
        // showSearch true.
        wineStyleAdapter = new WineStyleAdapter(this, new WineStyleFilter(activity, styleIds, !interactive) {
            @Override
            public List<FilterExclusion> getExclusions(WineStyle style) {
                ArrayList<FilterExclusion> exclusions = new ArrayList<>();
                // An empty filter list excludes nothing. For example, with countryCodes ["fr"], a
                // style from "it" gets COUNTRIES, while with an empty list no style does.
                if (!countryCodes.isEmpty() && !countryCodes.contains(style.getCountry())) {
                    exclusions.add(FilterExclusion.COUNTRIES);
                }
                // The same rule applies to types: TYPES is added only when wineTypes is non-empty
                // and does not contain the style's wine type id.
                if (!wineTypes.isEmpty() && !wineTypes.contains(style.getWine_type_id())) {
                    exclusions.add(FilterExclusion.TYPES);
                }
                return exclusions;
            }
        });
        this.binders.put(WineStyleRowType.WINE_STYLE_SELECTION, wineStyleAdapter);

        showAllAdapter = new ShowAllFilterAdapter(this, new ShowAllFilter() {
        });
        this.binders.put(WineStyleRowType.SHOW_ALL, showAllAdapter);
    }

    @Override
    public Enum itemTypeAt(int index) {
        // The index maps straight onto enum order: 0 is HEADER, 1 is WINE_STYLE_SELECTION and 2 is
        // SHOW_ALL.
        return WineStyleRowType.values()[index];
    }

    @Override
    public Enum itemTypeForPosition(int position) {
        // Positions are recomputed from the sections on every call, so the result follows the
        // latest filterStyles. For example, sections A with five styles and B with two give
        // headers at 0 and 5 and show-all at 4; every other position is a style row.
        int pos = 0;

        ArrayList<Integer> headerPositions = new ArrayList<>();
        ArrayList<Integer> showAllPosition = new ArrayList<>();

        // Each section is a header, its styles (at most three unless collapsed), then a "show all" row when cut off
        for (Map.Entry<String, ArrayList<WineStyle>> section : sectionsByCountry.entrySet()) {
            headerPositions.add(pos);
            pos++;

            if (!collapsedCountries.contains(section.getKey())) {
                if (section.getValue().size() > 3) {
                    int displaySize = 3;
                    pos += displaySize;

                    showAllPosition.add(pos++);
                } else {
                    pos += section.getValue().size();
                }
            } else {
                // A collapsed section counts all of its styles and adds no show-all slot.
                pos += section.getValue().size();
            }
        }

        return headerPositions.contains(position) ? WineStyleRowType.HEADER : showAllPosition.contains(position) ? WineStyleRowType.SHOW_ALL : WineStyleRowType.WINE_STYLE_SELECTION;
    }

    public enum WineStyleRowType {
        HEADER, WINE_STYLE_SELECTION, SHOW_ALL
    }

    public void filterStyles(String query) {
        // The child adapters' lists are emptied and refilled here, so they stay in step with
        // sectionsByCountry.
        headerAdapter.countries.clear();
        wineStyleAdapter.stylesByGroup.clear();
        wineStyleAdapter.styles.clear();
        showAllAdapter.items.clear();

        collapsedCountries.clear();
        sectionsByCountry.clear();
        // The views are notified once after clearing and again at the end, once the sections have
        // been rebuilt.
        notifyDataSetChanged();
        for (String countryCode : stylesByCountry.keySet()) {
            sectionsByCountry.put(countryCode, new ArrayList<>());
            for (WineStyle wineStyle : stylesByCountry.get(countryCode)) {
                String styleName = wineStyle.getName();
                // Matching is a case-insensitive substring test using English rules. A null or
                // empty query keeps every style; for example, "rio" matches "Rioja Red".
                if (query == null || query.isEmpty() || styleName.toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))) {
                    sectionsByCountry.get(countryCode).add(wineStyle);
                }
            }
        }

        ArrayList<String> countriesToRemove = new ArrayList<>();
        for (Map.Entry<String, ArrayList<WineStyle>> styleEntry : sectionsByCountry.entrySet()) {
            // Countries missing from countriesByCode, and countries with no matching styles, are
            // collected here and removed after the loop. Removing them while iterating the map
            // would throw ConcurrentModificationException.
            if (countriesByCode.get(styleEntry.getKey()) != null && styleEntry.getValue().size() != 0) {
                headerAdapter.countries.add(countriesByCode.get(styleEntry.getKey()));
                if (styleEntry.getValue().size() > 3) {
                    int displaySize = 3;

                    // This is a view of the first three matches, not a copy. The country's code
                    // goes to showAllAdapter so a show-all row follows it.
                    List<WineStyle> styles = styleEntry.getValue().subList(0, displaySize);
                    wineStyleAdapter.stylesByGroup.put(styleEntry.getKey(), styles);
                    wineStyleAdapter.styles.addAll(styles);
                    wineStyleAdapter.notifySectionDataChanged();

                    showAllAdapter.items.add(styleEntry.getKey());
                    showAllAdapter.notifySectionDataChanged();
                } else {
                    wineStyleAdapter.stylesByGroup.put(styleEntry.getKey(), styleEntry.getValue());
                    wineStyleAdapter.styles.addAll(styleEntry.getValue());
                    wineStyleAdapter.notifySectionDataChanged();
                }
            } else {
                countriesToRemove.add(styleEntry.getKey());
            }
        }

        for (String country : countriesToRemove) {
            sectionsByCountry.remove(country);
        }
        notifyDataSetChanged();
    }

    /** The style rows' filter: a tap opens a search for the style, or toggles it when choosing. */
    public abstract class WineStyleFilter implements WineStyleAdapter.StyleSelectionListener {
        /**
         * Gives code outside this class a way to reach the enclosing section adapter.
         */
        public final WineStyleSectionAdapter outer = WineStyleSectionAdapter.this;
        public final FragmentActivity activity;
        public final ArrayList<Long> selectedIds;
        public final boolean showSearch;

        public WineStyleFilter(FragmentActivity activity, ArrayList<Long> selectedIds, boolean showSearch) {
            this.activity = activity;
            this.selectedIds = selectedIds;
            this.showSearch = showSearch;
        }

        public abstract List<FilterExclusion> getExclusions(WineStyle style);
    }

    /** The show-all rows' listener: a tap expands the country's section (ShowAllItemClickListener). */
    public class ShowAllFilter implements ShowAllFilterAdapter.ShowAllFilterListener {
        public final WineStyleSectionAdapter outer = WineStyleSectionAdapter.this;
    }
}
