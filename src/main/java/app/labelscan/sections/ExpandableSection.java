/*
 * Caps a list section at three rows until expanded is set; subclasses report their full row count
 * through countItems.
 */
package app.labelscan.sections;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ExpandableSection<T extends RecyclerView.ViewHolder> extends recycler.sections.ListItem<T> {

    public boolean expanded;

    public ExpandableSection(app.recycler.binding.AdapterConfig config) {
        super(config);
    }

    @Override public int getItemCount() {
        // For example, 7 items give 3 rows while collapsed and 7 once expanded; 2 items give 2
        // either way.
        return expanded || countItems() <= 3
                ? countItems()
                : 3;
    }

    public abstract int countItems();
    
}
