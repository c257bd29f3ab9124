/*
 * Builds the category detail screen: a collapsing toolbar with a header image and title above a
 * RecyclerView fed by the category adapter, plus progress, empty and error views. createView binds
 * every view, wires the adapter's delegate and the scroll listener, then attaches the listener.
 * The listener then calls back into setHeaderText, setHeaderImage, showContent and showState.
 * showContent replaces the adapter's lists and sends the matching notifications itself.
 * onSaveState and onRestoreState carry the layout manager state and the scroll listener's vertical
 * offset across recreation.
 */
package knowledge.category.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.knowledge.model.Article;
import com.google.android.material.appbar.AppBarLayout;
import soltator.web.app.R;
import com.salesforce.android.knowledge.ui.internal.views.TintedCollapsingToolbarLayout;
import d.a.a.e.b.j.items.ArticleItem;
import knowledge.ui.recycler.DividerDecoration;
import knowledge.ui.recycler.InfiniteScrollListener;
import knowledge.ui.toolbar.BaseFragment;

import java.util.List;

/**
 * Shows a category's articles and subcategories below a collapsing header.
 */
public class CategoryDetailFragment extends BaseFragment implements CategoryDetailView {
    public final CategoryAdapter adapter;
    public final InfiniteScrollListener scrollListener;
    public final CategoryItemListener listener;

    public ImageView headerImage;
    public TintedCollapsingToolbarLayout collapsingToolbar;
    public View rootView;
    public RecyclerView recyclerView;
    public View progressView;
    public View emptyView;
    public View errorView;
    public AppBarLayout appBarLayout;

    public CategoryDetailFragment(CategoryItemListener listener, CategoryAdapter adapter, InfiniteScrollListener scrollListener) {
        super(listener);

        this.listener = listener;
        this.adapter = adapter;
        this.scrollListener = scrollListener;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.knowledge_fragment_category_detail, container, false);
        appBarLayout = rootView.findViewById(R.id.knowledge_category_detail_app_bar_layout);
        collapsingToolbar = rootView.findViewById(R.id.knowledge_category_detail_collapse_toolbar);
        headerImage = rootView.findViewById(R.id.knowledge_category_detail_header_image);
        recyclerView = rootView.findViewById(R.id.knowledge_category_detail_body);
        progressView = rootView.findViewById(R.id.knowledge_indeterminate_progress);
        emptyView = rootView.findViewById(R.id.knowledge_empty_category);
        errorView = rootView.findViewById(R.id.knowledge_error);

        // Each row is separated by the border drawable, applied as an item decoration.
        DividerDecoration divider = new DividerDecoration(rootView.getContext().getDrawable(R.drawable.knowledge_background_border));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // The RecyclerView gets the delegate, so all change notifications must go through
        // adapter.adapter.
        recyclerView.setAdapter(adapter.adapter);
        recyclerView.addOnScrollListener(scrollListener);

        // Posting defers the toolbar's layout request until the view's queued work runs, after
        // this method has returned.
        collapsingToolbar.post(new LayoutRequestRunnable(this));

        // Attached last because the listener calls straight back into this view, which needs every
        // field above already set.
        listener.attachView(this);
        return rootView;
    }

    @Override
    public Context getContext() {
        // Valid only after createView has set rootView.
        return rootView.getContext();
    }

    @Override
    public void setHeaderImage(Drawable background) {
        headerImage.setImageDrawable(background);
    }

    @Override
    public void setHeaderText(String text) {
        collapsingToolbar.setTitle(text);
    }

    @Override
    public void showContent(List<Article> articles, List<ArticleItem> items, boolean hasMore) {
        adapter.articles.clear();
        adapter.articles.addAll(articles);
        adapter.adapter.notifyDataSetChanged();

        // An empty subcategory list leaves the subcategories shown earlier in place instead of
        // clearing them.
        if (items.size() != 0) {
            adapter.categories.clear();
            adapter.categories.addAll(items);
            adapter.adapter.notifyDataSetChanged();
        }

        // The show-more row sits at index articles.size(), right after the new articles, so only
        // that one position is reported removed or inserted when the flag flips; if the flag is
        // unchanged, no extra notification is sent.
        boolean showingMore = adapter.hasShowMore;
        if (showingMore && !hasMore) {
            adapter.hasShowMore = false;
            adapter.adapter.notifyItemRangeRemoved(adapter.articles.size(), 1);
        } else if (!showingMore && hasMore) {
            adapter.hasShowMore = true;
            adapter.adapter.notifyItemRangeInserted(adapter.articles.size(), 1);
        }
    }

    @Override
    public void showState(int state) {
        // State 0 shows progress, 1 the list, 2 the empty view and 3 the error view; any other
        // value hides all four.
        progressView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while it is hidden.
        recyclerView.setVisibility(state == 1 ? View.VISIBLE : View.INVISIBLE);
        emptyView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);

        // Collapses the app bar for every state except 1, whenever the list is not shown.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            appBarLayout.setExpanded(false);
        }
    }

    @Override
    public Toolbar getToolbar() {
        // Looked up from rootView on every call instead of being cached.
        return rootView.findViewById(R.id.knowledge_category_detail_toolbar);
    }

    @Override
    public void onTearDown() {
        // Halts any running fling before the listener lets go of this view.
        recyclerView.stopScroll();
        listener.detachView(this);
    }

    @Override
    public void onSaveState(Bundle outState) {
        // These two keys are the ones onRestoreState reads back.
        outState.putParcelable("layout_manager_state",
                recyclerView.getLayoutManager().onSaveInstanceState());
        outState.putInt("scroll_position_y_state", scrollListener.scrollY);
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        // An empty bundle means nothing was saved, so the app bar and scroll state stay untouched.
        if (savedState.isEmpty()) {
            return;
        }

        final Parcelable layoutState = savedState.getParcelable("layout_manager_state");

        scrollListener.restoreState(savedState);
        // A positive restored offset means the list was scrolled, so the app bar starts collapsed,
        // without animation.
        if (scrollListener.scrollY > 0) {
            this.appBarLayout.setExpanded(false, false);
        }

        final RecyclerView recycler = recyclerView;
        // Defers restoring the layout manager state until the list has processed its queued work.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recycler.getLayoutManager().onRestoreInstanceState(layoutState);
            }
        });
    }
}
