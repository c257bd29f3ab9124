/*
 * Builds a country picker and hands the chosen Country to the host activity through
 * CountrySelectionListener. In wine mode it lists CheckoutUtils' top wine countries under one
 * header and a second CheckoutUtils list under an all-countries header, marking the argument's
 * selected country on each item. Otherwise it reads the country table sorted by name and groups
 * the entries by first letter. When the chosen source is empty, it starts a background task
 * instead and adds no rows here; onDestroy cancels that task.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;

import com.common.adapters.CountrySelectAdapter;
import app.database.WineDatabaseHelper;
import app.dialog.CountryDbSyncTask;
import app.dialog.CountryListTask;
import app.listitems.CountryItem;
import app.listitems.SeparatorItem;
import d.v.callbacks.CountrySelectionListener;
import app.checkout.util.CheckoutUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

/**
 * A dialog fragment that lists all countries in a list.
 * The list is used to let the user choose a country.
 */
public class SelectCountryDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = SelectCountryDialogFragment.class.getSimpleName();

    /**
     * Holds the one background load started by onCreateDialog, if any, so onDestroy can cancel it;
     * it stays null when the data was already at hand.
     */
    public AsyncTask<Void, Void, Void> loadTask;
    public CountrySelectAdapter adapter;

    public static SelectCountryDialogFragment newInstance(boolean isForWine, String selectedCountry) {
        SelectCountryDialogFragment fragment = new SelectCountryDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("arg_is_for_wine", isForWine);
        args.putString("arg_country", selectedCountry);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Log
        FirebaseCrashlytics.getInstance().log(TAG);

        FragmentActivity activity = getActivity();
        boolean isForWine = getArguments().getBoolean("arg_is_for_wine");

        // The adapter is created before either branch so every path below has one to fill.
        adapter = new CountrySelectAdapter(activity, isForWine);

        if (getArguments().getBoolean("arg_is_for_wine")) {
            final List<Country> topWineCountries = CheckoutUtils.getCountriesWithManyWines();

            // An empty top list means there is no data yet, so CountryListTask is started with
            // this fragment and the dialog opens without rows.
            if (topWineCountries.isEmpty()) {
                loadTask = new CountryListTask(this);
                loadTask.execute();
            } else {

                List<Object> list = new ArrayList<>();

                // Add top wine countries.
                list.add(new SeparatorItem(getActivity(), getString(R.string.top_wine_producing_countries).toUpperCase(Locale.ENGLISH)));
                for (Country country : topWineCountries) {
                    String selectedCountry = getArguments().getString("arg_country");
                    CountryItem countryItem = new CountryItem(getActivity(), country);
                    countryItem.selectedCountry = selectedCountry;
                    list.add(countryItem);
                }

                // Add rest of countries.
                List<Country> countries = CheckoutUtils.getCountriesWithAtLeast1000();
                list.add(new SeparatorItem(getActivity(), getResources().getString(R.string.all_countries).toUpperCase(Locale.ENGLISH)));
                for (Country country : countries) {
                    String selectedCountry = getArguments().getString("arg_country");
                    CountryItem countryItem = new CountryItem(getActivity(), country);
                    countryItem.selectedCountry = selectedCountry;
                    list.add(countryItem);
                }

                adapter.clear();
                adapter.addAll(list);
            }
        } else {
            // Query country table and sort by name.
            QueryBuilder<Country> query = WineDatabaseHelper.getCountryDao().queryBuilder();
            // Sorting by name keeps each initial in one run, so the single separator that
            // populateAdapter adds per letter sits above all countries with that letter.
            query.orderAsc(CountryDao.Properties.Name);
            final List<Country> countries = query.list();

            // If the query is empty load the countries in the background, otherwise show the database list.
            if (countries.isEmpty()) {
                loadTask = new CountryDbSyncTask(this);
                loadTask.execute();
            } else {
                populateAdapter(countries);
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setTitle(R.string.please_select_country);
        // With setAdapter, a row tap calls onClick with which set to the row's adapter position;
        // the cancel button calls it with BUTTON_NEGATIVE.
        builder.setAdapter(adapter, this);
        builder.setNegativeButton(R.string.cancel, this);

        final AlertDialog dialog = builder.create();
        // Enable fast scrolling on the country list.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The list view is only reachable once the dialog is shown, so fast scrolling is
                // switched on in the show listener.
                dialog.getListView().setFastScrollEnabled(true);
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // cancel(true) interrupts the worker and makes AsyncTask call onCancelled instead of
            // onPostExecute, so a late result is not delivered to a destroyed fragment.
            loadTask.cancel(true);
        }
    }

    /**
     * Replaces the adapter's rows, putting a one-letter separator before the first country of each
     * initial: Albania, Algeria and Belgium give A, Albania, Algeria, B, Belgium. Every name must
     * be non-empty because charAt(0) is read, the letter check is case-sensitive, and adapter must
     * already exist.
     */
    public final void populateAdapter(List<Country> countries) {
        // For each country, check if we should add a separator.
        List<Object> list = new ArrayList<>();
        List<String> addedList = new ArrayList<>();
        for (int i = 0; i < countries.size(); i++) {
            final Country country = countries.get(i);
            country.getCode();
            final String header = "" + country.getName().charAt(0);

            // Check if we already added a separator for this letter.
            if (addedList.contains(header)) {
                list.add(new CountryItem(getActivity(), country));
            } else {
                addedList.add(header);
                list.add(new SeparatorItem(getActivity(), header));
                list.add(new CountryItem(getActivity(), country));
            }
        }

        // Remove all items from the adapter and add the new.
        adapter.clear();
        adapter.addAll(list);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dismiss();

        if (which != DialogInterface.BUTTON_NEGATIVE) {
            // Here which is the tapped row's position, and the host activity must implement
            // CountrySelectionListener or the cast throws.
            final CountryItem item = (CountryItem) adapter.getItem(which);
            ((CountrySelectionListener) getActivity()).onCountrySelected(item.country);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}  // class
