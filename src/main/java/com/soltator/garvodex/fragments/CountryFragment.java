/*
 * A list of countries shown in one of two modes, popular or all, chosen by the "BUNDLE_KEY_TYPE"
 * argument. The country data and click handling both come from the host activity, which must
 * implement CountryAdapter.CountryListener. While started, the fragment is registered on the
 * default EventBus. A CountryCodeEvent redraws the one row with that code, and a
 * CountriesReloadEvent asks the listener for the list again and replaces the adapter.
 */
package com.soltator.garvodex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.garvodex.filter.CountryAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountryFragment extends Fragment {

    public enum CountryListType {
        POPULAR, ALL
    }

    public RecyclerView recyclerView;

    public CountryAdapter.CountryListener listener;
    public CountryAdapter adapter;
    public CountryListType listType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement the listener; the
        // fragment must also be created with arguments that hold the list type under this key.
        listener = (CountryAdapter.CountryListener) getActivity();
        listType = (CountryListType) getArguments().getSerializable("BUNDLE_KEY_TYPE");
        // The adapter is built before the view exists, so onCreateView only attaches it.
        adapter = new CountryAdapter(listener.getCountries(listType), listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.country_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread (CountryCodeEvent event) {
        if (recyclerView != null) {
            // Reads the adapter currently attached, which may be a newer one from a reload, rather
            // than the field.
            CountryAdapter adapter = (CountryAdapter) recyclerView.getAdapter();
            String countryCode = event.countryCode;
            // Linear scan that stops at the first row with a matching code; if no row has the
            // code, nothing is redrawn.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.countries.get(i).getCode().equals(countryCode)) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread (CountriesReloadEvent event) {
        if (recyclerView != null) {
            // A fresh adapter replaces the attached one, while the adapter field still points to
            // the one made in onCreate.
            recyclerView.setAdapter(new CountryAdapter(listener.getCountries(listType), listener));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events posted while the
        // fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public static class CountryCodeEvent {
        public final String countryCode;

        public CountryCodeEvent(String countryCode) {
            this.countryCode = countryCode;
        }
    }

    public static class CountriesReloadEvent {
    }
}
