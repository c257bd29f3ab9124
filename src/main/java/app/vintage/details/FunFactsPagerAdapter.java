/*
 * Pages through a wine style's fun facts, one inflated page per list entry, each showing its fact
 * wrapped in double quotes. Pages are added to the container when created and removed when
 * destroyed. The page view itself is the key object.
 */
package app.vintage.details;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.soltator.databasemanager.vivinomodels.WineStyleFacts;

import app.util.AppUtils;

import java.util.List;

import soltator.web.app.R;

public class FunFactsPagerAdapter extends PagerAdapter {
  public final WineStyleAdapter host;
  /**
   * Raw list whose elements are cast to WineStyleFacts when a page is built. Its size is the page
   * count, so it must not be null when the pager asks for the count.
   */
  public final List facts;

  public FunFactsPagerAdapter(WineStyleAdapter host, List facts) {
    this.host = host;
    this.facts = facts;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    View wtf = (View)object;
    container.removeView(wtf);
  }

  @Override
  public int getCount() {
    return this.facts.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = LayoutInflater.from(this.host.activity)
      .inflate(R.layout.wine_style_page_interesting_facts_item, container, false);

    TextView textView = (TextView)view.findViewById(R.id.textView);
    List list = this.facts;
    if (list != null && list.size() > 0) {
      // For example, a fact reading Grows on chalk is shown with a double-quote character on each
      // side.
      textView.setText(AppUtils.newBuilderWith("\"")
        .append(((WineStyleFacts)this.facts.get(position)).getFact()).append("\"")
        .toString());
    }

    container.addView(view);
    return view;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Identity check works because instantiateItem returns the page view itself as its key.
    return view == object;
  }

  @Override
  public Parcelable saveState() {
    // No state is saved, so the pager keeps nothing of this adapter across a state restore.
    return null;
  }
}
