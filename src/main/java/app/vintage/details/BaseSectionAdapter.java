/*
 * Base for sections that each add a fixed number of rows to a sectioned recycler list and can be
 * hidden as a whole.
 */
package app.vintage.details;

import androidx.recyclerview.widget.RecyclerView;

import recycler.sections.ListItem;
import app.recycler.binding.AdapterConfig;
public abstract class BaseSectionAdapter<T extends RecyclerView.ViewHolder> extends ListItem<T> {
  /**
   * Setting this false makes getItemCount report 0, so the section's rows drop out of the list.
   */
  public boolean visible;

  public BaseSectionAdapter(AdapterConfig config) {
    super(config);
    this.visible = true;
  }

  // A hidden section contributes no items.
  @Override
  public int getItemCount() {
    return this.visible ? this.getSectionCount() : 0;
  }

  /**
   * Rows the section adds while visible; subclasses override it to add more than one.
   */
  public int getSectionCount() {
    return 1;
  }
}
