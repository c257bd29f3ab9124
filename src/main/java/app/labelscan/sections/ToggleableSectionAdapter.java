package app.labelscan.sections;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A section that reports no rows while collapsed and all of its rows once expanded; it starts
 * collapsed.
 */
public abstract class ToggleableSectionAdapter<T extends RecyclerView.ViewHolder> extends d.x.a.b<T> {
    public boolean expanded;

    public ToggleableSectionAdapter(d.x.a.a_2 config) {
        super(config);
        this.expanded = false;
    }

    @Override
    public int t() {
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
