/*
 * Binds each CaseItem of the inherited caseItems list into the platform's two-line list row, with
 * the subject on the first line and the case number on the second. Rows come from an inflater made
 * once in the constructor. Each bind installs a fresh click listener that passes the bound item to
 * the view's presenter, and the presenter is checked for null at click time, not at bind time.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.cases.ui.internal.features.caselist.model.CaseItem;

/**
 * Shows each case as its subject over its number; a tap opens the case through the presenter.
 */
public class CaseItemAdapter extends CaseListAdapter {
    public final CaseListView view;
    public final LayoutInflater inflater;

    public CaseItemAdapter(CaseListView view, Context context) {
        this.view = view;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. viewType is
        // ignored because every row shares one layout.
        return new CaseViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CaseViewHolder holder = (CaseViewHolder) viewHolder;
        // The listener below captures this item. Because every bind sets a new listener, a
        // recycled row always opens the case it currently shows.
        final CaseItem item = caseItems.get(position);
        holder.subject.setText(item.subject);
        holder.number.setText(item.caseNumber);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.presenter != null) {
                    view.presenter.onCaseClicked(item);
                }
            }
        });
    }

    public static class CaseViewHolder extends RecyclerView.ViewHolder {
        public final TextView subject;
        public final TextView number;

        public CaseViewHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two TextViews of simple_list_item_2. They are looked up once
            // per holder so that binds do not search the view tree again.
            subject = itemView.findViewById(android.R.id.text1);
            number = itemView.findViewById(android.R.id.text2);
        }
    }
}
