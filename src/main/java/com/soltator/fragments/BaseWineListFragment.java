/*
 * onCreate builds one CellarWineList adapter with the current user id, and with the "order_by"
 * argument as its sort order; cursorAdapter and listAdapter point at the same object. onCreateView
 * builds the view in code: a vertical RecyclerView with 32 dp section headers, inside a
 * SwipeRefreshLayout whose refresh goes to WineListRefreshListener.INSTANCE. The fragment is
 * registered on the EventBus only between onStart and onStop. The list is filtered again with the
 * current searchText on resume, after a sync event and on each query change.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fragment.listeners.SectionHeaderProvider;
import app.jobs.events.SyncCompletedEvent;
import app.jobs.events.SyncFinishedEvent;
import app.fragment.listeners.WineListRefreshListener;
import app.recyclerview.decorations.SectionHeaderDecoration;
import app.ui.adapters.CellarWineList;
import app.vintage.TrackingSource;

import com.soltator.CoreApplication;

import d.v.callbacks.SearchQueryListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The current user's wines from the local database, in the order the "order_by" argument gives,
 * under section headers; pulling down syncs the list, and a finished sync reloads it. The host searches it through searchText and
 * the adapter's filter.
 */
public class BaseWineListFragment extends Fragment implements SearchQueryListener {
    public static final String TAG = BaseWineListFragment.class.getSimpleName();

    public CellarWineList adapter;
    /**
     * This is the same object as adapter. Reassigning one of the three fields does not change the
     * other two.
     */
    public CellarWineList cursorAdapter;
    public CellarWineList listAdapter;
    public String searchText;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached; by onCreate it is attached.
        adapter = new CellarWineList(requireActivity(), null, TrackingSource.MY_WINES, TAG);
        adapter.userId = CoreApplication.getCurrentUserId();
        Bundle args = getArguments();
        // Without arguments the sort order is null.
        adapter.sortOrder = args != null ? args.getString("order_by") : null;
        cursorAdapter = adapter;
        listAdapter = adapter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        // The 32 dp value is converted to pixels for the screen's density. The
        // SectionHeaderProvider is built with this fragment.
        recyclerView.addItemDecoration(new SectionHeaderDecoration(com.soltator.views.Util.dpToPx(inflater.getContext(), 32), false, new SectionHeaderProvider(this)));
        swipeRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
        swipeRefreshLayout.addView(recyclerView);
        // This is a shared instance, not built with this fragment; the spinner here is stopped
        // only by the sync event handlers.
        swipeRefreshLayout.setOnRefreshListener(WineListRefreshListener.INSTANCE);
        return swipeRefreshLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keep the calls paired; EventBus
        // throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Events posted while the fragment is stopped are missed; the refilter in onResume covers
        // them when it comes back.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A finished sync (the pull-down's) stops the spinner and reloads the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncFinishedEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, which the view calls here require.
        swipeRefreshLayout.setRefreshing(false);
        adapter.getFilter().filter(searchText);
    }

    /** A sync that reached its last page posts this instead, and reloads the list the same way. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncCompletedEvent event) {
        // Hands over a new SyncFinishedEvent; the handler never reads the event's contents.
        onEventMainThread(new SyncFinishedEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Filtering again on every resume also picks up syncs that finished while the fragment was
        // unregistered.
        adapter.getFilter().filter(searchText);
    }

    /** The search screen hands this page its query as it is typed. */
    @Override
    public void onQueryTextChange(String query) {
        // The query is kept so that later reloads after a sync or resume filter with the same
        // text.
        searchText = query;
        adapter.getFilter().filter(query);
    }
}
