/*
 * Lists currencies grouped into letter sections for picking and hands the code from the
 * "CurrencyCode" extra to each section adapter as the selected one. loadCurrencies reads currency
 * codes from the local database, turns them into java.util.Currency objects, sorts them with
 * CurrencyComparator for the app locale and builds one CurrencyAdapter per first letter inside a
 * SectionedListAdapter. When the database holds no currencies, it requests them from the API
 * through SelectCurrencyCallback instead. Closing through finish, including from the home button,
 * plays a slide animation.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.DbCurrency;
import com.soltator.views.ViewUtils;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.listeners.CurrencySelectListener;
import app.listeners.SelectCurrencyCallback;
import app.ui.adapters.CurrencyAdapter;
import app.ui.adapters.SectionedListAdapter;
import app.vintage.CurrencyComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import soltator.web.app.R;

public class SelectCurrencyActivity extends BaseFragmentActivity {

    public static final int defaultZero = 0;

    public ArrayList<Currency> currencies;
    public String selectedCode;

    public SectionedListAdapter sectionAdapter;

    public ListView currencyListView;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every close path, including the home button handler below,
        // uses this left/right slide animation.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_currency);

        selectedCode = getIntent().getStringExtra("CurrencyCode");

        if (TextUtils.isEmpty(selectedCode)) {
            // With no code in the intent, the text of the "required" string resource is stored as
            // the selected code.
            selectedCode = getString(R.string.required);
        }

        currencies = new ArrayList<>();

        currencyListView = (ListView) findViewById(R.id.listViewSelectCurrency);

        currencyListView.setOnItemClickListener(new CurrencySelectListener(SelectCurrencyActivity.this));

        loadCurrencies();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(SelectCurrencyActivity.this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id){
		    case android.R.id.home:
			      finish();
                return true;
			default:
			    return super.onOptionsItemSelected(item);
		}
	}

    public final void loadCurrencies() {
        ArrayList<Currency> allCurrencies = new ArrayList<Currency>();
        List<DbCurrency> dbCurrencies = WineDatabaseHelper.getDbCurrencyDao().loadAll();
        Locale locale = MainApplication.currentLocale;

        for (DbCurrency dbCurrency : dbCurrencies)
            allCurrencies.add(Currency.getInstance(dbCurrency.getCode().toString()));

        Collections.sort(allCurrencies, new CurrencyComparator(locale));

        currencies = allCurrencies;

        if (currencies.size() > 0) {
            sectionAdapter = new SectionedListAdapter(this);
            sectionAdapter.textSize = 16;

            // LinkedHashMap keeps the sections in insertion order, which follows the sorted list.
            // For example, a sorted list of Euro, Japanese Yen and Jordanian Dinar gives sections
            // E and J, with J holding both J currencies in sorted order.
            Map<String, ArrayList<Currency>> secMap = new LinkedHashMap<String, ArrayList<Currency>>();
            for (int i = 0; i < currencies.size(); i++) {
                Currency cur = currencies.get(i);
                // Grouping key is the display name's first character. Display names come from the
                // default locale while sorting uses MainApplication.currentLocale, so letters may repeat
                // as separate sections if the two orders differ.
                String key = cur.getDisplayName().charAt(0) + "";
                if (secMap.containsKey(key)) {
                    secMap.get(key).add(cur);
                } else {
                    final ArrayList<Currency> newList = new ArrayList<Currency>();
                    newList.add(cur);
                    secMap.put(key, newList);
                }
            }

            for (Map.Entry<String, ArrayList<Currency>> entry : secMap.entrySet()) {
                CurrencyAdapter categoryAdapter = new CurrencyAdapter(this, entry.getValue());
                categoryAdapter.selectedCode = selectedCode;
                // Section titles are uppercased with the English locale, so the result does not
                // depend on the device locale.
                sectionAdapter.addSection(entry.getKey().toUpperCase(Locale.ENGLISH), categoryAdapter);
            }
            currencyListView.setAdapter(sectionAdapter);
            sectionAdapter.notifyDataSetChanged();
        } else {
            // No adapter is set in this branch; the request is handed to SelectCurrencyCallback
            // together with this activity.
            ApiClient.getInstance().getApi().getDbCurrencies().enqueue(new SelectCurrencyCallback(this));
        }
    }

    @Override
    public void onJsonReply(JSONObject response, boolean isError) {}
}
