/*
 * Searches the local database for vintages of one winery. Each TextFlag event cancels any running
 * AsyncTask and, for non-blank text, starts one that joins the vintage, wine and winery tables
 * with one condition group per query word and runs it through the vintage DAO. Its result replaces
 * the SearchIxviDorAdapter's items on the main thread, or clears them when nothing matches. The
 * winery id comes from the arguments, events are received only between onStart and onStop, and a
 * running task is cancelled on destroy.
 */
package com.soltator.ralvatix.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.ralvatix.R;

import app.ixvidor.adapter.SearchIxviDorAdapter;
import app.wine.data.WineSummary;
import d.v.c1.model.TextFlag;
import app.search.results.WineSearcher;
import app.database.WineDatabaseHelper;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WinerySearchVintageResultsFragment extends IxviDorFragment {

    public static final String TAG = WinerySearchVintageResultsFragment.class.getSimpleName();
    /**
     * At most one search task runs; the field is cleared when the task completes or is cancelled.
     */
    public AsyncTask<Void, Void, List<Vintage>> searchTask;
    public long wineryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        wineryId = getArguments().getLong("arg_winery_id");

        // Set the adapter
        RecyclerView recyclerView = view.findViewById(R.id.list);
        // The adapter's grid flag follows the column count; the layout manager was already chosen
        // by the base class, so both branches attach the same adapter.
        adapter = new SearchIxviDorAdapter((AppCompatActivity)getActivity(), columnCount  > 1);
        if (columnCount <= 1) {
            recyclerView.setAdapter(adapter);
        }
        else {
            recyclerView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TextFlag event) {

        // The trimmed text is used only for the blank check and as the adapter's query; the
        // background work splits the untrimmed text.
        final String query = event.text.trim();

        // Stop previous search if it is still working
        if (searchTask != null) {
            // A task cancelled here does not run onPostExecute, so an older query's results cannot
            // overwrite newer ones.
            searchTask.cancel(true);
            searchTask = null;
        }

        // A blank query starts no new task, so the list keeps whatever items it already shows.
        if (!TextUtils.isEmpty(query)) {
            searchTask = new AsyncTask<Void, Void, List<Vintage>>() {
                @Override
                public List<Vintage> doInBackground(Void... voids) {

                    String text = event.text;
                    // Copied into a local before the query is built.
                    long localWineryId = wineryId;

                    if (!TextUtils.isEmpty(text)) {
                        // Splitting on single spaces yields empty words for leading or repeated
                        // spaces, as in " merlot", which gives "" and "merlot"; the empty word is
                        // skipped below.
                        String[] split = text.split(" ");
                        // T names the vintage table, whose DAO runs this raw query; wine and
                        // winery are joined to it by their id columns.
                        String wherePart = "left join WINE w on(T." + VintageDao.Properties.Wine_id.columnName + "=w." + WineDao.Properties.Id.columnName + ") " +
                                "left join WINERY wi on(wi." + WineryDao.Properties.Id.columnName + "=w." + WineDao.Properties.Winery_id.columnName + ") " +
                                "  where ";

                        List<Object> conditionValues = new ArrayList<>();
                        boolean and = false;
                        // At most the first 30 words are used. Each non-empty word adds one
                        // bracketed group with six placeholders and six matching values in the
                        // same order.
                        for (int i = 0, splitLength = Math.min(30, split.length); i < splitLength; i++) {

                            String part = split[i];

                            // Strip off accents
                            String ans = Normalizer.normalize(part, Normalizer.Form.NFD);
                            ans = ans.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                            // After accent stripping, each vowel becomes ?, which in GLOB matches
                            // any one character: "rosé" becomes "rose" and then "r?s?", matching
                            // "rosa" or a stored "rosé".
                            part = ans.replaceAll("[aeiou]", "?");
                            part = part.replaceAll("[AEIOU]", "?");

                            if (!TextUtils.isEmpty(part)) {
                                if (and) {
                                    wherePart += " and ";
                                }

                                // GLOB is case-sensitive, so a capitalised pattern is added as
                                // well: "r?s?" also gives "R?s?". The LIKE values use the raw word
                                // with its accents and vowels intact.
                                String firstLetterUppercase = Character.toUpperCase(part.charAt(0)) + part.substring(1);
                                wherePart += "(w." + WineDao.Properties.Name.columnName + " like ? " +
                                        "OR  w." + WineDao.Properties.Name.columnName + " glob ? " +
                                        "OR  w." + WineDao.Properties.Name.columnName + " glob ? " +
                                        "OR T." + VintageDao.Properties.Name.columnName + " like ? " +
                                        "OR T." + VintageDao.Properties.Name.columnName + " glob ? " +
                                        "OR T." + VintageDao.Properties.Name.columnName + " glob ?  )";


                                conditionValues.add("%" + split[i] + "%");
                                conditionValues.add("*" + part + "*");
                                conditionValues.add("*" + firstLetterUppercase + "*");
                                conditionValues.add("%" + split[i] + "%");
                                conditionValues.add("*" + part + "*");
                                conditionValues.add("*" + firstLetterUppercase + "*");

                                and = true;
                            }
                        }

                        // The winery id is bound last, matching the single placeholder appended
                        // after the word groups.
                        conditionValues.add(localWineryId);

                        wherePart += " AND wi." + WineryDao.Properties.Id.columnName + "  = ? ";
                        // Word groups are joined by AND, so every word must match; grouping by
                        // wine id gives one row per wine, sorted by vintage name and capped at 100
                        // rows.
                        wherePart += " group by w." + WineDao.Properties.Id.columnName + " order by T." + VintageDao.Properties.Name.columnName + " asc limit 100";

                        return WineDatabaseHelper.getVintageDao().queryRawCreateListArgs(wherePart, conditionValues).list();
                    }
                    return Collections.emptyList();
                }

                @Override
                public void onPostExecute(List<Vintage> vintages) {
                    // The user vintage is reloaded to read whether it has a label scan, and the
                    // query, items and flag are all set before the one notify.
                    if (!vintages.isEmpty()){
                        UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(getArguments().getLong("arg_user_vintage_id"));
                        SearchIxviDorAdapter searchAdapter = (SearchIxviDorAdapter) adapter;
                        List<WineSummary> results = WineSearcher.toResultItems(vintages);
                        boolean hasLabelScan = userVintage.getLabelScan() != null;
                        searchAdapter.query = query;
                        searchAdapter.items = results;
                        searchAdapter.hasLabelScan = hasLabelScan;
                        searchAdapter.notifyDataSetChanged();
                    }
                    else {
                        // When nothing matches, the list is emptied.
                        adapter.items = Collections.emptyList();
                        adapter.notifyDataSetChanged();
                    }

                    // Clearing the reference keeps onDestroy and the next event from cancelling a
                    // task that has already finished.
                    searchTask = null;
                }
            }.execute();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering happens before super.onStop, the reverse of the order in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
