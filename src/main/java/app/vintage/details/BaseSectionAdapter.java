package app.vintage.details;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Section whose item count can be switched off.
 */
public abstract class BaseSectionAdapter<T extends RecyclerView.ViewHolder> extends d.x.a.b<T> {
  public boolean visible;

  public BaseSectionAdapter(d.x.a.a_2 config) {
    super(config);
    this.visible = true;
  }

  // A hidden section contributes no items.
  @Override
  public int t() {
    // Hidden sections report 0; visible ones report getSectionCount, 1 by default.
    return this.visible ? this.getSectionCount() : 0;
  }

  public int getSectionCount() {
    return 1;
  }
}
