/*
 * Handles a tap on a country row. If the country is not excluded, the tap toggles its code in the
 * search's country code list and rebinds that row. If it is excluded, the handler queries the
 * local database to find which other active filters leave nothing for this country: the selected
 * wine types and the selected wine style IDs. It then posts a FilterGroup event on the default
 * EventBus naming the countries filter, the tapped row's adapter position and those exclusions.
 * The adapter, country and holder are captured when the row is bound.
 */
package app.garvodex.filter2;

import app.util.AppUtils;
import android.view.View;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import app.database.WineDatabaseHelper;
import app.core.filters.FilterExclusion;
import garvodex.filter.FilterGroup;
import app.garvodex.filter.FilterAdapter;
import app.wine.list.ui.WineTypeViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class CountryClickListener implements View.OnClickListener {
    public final CountryAdapter adapter;
    public final Country country;
    public final WineTypeViewHolder holder;

    public CountryClickListener(CountryAdapter adapter, Country country, WineTypeViewHolder holder) {
        this.adapter = adapter;
        this.country = country;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!((FilterAdapter.CountryFilter) adapter.listener).isExcluded(country)) {
            ArrayList<String> countryCodes = ((FilterAdapter.CountryFilter) adapter.listener).search.getCountry_codes();
            // A code that is missing is added, which selects the country; a code that is present
            // is removed by value, which deselects it.
            if (!countryCodes.contains(country.getCode()))
                countryCodes.add(country.getCode());
            else
                countryCodes.remove(country.getCode());

            // The position comes from the adapter's country list, and only that row is rebound so
            // its mark shows or hides.
            adapter.notifyItemChanged(adapter.countries.indexOf(country));
        } else {
            // The tapped row's position is what the posted FilterGroup carries.
            int adapterPosition = holder.getAdapterPosition();
            FilterAdapter.CountryFilter countryFilter = (FilterAdapter.CountryFilter) adapter.listener;
            String filterTag = FilterAdapter.TAG;
            EventBus eventBus = EventBus.getDefault();
            // Collect the other active filters that leave no wine styles for this country
            ArrayList<FilterExclusion> exclusions = new ArrayList<>();
            ArrayList<WineType> wineTypes = countryFilter.outer.basicFilter.filterHelper.getSelectedWineTypes();
            if (!wineTypes.isEmpty()) {
                // Joins countries to wine styles on the country code. The join keeps only styles
                // of the selected wine types that belong to this country, then counts the matches.
                // A count of 0 means the type selection leaves this country with no styles, which
                // is recorded as a TYPES exclusion.
                QueryBuilder<Country> countryQuery = WineDatabaseHelper.getCountryDao().queryBuilder();
                Join join = countryQuery.join(CountryDao.Properties.Code, WineStyle.class, WineStyleDao.Properties.Country);
                Property wineTypeId = WineStyleDao.Properties.Wine_type_id;
                ArrayList typeIds = new ArrayList<>();
                // Each selected type adds its number or numbers to typeIds through
                // AppUtils.addWineTypeNumber. The IN condition matches wine_type_id against that
                // list.
                for (WineType type : wineTypes) {
                    AppUtils.addWineTypeNumber(type, typeIds);
                }
                WhereCondition typeCondition = wineTypeId.in(typeIds);
                WhereCondition[] countryConditions = {WineStyleDao.Properties.Country.eq(country.getCode())};
                join.where(typeCondition, countryConditions);
                long typeCount = countryQuery.count();
                String typeTag = FilterAdapter.TAG;
                if (typeCount == 0L) {
                    exclusions.add(FilterExclusion.TYPES);
                }
            }
            List wineStyleIds = countryFilter.search.getWine_style_ids();
            // This check is skipped when the style ID list is null or empty, so no STYLES
            // exclusion is added in that case.
            if (wineStyleIds != null && !wineStyleIds.isEmpty()) {
                // Counts wine styles that both belong to this country and are among the selected
                // IDs. A count of 0 means the style selection and this country cannot hold
                // together.
                QueryBuilder styleQuery = WineDatabaseHelper.getWineStyleDao().queryBuilder();
                WhereCondition countryCondition = WineStyleDao.Properties.Country.eq(country.getCode());
                WhereCondition[] idConditions = {WineStyleDao.Properties.Id.in(wineStyleIds)};
                styleQuery.where(countryCondition, idConditions);
                long styleCount = styleQuery.count();
                String styleTag = FilterAdapter.TAG;
                if (styleCount == 0L) {
                    exclusions.add(FilterExclusion.STYLES);
                }
            }
            // The event is posted even when exclusions is empty, for example when no types and no
            // style IDs are selected.
            FilterGroup filterGroup = new FilterGroup(FilterExclusion.COUNTRIES, adapterPosition, exclusions);
            eventBus.post(filterGroup);
        }
    }
}
