/*
 * Loads every locally stored user wine style and keeps those whose style's country matches the
 * countryCode extra, ignoring case. The matches are listed with WineStyleAdapter2, and taps go to
 * RegionalStyleClickListener, which receives this activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;

import java.util.ArrayList;
import java.util.List;

import app.database.WineDatabaseHelper;
import app.listeners.RegionalStyleClickListener;
import app.ui.adapters.WineStyleAdapter2;
import soltator.web.app.R;

/**
 * The user's wine styles of one country ("countryCode" extra).
 */
public class AllRegionalStylesForCountry extends BaseFragmentActivity {

    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_regional_styles);
        listView = (ListView) findViewById(R.id.list_view);
        String countryCode = getIntent().getStringExtra("countryCode");
        List<UserWineStyle> styles = new ArrayList<>();
        // Filtering runs in memory over all rows. A style with no WineStyle is skipped, and a
        // missing extra gives an empty list.
        for (UserWineStyle style : WineDatabaseHelper.getUserWineStyleDao().loadAll()) {
            if (style.getWineStyle() != null && countryCode != null
                    && countryCode.equalsIgnoreCase(style.getWineStyle().getCountry())) {
                styles.add(style);
            }
        }
        listView.setAdapter(new WineStyleAdapter2(this, styles));
        listView.setOnItemClickListener(new RegionalStyleClickListener(this));
    }
}
