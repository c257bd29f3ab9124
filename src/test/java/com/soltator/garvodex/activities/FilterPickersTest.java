/*
 * Exercises the explore filter's pickers for foods, countries and regional styles, and the recent
 * searches screen. Each test waits for the database, inserts the rows a picker lists, and opens
 * the picker with the current selection as intent extras. It then lays out the list so its rows
 * exist, clicks rows by their text, and presses done to read the new selection from the result
 * intent. The country and style tests also accept the conflict dialog that a choice clashing with
 * the other filter raises.
 */
package com.soltator.garvodex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.garvodex.fragments.CountryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.database.WineDatabaseHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The explore filter's pickers (opened with the selection that the filter holds, they hand the new one back) and its recent searches. */
public class FilterPickersTest extends StandInTest {

    /**
     * Measures and lays out the list at a fixed 1080 by 2000 pixels, since the test has no window
     * to do it. Without this the list has no child rows to find or click.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
    }

    @Test
    public void theFoodPickerTogglesFoodsAndHandsTheChosenOnesBack() throws Exception {
        // No DAO is used before the database latch opens, and the test fails if that takes more
        // than 20 seconds.
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        // The foods as the app's food sync stores them.
        WineDatabaseHelper.getFoodDao().insertOrReplace(new Food(1L, "Beef", null));
        WineDatabaseHelper.getFoodDao().insertOrReplace(new Food(2L, "Shellfish", null));
        // As the explore filter's food pairing row opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilterSelectFoodPairingActivity.class);
        // Beef (id 1) starts chosen. The two clicks below turn Beef off and Shellfish on, so the
        // result holds only 2.
        open.putExtra("selected_food_ids", new ArrayList<>(Arrays.asList(1L)));
        FilterSelectFoodPairingActivity picker = Robolectric.buildActivity(FilterSelectFoodPairingActivity.class, open).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        layout(list);
        // Collapsing runs of separators into one compares only the two food names, in order.
        assertEquals("Beef|Shellfish|", texts(list).replaceAll("\\|+", "|"));
        clickableWithText(list, "Beef").performClick();
        clickableWithText(list, "Shellfish").performClick();
        // Done returns true and sets RESULT_OK, with the new selection under the same extra name
        // the picker was opened with.
        assertTrue(picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_done)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(2L), shadowOf(picker).getResultIntent().getSerializableExtra("selected_food_ids"));
    }

    @Test
    public void aCountryThatTheChosenStylesRuleOutIsAddedOnlyOnceTheConflictIsAccepted() throws Exception {
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        WineDatabaseHelper.getCountryDao().insertOrReplace(new Country(1L, "us", "United States", 10, 1, null));
        WineDatabaseHelper.getCountryDao().insertOrReplace(new Country(2L, "fr", "France", 9, 1, null));
        // Style 2 is French, so with it chosen France fits and the United States clashes.
        WineStyle burgundy = new WineStyle(2L);
        burgundy.setCountry("fr");
        WineDatabaseHelper.getWineStyleDao().insertOrReplace(burgundy);
        // As the explore filter's country row opens it, with a French style chosen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilterSelectCountryActivity.class);
        open.putExtra("selected_regional_styles", new ArrayList<>(Arrays.asList(2L)));
        FilterSelectCountryActivity picker = Robolectric.buildActivity(FilterSelectCountryActivity.class, open).setup().get();
        // Runs the UI tasks so the popular countries fragment has its list before it is cast and
        // laid out.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        CountryFragment popular = (CountryFragment) picker.popularCountriesFragment;
        layout(popular.recyclerView);
        // France fits the chosen style and is added at once. The United States clashes, so its
        // click only raises the dialog.
        clickableWithText(popular.recyclerView, "France").performClick();
        clickableWithText(popular.recyclerView, "United States").performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        AlertDialog conflict = (AlertDialog) ShadowDialog.getLatestDialog();
        // Until the dialog is answered, the selection still holds only fr.
        assertEquals(Arrays.asList("fr"), picker.selectedCountryCodes);
        // Accepting adds us after fr, and the done result keeps that order.
        conflict.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        assertTrue(picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_done)));
        assertEquals(Arrays.asList("fr", "us"), shadowOf(picker).getResultIntent().getStringArrayListExtra("selected_country_codes"));
    }

    @Test
    public void aRecentSearchShowsWhatItFilteredAndRunsAgain() throws Exception {
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        WineDatabaseHelper.getCountryDao().insertOrReplace(new Country(2L, "fr", "France", 9, 1, null));
        WineDatabaseHelper.getFoodDao().insertOrReplace(new Food(1L, "Beef", null));
        // A search as the explore tab stores it when it runs.
        com.soltator.databasemanager.vivinomodels.GarvoDexSearch search = new com.soltator.databasemanager.vivinomodels.GarvoDexSearch();
        search.setCountry_codes(new ArrayList<>(Arrays.asList("fr")));
        search.setFood_pairing_ids(new ArrayList<>(Arrays.asList(1L)));
        search.setCreated_at(new java.util.Date());
        WineDatabaseHelper.getGarvoDexSearchDao().insert(search);

        // As the explore tab's "recent searches" row opens it.
        RecentSearchesActivity recent = Robolectric.buildActivity(RecentSearchesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecentSearchesActivity.class)).setup().get();
        RecyclerView list = recent.findViewById(R.id.recycler_view);
        // Layout is retried inside the wait because the rows appear only once the list's data has
        // loaded.
        View row = await(() -> {
            layout(list);
            return list.getChildCount() > 0 ? list.getChildAt(0) : null;
        });
        String shown = texts(row);
        // The row shows the names for its code and id, France and Beef, rather than fr and 1.
        assertTrue(shown, shown.contains("France|") && shown.contains("Beef|"));
        row.performClick();
        // Running the search again starts the next screen with the country codes in the countries
        // extra.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Arrays.asList("fr"), again.getCharSequenceArrayListExtra("countries"));
    }

    @Test
    public void aStyleFromOutsideTheChosenCountryReplacesTheCountryOnceTheConflictIsAccepted() throws Exception {
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        WineDatabaseHelper.getCountryDao().insertOrReplace(new Country(1L, "us", "United States", 10, 1, null));
        WineDatabaseHelper.getCountryDao().insertOrReplace(new Country(2L, "fr", "France", 9, 1, null));
        WineStyle napa = new WineStyle(1L);
        napa.setCountry("us");
        napa.setName("Napa Valley Cabernet Sauvignon");
        WineStyle burgundy = new WineStyle(2L);
        burgundy.setCountry("fr");
        burgundy.setName("Burgundy Pinot Noir");
        WineDatabaseHelper.getWineStyleDao().insertOrReplace(napa);
        WineDatabaseHelper.getWineStyleDao().insertOrReplace(burgundy);
        // As the explore filter's regional style row opens it, with the United States chosen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilterSelectRegionalStyleActivity.class);
        // No styles start chosen, but the United States does.
        open.putExtra("selected_regional_styles", new ArrayList<Long>());
        open.putStringArrayListExtra("selected_country_codes", new ArrayList<>(Arrays.asList("us")));
        FilterSelectRegionalStyleActivity picker = Robolectric.buildActivity(FilterSelectRegionalStyleActivity.class, open).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        layout(list);
        // Burgundy is French, so choosing it clashes with the chosen United States and raises the
        // dialog.
        clickableWithText(list, "Burgundy Pinot Noir").performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        // Accepting removes the clashing country, leaving no countries, and style 2 is the only
        // style chosen.
        assertTrue(picker.selectedCountryCodes.isEmpty());
        assertTrue(picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_done)));
        assertEquals(Arrays.asList(2L), shadowOf(picker).getResultIntent().getSerializableExtra("selected_regional_styles"));
    }
}
