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
import app.fragment.listeners.WineListRefreshListener;
import app.recyclerview.decorations.SectionHeaderDecoration;
import app.ui.adapters.CellarWineList;
import app.vintage.TrackingSource;

import com.soltator.CoreApplication;

/**
 * The current user's wines from the local database, in the order the "order_by" argument gives,
 * under section headers; pulling down syncs the list. The host searches it through searchText and
 * the adapter's filter.
 */
public class BaseWineListFragment extends Fragment {
    public static final String TAG = BaseWineListFragment.class.getSimpleName();

    public CellarWineList adapter;
    public CellarWineList cursorAdapter;
    public CellarWineList listAdapter;
    public String searchText;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CellarWineList(requireActivity(), null, TrackingSource.MY_WINES, TAG);
        adapter.userId = CoreApplication.getCurrentUserId();
        Bundle args = getArguments();
        adapter.sortOrder = args != null ? args.getString("order_by") : null;
        cursorAdapter = adapter;
        listAdapter = adapter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SectionHeaderDecoration(com.soltator.views.Util.dpToPx(inflater.getContext(), 32), false, new SectionHeaderProvider(this)));
        swipeRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
        swipeRefreshLayout.addView(recyclerView);
        swipeRefreshLayout.setOnRefreshListener(WineListRefreshListener.INSTANCE);
        return swipeRefreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.getFilter().filter(searchText);
    }
}
