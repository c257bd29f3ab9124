/*
 * Loads all vintages of one wine from the local database, ordered by year descending, and lists
 * their years as text rows. Rows and vintages are built in the same order, so a tapped position
 * gives the vintage whose id is passed to VintageDetailsActivity. A missing year shows the n_v
 * string, and the vintage being viewed gets a bullet.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;

import java.util.ArrayList;
import java.util.List;

import app.database.WineDatabaseHelper;
import soltator.web.app.R;

/**
 * The vintages (years) of a wine ("ARG_WINE_ID") side by side, the one being looked at
 * ("ARG_CURRENT_VINTAGE_ID") marked; a tap opens that vintage's page.
 */
public class VintageComparisonActivity extends BaseFragmentActivity {

    public final List<Vintage> vintages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        // Both ids default to 0 when their extras are missing.
        long wineId = getIntent().getLongExtra("ARG_WINE_ID", 0);
        long currentVintageId = getIntent().getLongExtra("ARG_CURRENT_VINTAGE_ID", 0);
        // The query runs synchronously on the main thread and completes before the list is built.
        vintages.addAll(WineDatabaseHelper.getVintageDao().queryBuilder()
                .where(VintageDao.Properties.Wine_id.eq(wineId))
                .orderDesc(VintageDao.Properties.Year)
                .list());
        List<String> rows = new ArrayList<>();
        for (Vintage vintage : vintages) {
            String year = vintage.getYear() != null ? vintage.getYear() : getString(R.string.n_v);
            // The bullet marks the current vintage only by matching its id. With the default id of
            // 0, no row gets the bullet unless a vintage actually has id 0.
            rows.add(vintage.getId() == currentVintageId ? "\u2022 " + year : year);
        }
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // Relies on the rows having been built in the same order as vintages, so a position maps
        // directly to a vintage.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, VintageDetailsActivity.class);
            intent.putExtra("VINTAGE_ID", vintages.get(position).getId());
            startActivity(intent);
        });
    }
}
