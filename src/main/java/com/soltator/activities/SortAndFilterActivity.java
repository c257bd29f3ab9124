/*
 * Builds a sectioned list of selectable LabelledItem rows. The sort options come first and are
 * always added. Then come filter sections for wine type, country, grape, style, food, expert and
 * place, each added only when it has rows. Every filter section's data comes from a fresh
 * CheckoutUtils.createWineListView call for the list type passed in the intent. Earlier choices
 * arrive as a map from FilterCategory to lists, and a row starts selected when its id, as a
 * string, is in its category's list. The done button hands off to a SortFilterApplyListener built
 * with this activity, and the reset action clears all enabled rows before re-enabling one row.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.ui.adapters.LabelledItem;
import app.ui.adapters.SectionAdapter;
import app.review.binder.SelectableBinder;
import app.filters.FilterCategory;
import search.filters.SearchFilters;
import app.analytics2.EventTracker;
import app.listeners.SortFilterApplyListener;
import app.auth2.WineListType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import soltator.web.app.R;

/**
 * An activity that deals with the sorting and filtering of the All Wines page.
 */
public class SortAndFilterActivity extends BaseActivity
{
    public static final String TAG = SortAndFilterActivity.class.getSimpleName();
    /**
     * Filled in onCreate and walked again by the reset action, so both depend on the order in
     * which sections are added here.
     */
    public SectionAdapter adapter;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        EventTracker.trackItemView("Android - My Wines - List");

        // With no extras the defaults stand: ALL_WINES, an empty selection map (so no row starts
        // selected), and both blended flags true.
        final Bundle b = getIntent().getExtras();
        WineListType type = WineListType.ALL_WINES;
        HashMap<FilterCategory, List> selections = new HashMap<>();

        boolean showBlendedFilters = true;
        boolean blendedFilters = true;


        if( b != null )
        {
            if( b.containsKey( "type" ) )
                type = (WineListType) b.getSerializable( "type" );
            if( b.containsKey( "selection" ) )
                selections = (HashMap<FilterCategory, List>) b.getSerializable( "selection" );

            // "show blended" picks the grape section layout: the two-list switchable form, or a
            // plain section. "blended" is only the initial switch state handed to buildSections.
            if(b.containsKey("show blended") )
                showBlendedFilters = b.getBoolean("show blended");

            if(b.containsKey("blended" ) )
                blendedFilters = b.getBoolean("blended");
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
        {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The close icon stands in for up navigation. Pressing it is handled as
            // android.R.id.home in onOptionsItemSelected.
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            // Set the actionbar typeface
            ViewUtils.setActionBarTypeface(this);
        }

        // Must come before the findViewById calls below, which would otherwise return null.
        setContentView( R.layout.activity_sort_and_filter );

        final RecyclerView rv = (RecyclerView) findViewById( R.id.recycler_view );
        final View done = findViewById( R.id.find_wines);

        adapter = new SectionAdapter();
        rv.setAdapter( adapter );
        rv.setHasFixedSize( true );

        SortFilterApplyListener listener = new SortFilterApplyListener(this);
        done.setOnClickListener(listener);

        // First add the sorting options.
        final List<String> sortLabelsList = Arrays.asList(getResources().getStringArray( R.array.sort_options ) );
        // Copies the fixed-size Arrays.asList view into a mutable list.
        final List<String> sortLabels = new ArrayList<>( sortLabelsList );

        // These icons are index-aligned with the sort_options string array. There are eight, so
        // sortIconIds.get(i) throws if that array has more than eight entries.
        final List<Integer> sortIconIds = Arrays.asList( R.drawable.ic_sort_latest, R.drawable.ic_sort_price_lowest,
                R.drawable.ic_sort_price_highest, R.drawable.ic_sort_my_rating, R.drawable.ic_sort_avg_rating,
                R.drawable.ic_sort_alphabetical, R.drawable.ic_date_28, R.drawable.ic_sort_year);

        List items = new ArrayList<>( sortLabels.size() );
        final List<Integer> values = selections.get(FilterCategory.SORT);
        // Each sort row uses its index as id and a count of 0. With a SORT selection of ["2"],
        // only the third option starts selected.
        for( int i=0; i<sortLabels.size(); i++ )
            items.add( new LabelledItem(
                    i,
                    0,
                    sortIconIds.get( i ),
                    values != null && values.contains(String.valueOf(i)),
                    sortLabels.get( i )
            ) );

        // The sort section passes false where every filter section passes true. It is added even
        // when the selection map is empty.
        adapter.addResourceSection( R.string.sort, items, false, FilterCategory.SORT);

        // Now one section for type filtering.
        List<SearchFilters> wineTypes = CheckoutUtils.createWineListView(type, CoreApplication.instance).getWineTypes();
        // The items variable is reused for each section. It is reassigned to a new list each time,
        // so rows never carry over into the next section.
        items = new ArrayList<>( wineTypes.size() );
        final List<Integer> typeValues = selections.get( FilterCategory.WINE_TYPE );
        for(SearchFilters wineType : wineTypes )
        {
            boolean selected = typeValues != null && typeValues.contains(String.valueOf(wineType.wineTypeId));
            // A null wineType falls back to UNKNOWN before ordinal() is taken, which avoids a
            // NullPointerException.
            WineType typeOfWine = wineType.wineType != null ? wineType.wineType : WineType.UNKNOWN;
            int typeIcon;
            // Grey icon per wine type ordinal, unknown selector for anything else
            switch (typeOfWine.ordinal())
            {
                // Ordinals 0–5 map to grey icons by the declaration order of WineType, so
                // reordering that enum changes which icon each type gets.
                case 0:
                    typeIcon = soltator.web.app.R.drawable.wine_red_grey_vector;
                    break;
                case 1:
                    typeIcon = soltator.web.app.R.drawable.wine_white_grey_vector;
                    break;
                case 2:
                    typeIcon = soltator.web.app.R.drawable.wine_sparkling_grey_vector;
                    break;
                case 3:
                    typeIcon = soltator.web.app.R.drawable.wine_rose_grey_vector;
                    break;
                case 4:
                    typeIcon = soltator.web.app.R.drawable.wine_dessert_grey_vector;
                    break;
                case 5:
                    typeIcon = soltator.web.app.R.drawable.wine_fortified_grey_vector;
                    break;
                default:
                    typeIcon = soltator.web.app.R.drawable.wine_type_unknown_selector;
                    break;
            }
            // The row label is the entry's grape field, and its count is wineTypeCount.
            items.add( new LabelledItem(
                    wineType.wineTypeId,
                    wineType.wineTypeCount,
                    typeIcon,
                    selected,
                    wineType.grape
            ) );
        }

        // An empty type list adds no section at all, not an empty one.
        if(!items.isEmpty())
            adapter.addResourceSection(R.string.filter_type, items, true, FilterCategory.WINE_TYPE);


        // Then it's country filter.
        List<SearchFilters> countries = CheckoutUtils.createWineListView(type, CoreApplication.instance).getCountries();
        items = new ArrayList<>( countries.size() );
        final List<Integer> countryValues = selections.get( FilterCategory.COUNTRY );
        for( SearchFilters country : countries )
        {
            // For countries, the vintage field is the row id and the flag key, pageSize is the
            // count, and sortOrder is the label.
            boolean select = countryValues != null && countryValues.contains(String.valueOf(country.vintage));
            items.add( new LabelledItem(
                    country.vintage,
                    country.pageSize,
                    ViewUtils.getCountryFlagDrawable( this, country.vintage ),
                    select,
                    country.sortOrder
            ) );
        }
        
        if(!items.isEmpty())
            adapter.addResourceSectionWithExtra( R.string.country,
                                            items,
                                            true,
                                            FilterCategory.COUNTRY,
                                            18);

        //Then grape filter
        List<SearchFilters> varietals = CheckoutUtils.createWineListView(type, CoreApplication.instance).getGrapes(true);
        // getGrapes(true) fills items and getGrapes(false) fills items2. Both lists are matched
        // against the same GRAPE selections.
        List<SearchFilters> wines = CheckoutUtils.createWineListView(type, CoreApplication.instance).getGrapes(false);
        items = new ArrayList<>( varietals.size() );
        List<LabelledItem> items2 = new ArrayList<>( varietals.size() );
        final List<Integer> varietalValues = selections.get( FilterCategory.GRAPE );

        for( SearchFilters varietal : varietals )
        {
            boolean select = varietalValues != null && varietalValues.contains(String.valueOf(varietal.grapeId));
            items.add( new LabelledItem(
                    varietal.grapeId,
                    varietal.grapeCount,
                    R.drawable.icon_grape,
                    select,
                    varietal.region
            ) );
        }

        for( SearchFilters wineObj : wines )
        {
            boolean select = varietalValues != null && varietalValues.contains(String.valueOf(wineObj.grapeId));
            items2.add( new LabelledItem(
                    wineObj.grapeId,
                    wineObj.grapeCount,
                    R.drawable.icon_grape,
                    select,
                    wineObj.region
            ) );
        }

        // This check looks only at the getGrapes(true) rows. When those are empty, no grape
        // section is added even if items2 has rows.
        if(!items.isEmpty())
        {
            // When blended filters are hidden, only the getGrapes(false) rows (items2) are shown.
            if(showBlendedFilters)
                adapter.buildSections(CoreApplication.instance.getString(R.string.filter_grape), CoreApplication.instance.getString(R.string.filter_grape_switch), blendedFilters,
                                      items2, items, true, FilterCategory.GRAPE, null);
            else
                adapter.addResourceSection(R.string.filter_grape, items2, true, FilterCategory.GRAPE);
        }

        //Then style filter
        List<SearchFilters> styles = CheckoutUtils.createWineListView(type, CoreApplication.instance).getStyles();
        items = new ArrayList<>( styles.size() );
        final List<Integer> styleValues = selections.get( FilterCategory.STYLE );

        for( SearchFilters style : styles )
        {
            // Styles use styleId as id, styleCount as count and styleName as label, with one
            // shared icon for every row.
            boolean select = styleValues != null && styleValues.contains(String.valueOf(style.styleId));
            items.add( new LabelledItem(
                    style.styleId,
                    style.styleCount,
                    com.soltator.views.R.drawable.icon_medium_style,
                    select,
                    style.styleName
            ) );
        }
        
        if(!items.isEmpty())
            adapter.addResourceSectionWithExtra( R.string.regional_styles,
                                            items,
                                            true,
                                            FilterCategory.STYLE,
                                            21);

        //Then food filter
        List<SearchFilters> foods = CheckoutUtils.createWineListView(type, CoreApplication.instance).getFoods();
        items = new ArrayList<>( foods.size() );
        final List<Integer> foodValues = selections.get( FilterCategory.FOOD );

        for( SearchFilters food : foods )
        {
            // The food id picks both the selection match and the icon through
            // getFoodDrawableVector20.
            boolean select = foodValues != null && foodValues.contains(String.valueOf(food.foodId));
            items.add( new LabelledItem(
                    food.foodId,
                    food.foodCount,
                    ViewUtils.getFoodDrawableVector20( food.foodId ),
                    select,
                    food.country
            ) );
        }
        
        if(!items.isEmpty())
            adapter.addResourceSectionWithExtra( R.string.food,
                                            items,
                                            true,
                                            FilterCategory.FOOD,
                                            25);

        //Then expert filter
        List<SearchFilters> experts = CheckoutUtils.createWineListView(type, CoreApplication.instance).getExperts();
        items = new ArrayList<>( experts.size() );
        final List<Integer> expertValues = selections.get(FilterCategory.EXPERT);

        for( SearchFilters expert : experts )
        {
            boolean select = expertValues != null && expertValues.contains(String.valueOf(expert.expertId));
            // Expert and place rows pass their ids as strings, while the other sections pass
            // numeric ids to LabelledItem.
            items.add( new LabelledItem(
                    String.valueOf(expert.expertId),
                    expert.expertCount,
                    ViewUtils.getExpertRatingDrawable(this, expert.merchant),
                    select,
                    expert.currency
            ) );
        }

        if(!items.isEmpty())
            adapter.addResourceSection( R.string.expert_rating,
                                        items,
                                        true,
                                        FilterCategory.EXPERT);

        //Then place filter
        List<SearchFilters> places = CheckoutUtils.createWineListView(type, CoreApplication.instance).getPlaces();
        items = new ArrayList<>(places.size());
        final List<Integer> placeValues = selections.get(FilterCategory.PLACE);

        for(SearchFilters place : places)
        {
            boolean select = placeValues != null && placeValues.contains(String.valueOf(place.placeLocalId));
            // Place rows take minPrice as the count and query as the label, with one shared pin
            // icon.
            items.add(new LabelledItem(String.valueOf(place.placeLocalId), place.minPrice,
                                       R.drawable.ic_do_not_disturb_white_24dp_pin,
                                       select, place.query));
        }

        if(!items.isEmpty())
            adapter.addResourceSectionWithExtra(R.string.place, items, true, FilterCategory.PLACE, 23);
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.sort_and_filter_reset, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        int id = item.getItemId();

        switch ( id )
        {
        // Every SelectableBinder section has each enabled row turned off. Only the changed
        // positions are notified, so untouched rows are not rebound.
        case R.id.action_reset:
            FirebaseCrashlytics.getInstance().log( "REST was pressed" );

            for (recycler.sections.ListItem listItem : adapter.items)
            {
                if( listItem instanceof SelectableBinder )
                {
                    SelectableBinder section = (SelectableBinder) listItem;

                    for( int i = 0; i < section.displayItems.size(); i++ )
                    {
                        final LabelledItem labelledItem = section.displayItems.get( i );
                        if( labelledItem.enabled )
                        {
                            labelledItem.enabled = false;
                            section.notifyItemChanged( i );
                        }

                    }
                }
            }

            // And then the sort by one.
            try
            {
				// Takes the adapter item at index 1 as a SelectableBinder and enables its first
				// row. A wrong type or a short list throws, and the exception is caught, logged
				// and recorded. The reset still returns true.
				final SelectableBinder li = (SelectableBinder) adapter.items.get( 1 );
                li.displayItems.get( 0 ).enabled = true;
                li.notifyItemChanged( 0 );
            }
            catch( Exception e )
            {
                Log.e(TAG, "Exception: " + e);
                FirebaseCrashlytics.getInstance().recordException( e );
            }
            return true;

        case android.R.id.home:
            FirebaseCrashlytics.getInstance().log( "X was pressed" );
            // Leaves through onBackPressed without the done listener running, so the screen closes
            // without going through SortFilterApplyListener.
            onBackPressed();
            return true;

        }

        // Any other menu item falls through to the base activity.
        return super.onOptionsItemSelected( item );
    }
}
