package com.soltator.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.database.WineDatabaseHelper;
import app.listeners.VintageYearPickListener;
import app.ui.adapters.VintageAdapter;
import soltator.web.app.R;

/**
 * Picks the year of a wine: this year back to 1900, or non-vintage (8888) or unknown (9999).
 * With a vintage ("ARG_VINTAGE_ID_FOR_MASK"), the picked year's vintage is created on the
 * server; without one, the year goes back to the caller as "vintage_year".
 */
public class SelectVintageActivity extends BaseFragmentActivity {

    public static final int NON_VINTAGE = 8888;
    public static final int UNKNOWN_VINTAGE = 9999;
    public static final int FIRST_YEAR = 1900;

    public SharedPreferences preferences;
    public VintageAdapter vintageAdapter;
    public Vintage vintage;
    public long localWineId;
    public String wineType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        preferences = getSharedPreferences("wine_list", Context.MODE_PRIVATE);
        localWineId = getIntent().getLongExtra("local_wine_id", 0);
        wineType = getIntent().getStringExtra("wine_type");
        long vintageId = getIntent().getLongExtra("ARG_VINTAGE_ID_FOR_MASK", 0);
        if (vintageId != 0) {
            vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        }
        List<Integer> years = new ArrayList<>();
        years.add(UNKNOWN_VINTAGE);
        years.add(NON_VINTAGE);
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= FIRST_YEAR; year--) {
            years.add(year);
        }
        VintageType vintageType = null;
        String type = getIntent().getStringExtra("VINTAGE_TYPE");
        if (type != null) {
            try {
                vintageType = VintageType.valueOf(type);
            } catch (IllegalArgumentException e) {
                vintageType = null;
            }
        }
        vintageAdapter = new VintageAdapter(this, years, getIntent().getStringExtra("vintage_name"), vintageType);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(vintageAdapter);
        listView.setOnItemClickListener(new VintageYearPickListener(this));
    }

    public SoltatorGoRestInterface getApiClient() {
        return getApiService();
    }
}
