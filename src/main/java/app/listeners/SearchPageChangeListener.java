/*
 * Page-change listener for the search pager that adapts the search box to the selected tab. On
 * each selection it sets the hint and chooses between results and the empty state. It then
 * restores the query last stored for that page while the query listener is detached.
 */
package app.listeners;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.lapism.searchview.SearchView;
import com.soltator.activities.SearchWineActivity;
import com.soltator.fragments.SearchAllSoltatorFragment;

import d.v.callbacks.SearchQueryListener;

import soltator.web.app.R;

public class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  public final SearchWineActivity activity;

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  public SearchPageChangeListener(SearchWineActivity searchWineActivity) {
    this.activity = searchWineActivity;
  }

  @Override
  public void onPageSelected(int position) {
    // Page 0 searches wines, with a merchant-specific hint when a merchant is set. Page 1 searches
    // the user's own wines, and any other index searches for people.
    if (position == 0) {
      SearchWineActivity searchWineActivity = this.activity;
      if (searchWineActivity.merchant != null) {
        searchWineActivity.searchView.setHint(searchWineActivity.getString(R.string.search_merchant_for_wine));
      } else {
        searchWineActivity.searchView.setHint(searchWineActivity.getString(R.string.search_for_wine));
      }
    } else if (position == 1) {
      SearchWineActivity searchWineActivity = this.activity;
      searchWineActivity.searchView.setHint(searchWineActivity.getString(R.string.search_my_wines));
    } else {
      SearchWineActivity searchWineActivity = this.activity;
      searchWineActivity.searchView.setHint(searchWineActivity.getString(R.string.search_for_someone));
    }
    // Results are shown only when a cached fragment exists for this page and is a
    // SearchAllSoltatorFragment. A page whose fragment is not cached shows the empty state.
    SearchQueryListener searchQueryListener = this.activity.fragmentAdapter.getCachedFragment(position);
    if (searchQueryListener != null && (searchQueryListener instanceof SearchAllSoltatorFragment)) {
      this.activity.showResults();
    } else {
      this.activity.showEmptyState();
    }
    // Swap the query text without notifying the listener
    this.activity.searchView.setOnQueryTextListener(null);
    this.activity.searchView.setText("");
    // queries is indexed by page position, so it needs an entry for every page. Stored text is
    // appended to the cleared edit field rather than set.
    if (!TextUtils.isEmpty(this.activity.queries[position])) {
      SearchWineActivity searchWineActivity = this.activity;
      SearchView searchView = searchWineActivity.searchView;
      CharSequence charSequence = searchWineActivity.queries[position];
      searchView.getSearchEditText().append(charSequence);
    }
    SearchWineActivity searchWineActivity = this.activity;
    // Reattaching is required because the listener was set to null above; without this line later
    // typing would reach no query listener.
    searchWineActivity.searchView.setOnQueryTextListener(searchWineActivity.queryListener);
  }
}
