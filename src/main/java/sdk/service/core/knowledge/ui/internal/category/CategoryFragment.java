/*
 * Shows the knowledge home screen and lets the presenter drive it through CategoryScreen.
 * createView inflates the layout, wires the list to the adapter and the error view to a reload
 * listener, and only then attaches the presenter. The presenter then calls back into showState,
 * setCategories, expandCategory and collapseCategory, which turn into visibility changes or
 * adapter updates. onTearDown detaches the presenter again, so its calls must happen between those
 * two points.
 */
package sdk.service.core.knowledge.ui.internal.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.sdk.support.knowledge.data.model.ResultPage;
import app.sdk.support.core.common.util.callback.ResultCallback;
import app.ui.scene.presenter.BaseFragment2;
import d.a.a.e.b.j.items.ArticleItem;
import knowledge.ui.category.CategoryScreen;
import knowledge.ui.category.CategoryView;
import knowledge.ui.category.InsertArticleCallback;
import knowledge.ui.category.ReloadClickListener;
import knowledge.ui.category.RemoveArticleCallback;
import knowledge.ui.category.StateViewHolder;
import soltator.web.app.R;

/**
 * The knowledge home: the top categories of the group, each expandable to its first articles, with
 * the states of loading (0), shown (1), empty (2), failed (3) and no connection (4).
 */
public class CategoryFragment extends BaseFragment2 implements CategoryScreen {
    public final CategoryView presenter;
    public final CategoryListAdapter adapter;
    public View root;
    public RecyclerView list;
    public View progressView;
    public View emptyView;
    public View errorView;

    public CategoryFragment(CategoryView presenter, CategoryListAdapter adapter) {
        this.presenter = presenter;
        this.adapter = adapter;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field is set here, so getContext, showState and the callbacks below fail with
        // a null view if called before createView.
        root = inflater.inflate(R.layout.knowledge_fragment_category, container, false);
        list = root.findViewById(R.id.knowledge_category_list);
        progressView = root.findViewById(R.id.knowledge_indeterminate_progress);
        emptyView = root.findViewById(R.id.knowledge_empty_category);
        errorView = root.findViewById(R.id.knowledge_error);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        list.setAdapter(adapter.adapter);
        // The reload listener wraps the error view and the presenter, so a tap on the error state
        // goes back to the presenter.
        errorView.setOnClickListener(new ReloadClickListener(new StateViewHolder(errorView, presenter)));
        // Attaching comes last because the presenter may call showState at once, and showState
        // needs all four views found above.
        presenter.attachView(this);
        return root;
    }

    @Override
    public void onTearDown() {
        presenter.detachView(this);
    }

    @Override
    public Context getContext() {
        // Comes from the inflated root, so it is only available after createView.
        return root.getContext();
    }

    @Override
    public void showState(int state) {
        // Exactly one view is visible for 0, 1 and 2; both 3 and 4 show the same error view, e.g.
        // state 4 hides the list, progress and empty views and shows errorView. A value below 0
        // hides all four.
        list.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        progressView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state >= 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void collapseCategory(ArticleItem category) {
        // The row is looked up by category name at call time, and the callback receives that row
        // index.
        ResultCallback callback = new RemoveArticleCallback(adapter);
        callback.accept(adapter.positionOf(category));
    }

    @Override
    public void expandCategory(ArticleItem category, ResultPage summaries) {
        // The page of summaries goes into the callback, which receives the category's current row
        // from positionOf.
        ResultCallback callback = new InsertArticleCallback(adapter, summaries);
        callback.accept(adapter.positionOf(category));
    }

    @Override
    public void setCategories(List<ArticleItem> categories) {
        // Replaces every row, including any open article rows, with the new category rows.
        adapter.setCategories(categories);
    }
}
