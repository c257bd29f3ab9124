/*
 * Base for list sections that take one row and can be hidden or shown. Each section keeps the
 * hosting activity and the shared adapter config. hide and show flip the visible flag and ask the
 * config to redraw only when the flag really changes, so repeated calls with the same state do
 * nothing. Subclasses supply view creation and binding.
 */
package app.social.follow2;


import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

public abstract class BaseSectionAdapter<T extends RecyclerView.ViewHolder> extends ListItem<T> {

    public final FragmentActivity activity;

    public AdapterConfig adapterConfig;

    public boolean visible;

    public BaseSectionAdapter(AdapterConfig adapterConfig, FragmentActivity fragmentActivity) {
        super(adapterConfig);
        this.adapterConfig = adapterConfig;
        this.activity = fragmentActivity;
        this.visible = true;
    }

    public void hide() {
        if (this.visible) {
            this.visible = false;
            this.adapterConfig.notifyDataSetChanged();
        }
    }

    // A section takes a single row while it is visible
    @Override
    public int getItemCount() {
        return this.visible ? 1 : 0;
    }

    public void show() {
        if (!this.visible) {
            this.visible = true;
            this.adapterConfig.notifyDataSetChanged();
        }
    }

    /**
     * Lets a subclass choose its starting visibility; the two-argument constructor always starts
     * visible.
     */
    public BaseSectionAdapter(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, boolean visible) {
        super(adapterConfig);
        this.adapterConfig = adapterConfig;
        this.activity = fragmentActivity;
        this.visible = visible;
    }
}
