/*
 * Inflates a wine search list and, whenever its RecyclerView changes scroll state, asks the host
 * activity to clear any long-pressed items. The host is the attached context, cast to WineListHost
 * in onAttach, so the activity must implement that interface.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import soltator.web.app.R;

public class SearchMyWineFragment extends BaseSearchFragment {

    public SearchMyWineFragment() {
    }

    public WineListHost host;

    public interface WineListHost {
        void resetLongPressedItems(View longPressedItem);
        List<View> getLongPressedItems();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the context does not implement WineListHost.
        host = (WineListHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_my_wines_or_soltator_layout1, container, false);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.listView);
        RelativeLayout searchFlipper = (RelativeLayout) view.findViewById(R.id.searchWine_flipper);
        TextView noWineMatch = (TextView) view.findViewById(R.id.no_wine_match_TextView);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                List<View> longPressedItems = host.getLongPressedItems();
                // A reset is requested only when at least one item is long-pressed, passing null
                // rather than a specific view.
                if(longPressedItems != null && longPressedItems.size() > 0) {
                    host.resetLongPressedItems(null);
                }
            }
        });
        return view;
    }


}
