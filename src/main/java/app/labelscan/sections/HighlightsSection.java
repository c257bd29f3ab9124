package app.labelscan.sections;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.vintage.HighlightsHelper;

import java.util.List;

import soltator.web.app.R;

/**
 * Highlights shown in a collapsible nested list. The highlights list must be set before the first
 * view is created, because the section is made once from it.
 */
public class HighlightsSection extends ReviewSectionAdapter {

    public final FragmentActivity activity;
    public HighlightsAdapter adapter;
    public List<HighlightsHelper.Highlight> highlights;

    public HighlightsSection(FragmentActivity activity, app.recycler.sections.AdapterGroup adapterManager) {
        super(adapterManager);
        this.activity = activity;
    }

    @Override
    public ExpandableSection createSection(app.recycler.sections.AdapterGroup adapterManager) {
        // The created section is also kept in adapter.
        return adapter = new HighlightsAdapter(adapterManager, activity, highlights);
    }

    /**
     * Puts the section's group back on its list after the highlights changed, with the expand
     * control once the section holds more than 3 items. Does nothing before the list exists.
     */
    public void attachAdapter(RecyclerView recyclerView, HighlightsAdapter adapter) {
        if (recyclerView != null && adapterManager != null) {
            addHeaderDecoration(adapterManager, adapter);
            recyclerView.setAdapter(adapterManager);
        }
    }

    @Override public int getTitleRes(Integer numberOfReviews) {
        return R.string.highlights_title;
    }

}
