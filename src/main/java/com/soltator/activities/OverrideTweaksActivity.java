/*
 * Debug screen for remote config overrides, with two modes chosen by the launch intent. With a
 * data URI, each query parameter is stored as an override and the app restarts from SplashActivity
 * in a fresh task. Without one, every FeatureFlag is listed in OverrideTweaksAdapter with a search
 * filter, and the filter text survives restarts in the "latest filter" preference. The options
 * menu adds a reset-all action handled by OverrideTweaksMenuListener.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import app.ui.adapters.OverrideTweaksAdapter;
import app.listeners.OverrideTweaksMenuListener;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;

import java.util.Map;

import soltator.web.app.R;

public class OverrideTweaksActivity extends BaseActivity {

    public OverrideTweaksAdapter adapter;
    public String filterText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();

        if (data != null) {
            // Overrides are read and saved again for each parameter, so later keys are added on
            // top of earlier ones: "?a=1&b=2" ends with both a and b stored. A repeated key keeps
            // its first value, because getQueryParameter returns the first occurrence.
            for (String key: data.getQueryParameterNames()) {
                String value = data.getQueryParameter(key);
                RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                Map<String, String> overrides = remoteConfigManager.getOverrides();
                overrides.put(key, value);
                remoteConfigManager.saveOverrides(overrides);
            }

            Intent intent = new Intent(this, SplashActivity.class);
            // CLEAR_TASK together with NEW_TASK drops the current task, so the app starts again
            // from the splash screen with the new overrides; the return below skips the list
            // setup.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            supportFinishAfterTransition();
            return;
        }

        setContentView(R.layout.activity_override_tweaks);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.override_tweaks_recyclerview);

        adapter = new OverrideTweaksAdapter(FeatureFlag.values());
        recyclerView.setAdapter(adapter);

        // Restores the last filter text and applies it to the adapter; onCreateOptionsMenu, which
        // runs after onCreate, uses the same field to expand the search view.
        if (CoreApplication.instance.getWineListPreferences().contains("latest filter")) {
            filterText = CoreApplication.instance.getWineListPreferences().getString("latest filter", null);
            if (!TextUtils.isEmpty(filterText)) {
                adapter.getFilter().filter(filterText);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.override_tweaks_menu, menu);

        MenuItem resetItem = menu.findItem(R.id.action_reset_all);
        resetItem.setOnMenuItemClickListener(new OverrideTweaksMenuListener(this));

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Filter key");
        // Expanding the view and setting the query without submitting shows the restored filter.
        // The listener is attached afterwards, so this setQuery neither rewrites the preference
        // nor filters again.
        if (!TextUtils.isEmpty(filterText)) {
            searchView.onActionViewExpanded();
            searchView.setQuery(filterText, false);
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke saves the text, empty text included, and filters again;
                // returning false leaves the SearchView's default handling in place.
                CoreApplication.instance.getWineListPreferences().edit().putString("latest filter", newText).apply();
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes this screen with its exit transition and does not open a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
