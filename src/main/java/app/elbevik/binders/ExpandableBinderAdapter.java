package app.elbevik.binders;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

/**
 * Binder that shows a single item once its content has been set with {@link #showContent()}.
 */
public abstract class ExpandableBinderAdapter<T extends RecyclerView.ViewHolder> extends ListItem<T> {

  public boolean visible;

  public ExpandableBinderAdapter(AdapterConfig adapterConfig) {
    super(adapterConfig);
  }

  /**
   * Reports zero rows until showContent runs, then exactly one.
   */
  @Override public int getItemCount() {
    return visible ? 1 : 0;
  }

  /**
   * Every later setData call goes through here, and notifying the whole adapter redraws every
   * section sharing it, not only this one.
   */
  public void showContent() {
    visible = true;
    a.notifyDataSetChanged();
  }
}
