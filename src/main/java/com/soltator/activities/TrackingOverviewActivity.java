/*
 * Shows the events held by EventTracker in a list with a vertical divider between rows, using the
 * static EventTracker.adapter shared with the tracker.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.EventTracker;
import androidx.recyclerview.widget.DividerItemDecoration;

import soltator.web.app.R;

public class TrackingOverviewActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_override_tweaks);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.override_tweaks_recyclerview);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(EventTracker.adapter);
    }
}
