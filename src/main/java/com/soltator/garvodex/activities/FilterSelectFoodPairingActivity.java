/*
 * Shows the foods from the database in a searchable list and either collects several selected food
 * ids for the caller or, in single-selection mode, starts a wine search for the tapped food
 * straight away. onCreate loads every food by id, restores earlier selections from the intent and
 * builds a FoodAdapter over the filtered list, whose listener callbacks read and change
 * selectedFoodIds. The search box refilters the list and hands it back to the adapter, and the
 * done item returns selectedFoodIds.
 */
package com.soltator.garvodex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.garvodex.filter.FoodAdapter;
import app.garvodex.filter2.FoodAdapter.FoodListener;
import app.wine.filter.CameraPrefKeys;
import app.main.explore.ExploreSource;
import app.vintage.SearchIntents;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

public class FilterSelectFoodPairingActivity extends BaseActivity {
    

	public RecyclerView recyclerView;
    public List<Food> allFoods;
    public FoodAdapter foodAdapter;


	/**
	 * Replaced by the incoming selected_food_ids extra when present, and returned under the same
	 * key.
	 */
	public ArrayList<Long> selectedFoodIds = new ArrayList<>();

    /**
     * Read from BUNDLE_KEY_SINGLE_SELECTION with default false; when true a tap opens an explore
     * search instead of toggling.
     */
    public boolean singleSelection;

    /*
		Filtered food list. Filtered by the search query.
	 */
    public ArrayList<Food> filteredFoods = new ArrayList<>();

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_select_vintage_activity);


        // No toolbar is set here, so the action bar may be null and is checked before use.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
			supportActionBar.setHomeButtonEnabled(true);
			supportActionBar.setDisplayHomeAsUpEnabled(true);
			supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
		}


        ViewUtils.setActionBarTypeface(this);

        this.singleSelection = getIntent().getBooleanExtra("BUNDLE_KEY_SINGLE_SELECTION", false);



        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);

        QueryBuilder<Food> foodQuery = WineDatabaseHelper.getFoodDao().queryBuilder();
        foodQuery.orderAsc(FoodDao.Properties.Id);
        allFoods = foodQuery.list();

        // If the query yields null, the extras are not read and no adapter is set on the list.
        if (allFoods != null) {

			if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("selected_food_ids")) {
				selectedFoodIds = (ArrayList<Long>) getIntent().getSerializableExtra("selected_food_ids");
			}


            // Fills filteredFoods with every food before the adapter is built on that same list.
            filterFoods(null);

            foodAdapter = new FoodAdapter(filteredFoods, new FoodListener() {

                @Override
                public boolean isSelected(Food food) {
                    return selectedFoodIds.contains(food.getId());
                }

                @Override
                public void toggleSelection(Food food) {
                    if (singleSelection) {

                            // Builds a one-element id list for the explore intent; the price
                            // bounds come from the stored range's defaults when one exists,
                            // otherwise both stay null.
                            ArrayList<Long> foodIds = new ArrayList<Long>(1);
                            foodIds.add(food.getId());

                            PriceRange rangeWrapper = CameraPrefKeys.getPriceRange();
                            Float priceMin = null;
                            Float priceMax = null;
                            if (rangeWrapper != null) {
                                priceMin = (float) rangeWrapper.defaults.minimum;
                                priceMax = (float) rangeWrapper.defaults.maximum;
                            }

                            // Analytics payload: a fixed label followed by the tapped food's id.
                            Serializable[] objects = {"Food pairing", foodIds.get(0)};

                            CoreApplication.instance.logEventWithPayload(Analytics.Event.EXPLORE_BUTTON_FIND_WINES, objects);

                            // Only the food ids, price bounds and ExploreSource.FOOD are passed,
                            // with every other filter argument null; this activity stays open
                            // underneath.
                            Intent searchIntent = SearchIntents.createExploreIntent(null, null, null, null, foodIds, null, null, null, null, null, null, priceMin, priceMax, null, null, ExploreSource.FOOD);

                            startActivity(searchIntent);
                    } else {

                        // Multi-selection toggle: a present id is removed, an absent one appended.
                        if (selectedFoodIds.contains(food.getId())) {
                            selectedFoodIds.remove(food.getId());
                        } else {
                            selectedFoodIds.add(food.getId());
                        }

                    }
                }
            });

            recyclerView.setAdapter(foodAdapter);
        }
    }

    public static final int defaultFlag = 0;

    /**
     * Same English lower-case substring match as a search filter; e.g. "EE" keeps "Beef", and null
     * or empty text keeps all foods in id order.
     */
    public final void filterFoods(String newText) {

		filteredFoods.clear();
		if (allFoods != null) {
			for (Food f : allFoods) {
				if (newText == null || newText.isEmpty() || f.getName().toLowerCase(Locale.ENGLISH).contains(newText.toLowerCase(Locale.ENGLISH))) {
					filteredFoods.add(f);
				}
			}
		}
	}



	/**
	 * Inflate menu.
	 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filter_search_menu, menu);

		// Setup search menu item
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
		searchView.setQueryHint(getString(R.string.food_pairing));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
				filterFoods(newText);

				// filteredFoods was already refilled in place, so this assignment hands the
				// adapter the same list object before the redraw.
				foodAdapter.foods = filteredFoods;
				foodAdapter.notifyDataSetChanged();

                return false;
            }


        });
        return true;
    }

	/**
	 * Action bar options item selected.
	 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaves without setResult, so the caller gets RESULT_CANCELED and no ids.
        if (android.R.id.home == item.getItemId()) {
            supportFinishAfterTransition();
            return true;
        } else if (R.id.action_done == item.getItemId()) {
			Intent intent = new Intent();
			// Returns the ids as a serializable extra under the key that onCreate reads.
			intent.putExtra("selected_food_ids", selectedFoodIds);
			setResult(RESULT_OK, intent);
			supportFinishAfterTransition();
			return true;
		}

        return super.onOptionsItemSelected(item);
    }
}
