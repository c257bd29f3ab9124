/*
 * Shows the user's notifications from the local database and refreshes them from the server in
 * pages of PAGE_SIZE. onCreate builds a one-section RecyclerView, shows the stored rows, then
 * sends an empty message to a main-looper Handler whose callback gets this activity.
 * FetchNotificationsTask saves one server page to the database, advances the Paginator and posts a
 * NotificationsRefreshTask. loadNextPage lets only one fetch run at a time. Each showNotifications
 * call rebuilds the section and posts a NotificationsEnableRunnable.
 */
package com.soltator.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.listeners.NotificationsEnableRunnable;
import app.recycler.binding.AdapterConfig;
import app.listeners.NotificationsHandlerCallback;
import app.listeners.NotificationsRefreshListener;
import app.listeners.NotificationsRefreshTask;
import app.ui.adapters.NotificationsAdapter;
import app.vintage.NotificationHelper;
import recycler.sections.ListItem;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The user's notifications, newest first: shown from the database at once, then refreshed from
 * the server page by page; pull to refresh starts again from the first page.
 */
public class NotificationsActivity extends BaseFragmentActivity {

    public static final String TAG = NotificationsActivity.class.getSimpleName();
    public static final int PAGE_SIZE = 50;

    public View loadingView;
    public ContentHolder holder;
    /**
     * Holds the same ContentHolder as holder; onCreate assigns both at once.
     */
    public ContentHolder contentHolder;
    public Handler handler;
    public final Paginator paginator = new Paginator();
    public boolean loadingFirstPage;
    public final Listener listener = new Listener(this);

    /**
     * What the notification rows report back to this screen.
     */
    public static class Listener implements NotificationsAdapter.NotificationListener {
        public final NotificationsActivity owner;

        public Listener(NotificationsActivity owner) {
            this.owner = owner;
        }
    }

    /**
     * Where the next page starts.
     */
    public static class Paginator {
        /**
         * Offset of the next server page: the last start plus the size of the page returned, e.g.
         * 0, then 50 after a full page, then 73 after a page of 23.
         */
        public long nextStart;
        /**
         * Guard for loadNextPage; onPostExecute clears it whether or not the fetch succeeded.
         */
        public boolean loading;

        public void reset() {
            nextStart = 0;
            loading = false;
        }
    }

    /**
     * The list, its refresh layout and its adapter; rows take clicks only while enabled.
     */
    public static class ContentHolder {
        public RecyclerView recyclerView;
        public SwipeRefreshLayout swipeRefresh;
        public RowsAdapter adapter;
    }

    /** The list's adapter, and the AdapterConfig of its one section: its rows are the section's. */
    public static class RowsAdapter extends AdapterConfig {
        public NotificationsAdapter section;
        /**
         * Read at each bind, so a change shows only on rows bound afterwards; setEnabled itself
         * triggers no rebind.
         */
        public boolean enabled = true;

        @Override
        public ListItem binderForViewType(int viewType) {
            // Every view type maps to the one section, and positions below pass straight through
            // because that section is the whole list.
            return section;
        }

        @Override
        public int positionInAdapter(ListItem binder, int binderPosition) {
            return binderPosition;
        }

        @Override
        public int getPositionInBand(int position) {
            return position;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return section.onCreateViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            section.onBindViewHolder(viewHolder, position);
            // Set after the section's bind so it overrides any enabled state the bind left on the
            // row.
            viewHolder.itemView.setEnabled(enabled);
        }

        @Override
        public int getItemCount() {
            // Zero until the first showNotifications sets a section, so an early layout pass never
            // reads a null section.
            return section == null ? 0 : section.getItemCount();
        }
    }

    /**
     * Fetches one page from the server into the database, then shows the database again.
     */
    public class FetchNotificationsTask extends AsyncTask<Void, Void, Boolean> {
        public final NotificationsActivity outer = NotificationsActivity.this;
        public final long startFrom;

        public FetchNotificationsTask(long startFrom) {
            this.startFrom = startFrom;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The request runs synchronously on the background thread; only a successful response
            // with a body is saved and moves nextStart on, while an error status, empty body or
            // IOException returns false and leaves nextStart unchanged.
            try {
                Response<List<UserNotificationBackend>> response = ApiClient.getInstance().getApi()
                        .getUserNotifications(CoreApplication.getCurrentUserId(), startFrom, PAGE_SIZE).execute();
                if (response.isSuccessful() && response.body() != null) {
                    NotificationHelper.saveNotifications(response.body());
                    paginator.nextStart = startFrom + response.body().size();
                    return true;
                }
            } catch (IOException e) {
                return false;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            // On the main thread, loading is cleared before the refresh is posted whatever the
            // result, so a failed page can be requested again.
            paginator.loading = false;
            handler.post(new NotificationsRefreshTask(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        loadingView = findViewById(R.id.loading);
        holder = contentHolder = new ContentHolder();
        holder.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        holder.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        holder.adapter = new RowsAdapter();
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        holder.recyclerView.setAdapter(holder.adapter);
        holder.swipeRefresh.setOnRefreshListener(new NotificationsRefreshListener(this));
        // The handler must exist before loadNotifications, because showNotifications posts to it.
        handler = new Handler(Looper.getMainLooper(), new NotificationsHandlerCallback(this));
        loadNotifications();
        handler.sendEmptyMessage(0);
    }

    /**
     * Shows what the database holds.
     */
    public void loadNotifications() {
        List<UserNotification> stored = WineDatabaseHelper.getUserNotificationDao().loadAll();
        // Reversed in place, so the last row loadAll returns is shown at the top.
        Collections.reverse(stored);
        showNotifications(stored, loadingFirstPage);
    }

    public void showNotifications(List notifications, boolean append) {
        // Each notification becomes its own one-item group; three notifications give three groups
        // of one.
        List<List<UserNotification>> groups = new ArrayList<>();
        for (Object notification : notifications) {
            groups.add(Collections.singletonList((UserNotification) notification));
        }
        // A new section replaces the old one on every call, so the list shows exactly the rows
        // passed in.
        holder.adapter.section = new NotificationsAdapter(holder.adapter, this, groups, listener);
        holder.adapter.notifyDataSetChanged();
        handler.post(new NotificationsEnableRunnable(this));
    }

    public void loadNextPage(long startFrom) {
        // A call while a fetch is in flight is dropped, not queued.
        if (paginator.loading) {
            return;
        }
        paginator.loading = true;
        new FetchNotificationsTask(startFrom).execute();
    }
}
