package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.soltator.databasemanager.othermodels.WineType;

import app.listeners.WineTypeItemClickListener;
import app.ui.adapters.WineTypeAdapter;
import soltator.web.app.R;

/**
 * Picks a wine type ("wine_type" extra: the current one); the pick is stored as the
 * "wine_type" preference.
 */
public class SelectWineTypeActivity extends BaseFragmentActivity {

    public WineTypeAdapter wineTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        ListView listView = (ListView) findViewById(R.id.list_view);
        WineType selected = (WineType) getIntent().getSerializableExtra("wine_type");
        wineTypeAdapter = new WineTypeAdapter(this, selected);
        listView.setAdapter(wineTypeAdapter);
        listView.setOnItemClickListener(new WineTypeItemClickListener(this));
        setResult(RESULT_OK);
    }
}
