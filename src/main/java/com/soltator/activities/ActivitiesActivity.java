/*
 * Reads a subtitle and a list of activity item ids from the launching intent, and sets up a
 * vertical list backed by ActivityFeedAdapter. It then runs LoadActivitiesTask with those ids. The
 * task fetches each item one at a time on a background thread and stores the fetched items through
 * ActivityUtils. Back on the main thread, it appends them to the adapter instance it was given and
 * refreshes the list.
 */
package com.soltator.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.ui.adapters.ActivityFeedAdapter;
import app.ui.adapters.ViewHolderCallback;
import app.vintage.ActivityUtils;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The activity items whose ids its caller hands in ("activity_item_ids": a grouped feed row's story
 * and items, or a top story's items), each fetched from the API and shown as the feed shows it,
 * under the caller's "subtitle" when it names one.
 */
public class ActivitiesActivity extends BaseFragmentActivity implements ViewHolderCallback {

    public static final String TAG = ActivitiesActivity.class.getSimpleName();

    public ActivityFeedAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        if (getSupportActionBar() != null) {
            // A missing "subtitle" extra passes null, which leaves the action bar without a
            // subtitle.
            getSupportActionBar().setSubtitle(getIntent().getStringExtra("subtitle"));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is both the context and the ViewHolderCallback that the adapter reports
        // row events to.
        adapter = new ActivityFeedAdapter(this, this);
        recyclerView.setAdapter(adapter);
        List<Long> ids = (List<Long>) getIntent().getSerializableExtra("activity_item_ids");
        // A missing extra becomes an empty list, so the loop in doInBackground runs zero times and
        // the adapter receives an empty list.
        new LoadActivitiesTask(adapter).execute(ids == null ? new ArrayList<Long>() : ids);
    }

    /**
     * Fetches the items in the order of their ids, keeps them (and their wines and users) locally as
     * the feed does, then hands them to the adapter.
     */
    public static class LoadActivitiesTask extends AsyncTask<List<Long>, Void, List<ActivityItem>> {
        public final ActivityFeedAdapter adapter;

        public LoadActivitiesTask(ActivityFeedAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        @SafeVarargs
        protected final List<ActivityItem> doInBackground(List<Long>... ids) {
            List<ActivityItem> items = new ArrayList<>();
            // Only the first varargs argument is read. Ids are fetched one by one in list order,
            // so the items follow the id order, minus any that fail.
            for (Long id : ids[0]) {
                try {
                    // execute() blocks this background thread until the response arrives. An
                    // unsuccessful or empty response drops only that id.
                    Response<ActivityItem> response = ApiClient.getInstance().getApi().getActivityDetail(id).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        items.add(response.body());
                    }
                } catch (Exception e) {
                    // A network or parse error for one id is logged, and the loop moves on to the
                    // next id.
                    Log.e(TAG, "Exception: ", e);
                }
            }
            ActivityUtils.saveActivityItems(items, null);
            return items;
        }

        @Override
        protected void onPostExecute(List<ActivityItem> items) {
            // Runs on the main thread after doInBackground. The list can be shorter than the id
            // list.
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
        }
    }
}
