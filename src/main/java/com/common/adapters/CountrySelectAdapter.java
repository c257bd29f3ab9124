/*
 * Lists separators and countries in one ArrayAdapter, leaving each row item to build its own view
 * from the shared inflater. Two view types keep countries and other rows in separate recycling
 * pools, and each item decides whether it can be picked.
 */
package com.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.listitems.CountryItem;
import app.listitems.ListRowItem;

/**
 * The rows of the country picker: section separators and countries, each drawing itself. Only
 * countries can be picked.
 */
public class CountrySelectAdapter extends ArrayAdapter<Object> {
    public final boolean isForWine;
    private final LayoutInflater inflater;

    public CountrySelectAdapter(Context context, boolean isForWine) {
        // Resource 0 is passed because getView never inflates a layout of its own.
        super(context, 0);
        this.isForWine = isForWine;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof CountryItem ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every item must be a ListRowItem, or this cast throws.
        return ((ListRowItem) getItem(position)).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return ((ListRowItem) getItem(position)).getView(inflater, convertView, parent);
    }
}
