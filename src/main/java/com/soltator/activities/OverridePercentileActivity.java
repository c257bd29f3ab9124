/*
 * Debug screen that lists every preference whose key begins with "percentile-" as an editable row.
 * onCreate reads all preferences once into the adapter's entries list. Each row shows the key
 * without its prefix beside the value; edits go to PercentileTextWatcher and taps on the key go to
 * FocusOnClickListener, and both receive the row's holder. Row order follows the map returned by
 * getAll, so it is not fixed.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import app.listeners.FocusOnClickListener;
import app.listeners.PercentileTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

public class OverridePercentileActivity extends BaseActivity {
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        PercentileAdapter adapter = new PercentileAdapter();
        recyclerView = (RecyclerView) findViewById(android.R.id.list);
        recyclerView.setAdapter(adapter);

        // List every stored preference whose key starts with "percentile-"
        for (Map.Entry<String, ?> entry : CoreApplication.instance.getWineListPreferences().getAll().entrySet()) {
            String key = entry.getKey();
            // The prefix has 11 characters, and requiring a length above 12 means a key needs at
            // least two characters after it: "percentile-ab" (13) is listed, "percentile-a" (12)
            // is not. The cast below throws ClassCastException if a matching key holds anything
            // other than an Integer.
            if (key.length() > 12 && "percentile-".equals(key.substring(0, 11))) {
                Object value = entry.getValue();
                adapter.entries.add(new PercentileEntry(key, (Integer) value));
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static class PercentileEntry {
        public String key;
        public int value;

        public PercentileEntry(String key, int value) {
            this.key = key;
            this.value = value;
        }
    }

    public static class PercentileAdapter extends RecyclerView.Adapter<PercentileAdapter.PercentileViewHolder> {
        /**
         * Filled once in onCreate; adapter positions index straight into this list.
         */
        public List<PercentileEntry> entries = new ArrayList<PercentileEntry>();

        @Override
        public PercentileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Listeners are attached once per holder here rather than in onBindViewHolder, so
            // recycled rows keep them; the watcher also sees the setText calls made while binding.
            PercentileViewHolder holder = new PercentileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.percentile_item, parent, false));
            holder.keyView.setOnClickListener(new FocusOnClickListener(holder));
            holder.valueView.addTextChangedListener(new PercentileTextWatcher(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(PercentileViewHolder holder, int position) {
            PercentileEntry entry = entries.get(position);
            // substring(11) drops the "percentile-" prefix, so "percentile-abc" shows as "abc".
            holder.keyView.setText(entry.key.substring(11));
            holder.valueView.setText(String.valueOf(entry.value));
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        public static class PercentileViewHolder extends RecyclerView.ViewHolder {
            public TextView keyView;
            public EditText valueView;

            public PercentileViewHolder(View view) {
                super(view);
                keyView = (TextView) view.findViewById(R.id.key);
                valueView = (EditText) view.findViewById(R.id.value);
            }
        }
    }
}
