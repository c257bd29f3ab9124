/*
 * Ties a TabLayout to a horizontal RecyclerView. setRecyclerView makes one tab for each adapter
 * item, then adds two listeners. A selected tab smooth-scrolls the list to its position. When a
 * scroll settles, the tab of the first fully visible item is selected. Call it after the adapter
 * is set, or the tab count is left alone.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Tabs that follow a horizontal list of pages: one tab a page, selecting a tab scrolls the list
 * to its page, and scrolling the list selects the tab of the first page in view.
 */
public class CustomTabLayout extends TabLayout {
    private RecyclerView recyclerView;

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * -1 when no tab is selected.
     */
    public int getSelectedTabIndex() {
        return getSelectedTabPosition();
    }

    public void setRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Tabs are rebuilt only when the count differs from the adapter's; with no adapter the
        // existing tabs stay.
        if (adapter != null && getTabCount() != adapter.getItemCount()) {
            removeAllTabs();
            for (int i = 0; i < adapter.getItemCount(); i++) addTab(newTab());
        }
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Reads the field rather than the parameter, so a later setRecyclerView call
                // retargets this listener.
                if (CustomTabLayout.this.recyclerView != null) CustomTabLayout.this.recyclerView.smoothScrollToPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Acts only once scrolling has settled, and only for a LinearLayoutManager.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || !(view.getLayoutManager() instanceof LinearLayoutManager)) return;
                int position = ((LinearLayoutManager) view.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // NO_POSITION (-1) comes back when no item is fully in view, e.g. halfway between
                // two pages wider than half the list; then nothing is selected.
                Tab tab = position >= 0 ? getTabAt(position) : null;
                // The isSelected check skips re-selecting the current tab; selecting another one
                // fires onTabSelected, which scrolls to that item, already fully in view.
                if (tab != null && !tab.isSelected()) tab.select();
            }
        });
    }

    /** Shows view as the tab at position, when that tab exists. */
    public void setCustomView(int position, View view) {
        Tab tab = getTabAt(position);
        if (tab != null) tab.setCustomView(view);
    }
}
