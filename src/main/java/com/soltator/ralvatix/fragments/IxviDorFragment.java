/*
 * Base list fragment for the search screens. It reads "column-count" from its arguments in
 * onCreate, keeping 2 when there are no arguments, then inflates a RecyclerView in onCreateView.
 * One column or fewer gets a linear layout and more gets a grid, each with a BaseIxviDorAdapter
 * whose flag is true for the grid. Subclasses call this onCreateView first, then swap in their own
 * adapter while keeping the chosen layout manager.
 */
package com.soltator.ralvatix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.ralvatix.R;

import app.ixvidor.adapter.BaseIxviDorAdapter;

public class IxviDorFragment extends Fragment {

    /**
     * If arguments exist but lack the key, getInt yields 0, which onCreateView treats as a single
     * column.
     */
    public int columnCount = 2;

    public BaseIxviDorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // Set the adapter
        RecyclerView recyclerView = view.findViewById(R.id.list);
        Context context = view.getContext();
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            adapter = new BaseIxviDorAdapter((AppCompatActivity)getActivity(), false);
            recyclerView.setAdapter(adapter);            }
        else {
           recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));

            adapter = new BaseIxviDorAdapter((AppCompatActivity)getActivity(), true);
            recyclerView.setAdapter(adapter);
        }

        return view;
    }
}
