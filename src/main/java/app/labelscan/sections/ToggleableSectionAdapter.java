/*
 * Base for list sections that report no rows while collapsed and all itemCount rows once expanded
 * is set. Sections start collapsed.
 */
package app.labelscan.sections;

import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ToggleableSectionAdapter<T extends RecyclerView.ViewHolder> extends ListItem<T> {
    public boolean expanded;

    public ToggleableSectionAdapter(AdapterConfig config) {
        super(config);
        this.expanded = false;
    }

    @Override
    public int getItemCount() {
        // For example, with itemCount 5 this returns 0 while collapsed and 5 once expanded.
        if (expanded) {
            return itemCount();
        } else {
            return 0;
        }
    }

    /**
     * @return count of all elements in the section
     */
    public abstract int itemCount();
}
