/*
 * Shows a vintage summary as one section holding three chips above a horizontal, paged list that
 * joins highlights, critic reviews with awards, and facts through one adapter group. The
 * constructor builds the three sub-sections, adds them to the group and calls updateAdapters,
 * which copies the current SummaryData into each sub-section and marks it shown or hidden.
 * onCreateViewHolder wires the list, picks a starting chip and position from the data that is
 * present, then attaches the chip listeners. onBindViewHolder only hides the chips whose section
 * is empty. Replacing summary and calling updateAdapters again pushes new data into the
 * sub-sections.
 */
package app.vintage.details;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import com.soltator.databasemanager.vivinomodels.WineFacts;

import java.util.List;

import app.labelscan.sections.CriticsAdapter;
import app.labelscan.sections.CriticsSectionAdapter;
import app.labelscan.sections.FactRow;
import app.labelscan.sections.HighlightsAdapter;
import app.labelscan.sections.HighlightsSection;
import app.labelscan.sections.WineFactsAdapter;
import app.util.AppUtils;
import app.vintage.HighlightsHelper;
import soltator.web.app.R;

import androidx.recyclerview.widget.PagerSnapHelper;
import app.recycler.binding.AdapterConfig;
import app.recycler.sections.AdapterGroup;
public class SummaryTabsAdapter extends BaseSectionAdapter {

    public FragmentActivity activity;
    public SummaryData summary;
    public AdapterGroup adapterGroup;
    public HighlightsSection highlightsAdapter;
    public CriticsSectionAdapter criticsAdapter;
    public WineFactsAdapter factsAdapter;

    public SummaryTabsAdapter(AdapterConfig config, FragmentActivity activity, SummaryData summaryData) {
        super(config);
        adapterGroup = new AdapterGroup();
        this.activity = activity;
        summary = summaryData;
        highlightsAdapter = new HighlightsSection(activity, adapterGroup);
        criticsAdapter = new CriticsSectionAdapter(activity, adapterGroup);
        factsAdapter = new WineFactsAdapter(activity, adapterGroup);

        adapterGroup.a.add(highlightsAdapter);
        adapterGroup.a.add(criticsAdapter);
        adapterGroup.a.add(factsAdapter);
        // Runs only after the three sections exist and are in the group, so their data and shown
        // state are set before the first layout.
        updateAdapters();
    }

    public final boolean hasReviews() {
        // Critics count as present only once the data is loaded and there is at least one critic
        // review or award; for example, no reviews but two awards still shows the critics chip.
        return summary.loaded && (!summary.criticReviews.isEmpty() || !summary.awards.isEmpty());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SummaryTabsViewHolder h = (SummaryTabsViewHolder) holder;
        // Each chip uses the same emptiness checks that updateAdapters uses to show or hide its
        // section; binding does not touch the inner list.
        h.highlightsChip.setVisibility(summary.highlights.isEmpty() ? View.GONE : View.VISIBLE);
        h.criticsChip.setVisibility(hasReviews() ? View.VISIBLE : View.GONE);
        h.factsChip.setVisibility(summary.facts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = AppUtils.inflateLayout(parent, R.layout.summary_tabs_binder, parent, false);
        final SummaryTabsViewHolder viewHolder = new SummaryTabsViewHolder(rootView);
        // The inner list scrolls horizontally and takes no part in nested scrolling with the outer
        // list.
        viewHolder.recyclerView.setLayoutManager(new NonHorizontalScrollLayoutManager(this, activity, RecyclerView.HORIZONTAL, false));
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
        // All three sections share this one adapter group, so the paged list scrolls across them
        // as one sequence.
        viewHolder.recyclerView.setAdapter(adapterGroup);
        final ScrollTransitionListener scrollTransitionListener = new ScrollTransitionListener(this, parent);
        viewHolder.recyclerView.addOnScrollListener(scrollTransitionListener);

        // Picks the first chip in fixed order whose section has data and scrolls to its section's
        // first item. This runs before any bind, so the choice is read from the summary data.
        if (!summary.highlights.isEmpty()) {
            viewHolder.highlightsChip.performClick();
            viewHolder.recyclerView.scrollToPosition(adapterGroup.positionInAdapter(highlightsAdapter, 0));
        } else if (hasReviews()) {
            viewHolder.criticsChip.performClick();
            viewHolder.recyclerView.scrollToPosition(adapterGroup.positionInAdapter(criticsAdapter, 0));
        } else if (!summary.facts.isEmpty()) {
            viewHolder.factsChip.performClick();
            viewHolder.recyclerView.scrollToPosition(adapterGroup.positionInAdapter(factsAdapter, 0));
        }

        // The listeners are attached only after the starting chip was clicked above, so that click
        // runs none of them; the starting position comes from the explicit scrollToPosition calls
        // instead.
        viewHolder.highlightsChip.setOnClickListener(new ScrollToPositionListener(this, viewHolder));
        viewHolder.criticsChip.setOnClickListener(new ScrollToTopClickListener(this, viewHolder));
        viewHolder.factsChip.setOnClickListener(new ScrollToPositionClickListener(this, viewHolder));

        return viewHolder;
    }

    /**
     * Synchronized on this adapter so two updates cannot interleave their writes to the
     * sub-sections. A section receives data only when the summary has data for it; otherwise it is
     * just collapsed or hidden and keeps whatever data it held before.
     */
    public final synchronized void updateAdapters() {
        // Highlights
        if (!summary.highlights.isEmpty()) {
            // The section and, if it already exists, its inner adapter get the same list
            // reference; the inner adapter is re-attached and refreshed only when it was created
            // earlier.
            List<HighlightsHelper.Highlight> highlights = highlightsAdapter.highlights = summary.highlights;
            HighlightsAdapter adapter = highlightsAdapter.adapter;
            if (adapter != null) {
                adapter.highlights = highlights;
                highlightsAdapter.attachAdapter(highlightsAdapter.recyclerView, adapter);
                highlightsAdapter.refresh();
            }
            highlightsAdapter.expanded = true;
        } else {
            highlightsAdapter.expanded = false;
        }

        // Critics
        if (hasReviews()) {
            criticsAdapter.criticReviews = summary.criticReviews;
            criticsAdapter.awards = summary.awards;
            CriticsAdapter adapter = criticsAdapter.criticsAdapter;
            if (adapter != null) {
                // The inner critics rows are rebuilt from the reviews and awards assigned just
                // above, so those two assignments must come first.
                adapter.items = criticsAdapter.buildItems();
                criticsAdapter.refresh();
            }
            criticsAdapter.expanded = true;
        } else {
            criticsAdapter.expanded = false;
        }

        // Facts
        if (!summary.facts.isEmpty()) {
            Vintage vintage = summary.vintage;
            factsAdapter.vintage = vintage;
            factsAdapter.userVintage = summary.userVintage;
            factsAdapter.rows = summary.facts;
            // Falls back to an empty WineFacts when the vintage or its facts are null, so this
            // path never assigns null.
            factsAdapter.wineFacts = vintage != null && vintage.getWineFacts() != null ? vintage.getWineFacts() : new WineFacts();
            factsAdapter.refresh();
            factsAdapter.visible = true;
        } else {
            factsAdapter.visible = false;
        }
    }

    /**
     * Looks up the chips and the inner list; the PagerSnapHelper makes the horizontal list settle
     * on a single item after each scroll.
     */
    public static class SummaryTabsViewHolder extends RecyclerView.ViewHolder {
        public final Chip highlightsChip;
        public final Chip criticsChip;
        public final Chip factsChip;
        public final RecyclerView recyclerView;

        public SummaryTabsViewHolder(View itemView) {
            super(itemView);
            highlightsChip = (Chip) itemView.findViewById(R.id.highlights);
            criticsChip = (Chip) itemView.findViewById(R.id.critics);
            factsChip = (Chip) itemView.findViewById(R.id.facts);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
    }

    /**
     * Holds everything the tabs show in final fields. The lists are read without null checks, so
     * callers must pass lists, empty if need be, never null.
     */
    public static class SummaryData {
        public final Vintage vintage;
        public final UserVintage userVintage;
        public final List<HighlightsHelper.Highlight> highlights;
        public final List<WineCriticReview> criticReviews;
        public final List<Award> awards;
        public final List<FactRow> facts;
        /**
         * While false, hasReviews returns false even when reviews or awards are present.
         */
        public final boolean loaded;

        public SummaryData(Vintage vintage, UserVintage userVintage, List<HighlightsHelper.Highlight> highlights, List<WineCriticReview> criticReviews, List<Award> awards, List<FactRow> facts, boolean loaded) {
            this.vintage = vintage;
            this.userVintage = userVintage;
            this.highlights = highlights;
            this.criticReviews = criticReviews;
            this.awards = awards;
            this.facts = facts;
            this.loaded = loaded;
        }
    }
}
