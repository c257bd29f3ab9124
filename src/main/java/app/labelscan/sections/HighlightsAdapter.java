/*
 * Expandable list section that binds one highlight per row; ExpandableSection caps it at three
 * rows until it is expanded. HighlightsSection builds it with the activity and the highlight list.
 * Each row's holder is created with the activity and filled through
 * HighlightsHelper.bindHighlightView.
 */
package app.labelscan.sections;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.highlights.ui.HighlightViewHolder;
import app.vintage.HighlightsHelper;

import java.util.List;

public class HighlightsAdapter extends ExpandableSection {
    public final FragmentActivity activity;
    
    public List<HighlightsHelper.Highlight> highlights;

    public HighlightsAdapter(app.recycler.binding.AdapterConfig config, FragmentActivity activity, List<HighlightsHelper.Highlight> highlights) {
        super(config);

        this.activity = activity;
        this.highlights = highlights;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HighlightViewHolder viewHolder = ((HighlightViewHolder)holder);
    
        // A null entry is reported to Crashlytics and the row keeps whatever the holder showed
        // before.
        HighlightsHelper.Highlight highlightItem = highlights.get(position);
        if (highlightItem == null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("data is null", Boolean.toString(true));
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new RuntimeException("HighlightsItemViewHolder"));
        } else {
            // The first row hides its divider so no line appears above the list; every later row
            // shows one.
            viewHolder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            HighlightsHelper.bindHighlightView(viewHolder.activity, highlightItem, viewHolder.badge, viewHolder.description, viewHolder.container);
        }
    }

    @Override
    public int countItems() {
        // Full count before the three-row cap; highlights must be non-null here.
        return highlights.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        HighlightViewHolder viewHolder = new HighlightViewHolder(this.activity, parent);
        return viewHolder;
    }
    
}
