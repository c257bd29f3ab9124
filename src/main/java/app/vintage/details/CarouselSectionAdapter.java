/*
 * Base for list sections that show a horizontally snapping inner carousel. Each created holder
 * inflates the subclass layout, attaches the section's shared AdapterGroup to the inner
 * RecyclerView and adds a ScrollStateListener. It then hands the holder to bindSection, so
 * subclasses fill the AdapterGroup and tabs there.
 */
package app.vintage.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.CustomTabLayout;

import soltator.web.app.R;

import androidx.recyclerview.widget.PagerSnapHelper;
import app.recycler.binding.AdapterConfig;
import app.recycler.sections.AdapterGroup;
public abstract class CarouselSectionAdapter extends BaseSectionAdapter {
  /**
   * One AdapterGroup per section, shared by every holder this section creates, so a change to it
   * shows in every inflated carousel.
   */
  public AdapterGroup adapterGroup;
  public final FragmentActivity activity;

  public CarouselSectionAdapter(AdapterConfig config, FragmentActivity activity) {
    super(config);
    this.adapterGroup = new AdapterGroup();
    this.activity = activity;
  }

  public abstract int getLayoutResId();
  /**
   * Called after the inner list is wired, so implementations can rely on the adapter and scroll
   * listener already being attached.
   */
  public abstract void bindSection(SectionHolder viewHolder, ViewGroup container);

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    SectionHolder holder = new SectionHolder(LayoutInflater.from(parent.getContext())
      .inflate(getLayoutResId(), parent, false));
    // Nested scrolling is off so the inner list does not take part in the outer list's nested
    // scrolling.
    holder.recyclerView.setNestedScrollingEnabled(false);
    holder.recyclerView.setAdapter(this.adapterGroup);
    holder.recyclerView.addOnScrollListener(new ScrollStateListener(this, parent));
    bindSection(holder, parent);
    return holder;
  }

  public static class SectionHolder extends RecyclerView.ViewHolder {
    public final CustomTabLayout customView;
    public final RecyclerView recyclerView;

    public SectionHolder(View itemView) {
      super(itemView);
      this.customView = itemView.findViewById(R.id.tabs);
      this.recyclerView = itemView.findViewById(R.id.recycler_view);
      // Snapping makes each fling stop with one item centred, giving page-by-page paging.
      new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
    }
  }
}
