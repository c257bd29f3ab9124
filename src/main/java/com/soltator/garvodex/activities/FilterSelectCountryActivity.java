/*
 * Lets the user pick wine countries for a filter from two tabs, a popular list and a full
 * alphabetical list, and returns the chosen country codes plus any conflict choices as the
 * activity result. onCreate reads earlier selections from the intent, works out which countries
 * the matching wine styles allow, loads both country lists from the database and applies an empty
 * search. The two CountryFragment pages get their rows and row state through the overridden
 * listener methods, and the activity posts EventBus events so they redraw after a search or a
 * click. A FilterGroup event opens a conflict dialog, and its answer adds a country and lifts the
 * country restriction.
 */
package com.soltator.garvodex.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;
import com.soltator.garvodex.fragments.CountryFragment;
import com.soltator.garvodex.fragments.FilterConflictDialogFragment;

import app.database.WineDatabaseHelper;
import app.garvodex.filter.CountryAdapter;
import garvodex.filter.FilterGroup;
import d.v.filters.listeners.CountryViewHider;
import app.core.filters.FilterExclusion;
import androidx.fragment.app.FragmentPagerAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The overridden listener methods below read and change the selection fields of this activity, so
 * it holds the one copy of the selection state shared by both pages.
 */
public class FilterSelectCountryActivity extends BaseActivity implements CountryAdapter.CountryListener,
		FilterConflictDialogFragment.ConflictResolutionListener {

	public ViewPager viewPager;
	public TabLayout tabs;
	public CountryFragment popularCountriesFragment;
	public CountryFragment allCountriesFragment;
    public FloatingActionButton checkFab;
    public AppBarLayout appBar;


	/*
	Countries of the matching wine styles. When not empty, every other country is disabled.
	 */
	public Set<String> excludedCountryCodes = new HashSet<>();

	/*
	Countries the user has selected from the list. 
	 */
    public ArrayList<String> selectedCountryCodes = new ArrayList<>();

	/*
		To filter countries using regional style
	 */
    public ArrayList<Long> selectedRegionalStyles = new ArrayList<>();


	/*
	Selected wine types.
	 */
    public ArrayList<WineType> selectedWineTypes = new ArrayList<>();

	/*
	Filtered country lists. Filtered by the search query.
	 */
    public ArrayList<Country> filteredPopularCountries = new ArrayList<>();
    public ArrayList<Country> filteredAllCountries = new ArrayList<>();

	/*
	All popular countries
	 */
    public List<Country> popularCountries;

	/*
	All countries
	 */
    public List<Country> allCountries;

    /**
     * On a conflict dialog we can resolve conflicts.
     * If we do have blocking resolves and the user still wants to click one
     * we will add it to a list
     */
    public ArrayList<FilterExclusion> blockingFilters =  new ArrayList<>(1);

	/**
	 * Steps run in a set order: extras and the allowed-country set are filled first, then both
	 * source lists are loaded, and filterCountries(null) runs last so the filtered lists start as
	 * full copies of the loaded ones.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_select_country_activity);


		Toolbar toolbar = (Toolbar) findViewById(R.id.tabanim_toolbar);

        toolbar.setTitle(R.string.filter_select_countries);
        ViewUtils.setActionBarTypeface(this, toolbar);

		setSupportActionBar(toolbar);
		// The up button shows a close icon, and onOptionsItemSelected finishes on it without
		// calling setResult, so the caller gets RESULT_CANCELED.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);


		viewPager = (ViewPager) findViewById(R.id.pager);
		tabs = (TabLayout) findViewById(R.id.tabs);

		// Each fragment receives its list type as an argument.
        allCountriesFragment = new CountryFragment();
        // BUNDLE_KEY_TYPE carries the CountryListType that the fragment shows; the pager adapter
        // later returns these two instances by enum position.
        Bundle allArguments = new Bundle();
        allArguments.putSerializable("BUNDLE_KEY_TYPE", CountryFragment.CountryListType.ALL);
        allCountriesFragment.setArguments(allArguments);
		popularCountriesFragment = new CountryFragment();
		Bundle popularArguments = new Bundle();
		popularArguments.putSerializable("BUNDLE_KEY_TYPE", CountryFragment.CountryListType.POPULAR);
		popularCountriesFragment.setArguments(popularArguments);

		// Without extras no selection is restored and excludedCountryCodes stays empty, so no
		// country is disabled.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Each list is replaced only when its key is present; otherwise the empty list from
			// the field initialiser stays, which the isEmpty checks below rely on.
			if (getIntent().getExtras().containsKey("selected_country_codes")) {
				selectedCountryCodes = (ArrayList<String>) b.getSerializable("selected_country_codes");
			}

			if (getIntent().getExtras().containsKey("selected_regional_styles")) {
				selectedRegionalStyles = (ArrayList<Long>) b.getSerializable("selected_regional_styles");
			}

			if (getIntent().getExtras().containsKey("selected_wine_types")) {
				selectedWineTypes = (ArrayList<WineType>) b.getSerializable("selected_wine_types");
			}

			// The regional wine styles may limit the available countries.
			List<WineStyle> availableStyles = null;
			// Three cases: styles and types both given match on id and type, styles alone on id,
			// types alone on type. With neither, availableStyles stays null. E.g. styles [12, 40]
			// with one selected type keep only those of the two styles whose Wine_type_id equals
			// that type's number().
			if (!selectedRegionalStyles.isEmpty() && !selectedWineTypes.isEmpty()) {

                // WineType values are mapped to number() so they can be matched against the
                // Wine_type_id column.
                List<Integer> wineTypeIds = new ArrayList<>();
                for (WineType t : selectedWineTypes) {
                    wineTypeIds.add(t.number());
                }

                availableStyles = WineDatabaseHelper.getWineStyleDao().queryBuilder()
						.where(WineStyleDao.Properties.Id.in(selectedRegionalStyles),
                                WineStyleDao.Properties.Wine_type_id.in(wineTypeIds))
						.list();
			} else if (!selectedRegionalStyles.isEmpty() && selectedWineTypes.isEmpty()) {
				availableStyles = WineDatabaseHelper.getWineStyleDao().queryBuilder()
						.where(WineStyleDao.Properties.Id.in(selectedRegionalStyles))
						.list();
			} else if (selectedRegionalStyles.isEmpty() && !selectedWineTypes.isEmpty()) {

                List<Integer> wineTypeIds = new ArrayList<>();
                for (WineType t : selectedWineTypes) {
                    wineTypeIds.add(t.number());
                }

                availableStyles = WineDatabaseHelper.getWineStyleDao().queryBuilder()
                        .where(WineStyleDao.Properties.Wine_type_id.in(wineTypeIds))
                        .list();
			}

			// The countries of the matched styles become the only enabled ones; if no style
			// matches, the set stays empty and every country stays enabled.
			if (availableStyles != null && !availableStyles.isEmpty()) {
				for (WineStyle s : availableStyles) {
					excludedCountryCodes.add(s.getCountry());
				}
			}
		}

		// Picks the 40 countries with the highest Wines_count; the sort below then reorders these
		// 40 by name, so the count only decides which countries are included.
		QueryBuilder<Country> popularQuery = WineDatabaseHelper.getCountryDao().queryBuilder();
		popularQuery.orderDesc(CountryDao.Properties.Wines_count);
		popularQuery.limit(40);
		popularCountries = popularQuery.list();

		// The full list comes back already ordered by name from the database and is not re-sorted.
		QueryBuilder<Country> allQuery = WineDatabaseHelper.getCountryDao().queryBuilder();
		allQuery.orderAsc(CountryDao.Properties.Name);
		allCountries = allQuery.list();

		// An English Collator compares names by locale rules rather than raw char codes.
		final Collator collator = Collator.getInstance(Locale.ENGLISH);
		if (popularCountries != null) {
			Collections.sort(popularCountries, new Comparator<Country>() {
				@Override
				public int compare(Country o1, Country o2) {
					return collator.compare(o1.getName(), o2.getName());
				}
			});
		}

		viewPager.setAdapter(new CountryPagerAdapter(getSupportFragmentManager()));
		tabs.setupWithViewPager(viewPager);
		// getTabAt(0) and getTabAt(1) rely on the adapter having exactly two pages.
		tabs.getTabAt(0).setCustomView(R.layout.search_tab);
		tabs.getTabAt(1).setCustomView(R.layout.search_tab);

        checkFab = (FloatingActionButton) findViewById(R.id.checkFab);
        checkFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });


        appBar = (AppBarLayout) findViewById(R.id.appBar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The toolbar height is read from the theme's actionBarSize on every offset
                // change. Once the app bar has scrolled up by at least that much the check button
                // grows in, otherwise it shrinks and fades; e.g. with a 168 px toolbar an offset
                // of -170 shows it and -100 hides it.
                TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[]{ R.attr.actionBarSize });
                int mToolbarHeight = (int) styledAttributes.getDimension(0, 0);
                styledAttributes.recycle();
                if (Math.abs(verticalOffset)>=mToolbarHeight) {
                    checkFab.setVisibility(View.VISIBLE);
                    // setListener(null) clears the CountryViewHider that an earlier hide animation
                    // set on this view's animator, so it is not run when the button is shown.
                    ViewCompat.animate(checkFab).scaleX(1.f).scaleY(1.f).alpha(1.f).setInterpolator(DECELERATE_INTERPOLATOR).withLayer().setListener(null).start();
                } else {
                    ViewPropertyAnimatorCompat hideAnimator = ViewCompat.animate(checkFab).scaleX(0.f).scaleY(0.f).alpha(0.f).setInterpolator(DECELERATE_INTERPOLATOR).withLayer();
                    // The hider is attached as the hide animation's listener before the animation
                    // starts.
                    CountryViewHider viewHider = new CountryViewHider(FilterSelectCountryActivity.this);
                    hideAnimator.setListener(viewHider);
                    hideAnimator.start();
                }
            }
        });

		// A null query keeps every loaded country in both filtered lists.
		filterCountries(null);
	}

    /**
     * Shared by the show and hide animations of the check button.
     */
    public static final Interpolator DECELERATE_INTERPOLATOR = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filter_search_menu, menu);

        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint(getString(R.string.search_country));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // filterCountries clears and refills the same list objects that getCountries hands
                // out, so posting a reload event is enough for the pages to pick up the new rows.
                filterCountries(newText);
                EventBus.getDefault().post(new CountryFragment.CountriesReloadEvent());
                return false;
            }


        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaves without setResult, so any selection changes made here are not returned.
        if (android.R.id.home == item.getItemId()) {
            supportFinishAfterTransition();

            return true;
        } else if (R.id.action_done == item.getItemId()) {
			finishWithResult();
			return true;
		}

        return super.onOptionsItemSelected(item);
    }

	/**
	 * Called by both the check button and the done item; the codes go back under
	 * selected_country_codes, the same key onCreate reads, so the caller can pass them in again on
	 * the next launch.
	 */
	public final void finishWithResult() {
		Intent intent = new Intent();

		intent.putStringArrayListExtra("selected_country_codes", selectedCountryCodes);
        intent.putExtra("blocking_filters", blockingFilters);
		setResult(RESULT_OK, intent);
		supportFinishAfterTransition();
	}

	/**
	 * Case-insensitive substring match in English lower case, keeping source order; null or empty
	 * text keeps every country. E.g. "an" keeps France and Germany but drops Italy.
	 */
	public void filterCountries(String newText) {

		filteredPopularCountries.clear();
		if (popularCountries != null) {
			for (Country c : popularCountries) {
				if (newText == null || newText.isEmpty() || c.getName().toLowerCase(Locale.ENGLISH).contains(newText.toLowerCase(Locale.ENGLISH))) {
					filteredPopularCountries.add(c);
				}
			}
		}

		filteredAllCountries.clear();
		if (allCountries != null) {
			for (Country c : allCountries) {
				if (newText == null || newText.isEmpty() || c.getName().toLowerCase(Locale.ENGLISH).contains(newText.toLowerCase(Locale.ENGLISH))) {
					filteredAllCountries.add(c);
				}
			}
		}
	}

	@Override
	public void onCountryClicked(Country selectedCountry) {
		// Toggles the code: present means removed, absent means appended, so this path never adds
		// a code twice.
		if (selectedCountryCodes.contains(selectedCountry.getCode())) {
			selectedCountryCodes.remove(selectedCountry.getCode());
		} else {
			selectedCountryCodes.add(selectedCountry.getCode());
		}

		// Posts the toggled code in a CountryCodeEvent for subscribers to refresh that country.
		EventBus.getDefault().post(new CountryFragment.CountryCodeEvent(selectedCountry.getCode()));
	}

	@Override
	public boolean isCountrySelected(Country country) {
		return selectedCountryCodes.contains(country.getCode());
	}

	@Override
	public boolean isCountryDisabled(Country country) {
		// excludedCountryCodes works as an allow list: when non-empty, a country is disabled only
		// if its code is missing; when null (after a resolved conflict) or empty, nothing is
		// disabled.
		if (excludedCountryCodes != null && !excludedCountryCodes.isEmpty() ) {
			if ( excludedCountryCodes.contains(country.getCode())) {
				return false;
			} else {
				return true;
			}
		}

		return false;
	}

	/**
	 * Pages follow the order of CountryListType.values() and map to the two fragments built in
	 * onCreate.
	 */
	public class CountryPagerAdapter extends FragmentPagerAdapter {

		public CountryPagerAdapter(FragmentManager supportFragmentManager) {
			super(supportFragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
            switch (CountryFragment.CountryListType.values()[position]) {
                case POPULAR:
                    return popularCountriesFragment;
                case ALL:
                    return allCountriesFragment;
                default:
                    // Any CountryListType other than POPULAR and ALL throws here, while
                    // getPageTitle returns null for it.
                    throw new IllegalArgumentException("position " + position + " not handled");
            }
		}

        @Override
        public int getCount() {
            // Page count equals the number of CountryListType constants.
            return CountryFragment.CountryListType.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (CountryFragment.CountryListType.values()[position]) {
                case POPULAR:
                    return getString(R.string.filter_popular_countries);
                case ALL:
                    return getString(R.string.filter_all_countries);
                default:
                    return null;
            }
        }


    }

	/**
	 * Returns the live filtered lists, the same objects filterCountries refills, or null for any
	 * other type.
	 */
	@Override
	public ArrayList<Country> getCountries(CountryFragment.CountryListType type) {
        switch (type) {
            case POPULAR:
                return filteredPopularCountries;
            case ALL:
                return filteredAllCountries;
            default:
                return null;
        }
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration lasts from onStart to onStop, so FilterGroup events are handled only in
		// that window.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

    /**
     * Each FilterGroup event builds a dialog from its owner, index and items and shows it on the
     * back stack under FilterConflictDialogFragment.TAG.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FilterGroup items) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        FilterConflictDialogFragment filterConflictDialogFragment = FilterConflictDialogFragment.newInstance(
                items.owner,
                items.index, items.items);
        if (!filterConflictDialogFragment.isAdded()) {
            ft.addToBackStack(null);
            filterConflictDialogFragment.show(ft, FilterConflictDialogFragment.TAG);
        }
    }

    @Override
    public void onConflictResolved(FilterExclusion removedItem, int selectedIndex, List<FilterExclusion> conflictList) {

        // After a conflict is resolved, isCountryDisabled returns false for every country.
        excludedCountryCodes = null;

        // Page 0 is read as the popular tab, and selectedIndex indexes the unfiltered list of the
        // current tab. The code is appended without a duplicate check.
        if (viewPager.getCurrentItem() == 0) {
            selectedCountryCodes.add(popularCountries.get(selectedIndex).getCode());
        } else {
            selectedCountryCodes.add(allCountries.get(selectedIndex).getCode());
        }

        // We should add the conflict list to the others
        blockingFilters.addAll(conflictList);

        // Both fragments' adapters must already exist here, since they are accessed directly to
        // redraw the lifted restriction.
        allCountriesFragment.adapter.notifyDataSetChanged();
        popularCountriesFragment.adapter.notifyDataSetChanged();

    }


    public static final String TAG = FilterSelectCountryActivity.class.getSimpleName();
}
