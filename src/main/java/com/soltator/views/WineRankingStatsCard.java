/*
 * Builds a vertical card from four text views created in code: a label and a value for the world
 * rank, then the same pair for the region rank. Both pairs start hidden. Callers show each pair
 * and fill its value separately. The world label text is fixed, while the region label takes the
 * region name passed when that pair is shown.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ranking of a wine in the world and in its region, each a label and a value.
 */
public class WineRankingStatsCard extends LinearLayout {
    private final TextView worldLabel;
    private final TextView worldValue;
    private final TextView regionLabel;
    private final TextView regionValue;

    public WineRankingStatsCard(Context context) {
        this(context, null);
    }

    public WineRankingStatsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The order of these four calls is the order of the rows on screen: world label, world
        // value, region label, region value.
        worldLabel = add(context);
        worldValue = add(context);
        regionLabel = add(context);
        regionValue = add(context);
        worldLabel.setText(R.string.world_rank);
        showWorldRank(false);
        // Passing null here also starts the region label with no text, because showRegionRank sets
        // the text even when it hides the pair.
        showRegionRank(false, null);
    }

    private TextView add(Context context) {
        TextView view = new TextView(context);
        addView(view);
        return view;
    }

    public void showWorldRank(boolean show) {
        worldLabel.setVisibility(show ? View.VISIBLE : View.GONE);
        worldValue.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The label text is set whether the pair is shown or hidden, so hiding with a null name also
     * clears the label.
     */
    public void showRegionRank(boolean show, String regionName) {
        regionLabel.setText(regionName);
        regionLabel.setVisibility(show ? View.VISIBLE : View.GONE);
        regionValue.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setValueWorldRank(CharSequence value) {
        worldValue.setText(value);
    }

    public void setValueRegionRank(CharSequence value) {
        regionValue.setText(value);
    }
}
