/*
 * Lists promoted vintage ids as their prices arrive. onCreate sends one price-availability request
 * per id in the "vintage_ids" extra, using the user's country and state codes. Each request gets a
 * PriceAvailabilityCallback2 holding this activity and the id. onPricesLoaded appends the id and
 * hides the progress view.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.listeners.PriceAvailabilityCallback2;
import soltator.web.app.R;

/**
 * The landing page of a promotion: the promoted vintages ("vintage_ids"), listed as their
 * prices arrive for the user's market.
 */
public class PromosLandingActivity extends BaseFragmentActivity {

    public View progressView;
    public ListView listView;
    public ArrayAdapter<Long> adapter;
    public final List<Long> loadedVintageIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promos_landing);
        progressView = findViewById(R.id.progress);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, loadedVintageIds);
        listView.setAdapter(adapter);
        long[] vintageIds = getIntent().getLongArrayExtra("vintage_ids");
        // With no ids, or an empty array, no request goes out, so the progress view is hidden
        // here.
        if (vintageIds == null || vintageIds.length == 0) {
            progressView.setVisibility(View.GONE);
            return;
        }
        for (long vintageId : vintageIds) {
            getApiService().getPriceAvailability(String.valueOf(vintageId), ApiClient.getCountryCode(), ApiClient.getStateCode())
                    .enqueue(new PriceAvailabilityCallback2(this, vintageId));
        }
    }

    public void onPricesLoaded(long vintageId) {
        // Ids appear in the order onPricesLoaded is called, not in the extra's order; the
        // ArrayAdapter shows each id as plain text.
        loadedVintageIds.add(vintageId);
        adapter.notifyDataSetChanged();
        progressView.setVisibility(View.GONE);
    }
}
