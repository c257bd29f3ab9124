/*
 * Shows the knowledge home list from one mixed items list, where ArticleItem entries are category
 * rows and the entries after them are pages of articles or null. viewType picks the row kind from
 * the item's class, createViewHolder inflates the matching layout, and bindViewHolder fills it,
 * reading the presenter for the expanded state and article icons. positionOf lets the fragment's
 * insert and remove callbacks find a category's row. setCategories resets the list to category
 * rows only.
 */
package sdk.service.core.knowledge.ui.internal.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.knowledge.ui.internal.views.ArticleItemView;

import java.util.ArrayList;
import java.util.List;

import app.knowledge.model.Article;
import app.sdk.support.knowledge.data.model.ResultPage;
import d.a.a.e.b.j.items.ArticleItem;
import knowledge.ui.category.ArticleClickListener;
import knowledge.ui.category.ArticleListViewHolder;
import knowledge.ui.category.CategoryClickListener;
import knowledge.ui.category.CategoryView;
import knowledge.ui.category.CategoryViewHolder;
import knowledge.ui.category.ExpandClickListener;
import knowledge.ui.recycler.BindingAdapter;
import soltator.web.app.R;

/**
 * The rows of the knowledge home: one row per top category (type 1); an expanded category is
 * followed by a row of its first articles (type 2), whose "show more" opens the category.
 */
public class CategoryListAdapter extends BindingAdapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    public final CategoryView presenter;
    /**
     * Holds ArticleItem categories and, right after an expanded one, its ResultPage or null; the
     * page row always directly follows its category.
     */
    public final List<Object> items = new ArrayList<>();

    public CategoryListAdapter(LayoutInflater inflater, CategoryView presenter) {
        this.inflater = inflater;
        this.presenter = presenter;
    }

    /**
     * Any item that is not an ArticleItem, a null included, counts as type 2.
     */
    public int viewType(int position) {
        // A category opened before its articles arrived is followed by an empty (null) page row.
        return items.get(position) instanceof ArticleItem ? 1 : 2;
    }

    /**
     * The row of the category of that name: a reload makes new items, and the open category may be
     * one of the list before (-1 when none).
     */
    public int positionOf(ArticleItem category) {
        // Scans from the top and returns the first match; each stored category's name must be
        // non-null, since equals is called on it.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ArticleItem && ((ArticleItem) items.get(i)).name.equals(category.name)) {
                return i;
            }
        }
        return -1;
    }

    public void setCategories(List<ArticleItem> categories) {
        // Clearing drops page rows as well, so after this call the list holds only the given
        // categories.
        items.clear();
        items.addAll(categories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Only type 2 gets the articles layout; any other type gets a category row.
        if (viewType == 2) {
            return new ArticleListViewHolder(inflater.inflate(R.layout.knowledge_category_articles, parent, false), inflater,
                    presenter);
        }
        return new CategoryViewHolder(inflater.inflate(R.layout.knowledge_category_item, parent, false), presenter);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // The branch follows the holder's class, which matches the item type because
        // createViewHolder chose the holder from viewType.
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            ArticleItem category = (ArticleItem) items.get(position);
            // The subtitle is shown when set, otherwise the name.
            categoryHolder.categoryName.setText(category.subtitle != null ? category.subtitle : category.name);
            categoryHolder.categoryImage.setImageDrawable(category.getIcon(context));
            boolean expanded = presenter.isExpanded(category);
            // The arrow turns 180 degrees when the presenter reports the category expanded, and
            // its spoken description switches to match.
            categoryHolder.dropdownIcon.setRotation(expanded ? 180 : 0);
            categoryHolder.dropdownIcon.setContentDescription(
                    context.getString(expanded ? R.string.knowledge_home_expanded : R.string.knowledge_home_expand));
            // One listener serves both the arrow and the whole row, so a tap on either toggles the
            // category.
            ExpandClickListener expand = new ExpandClickListener(categoryHolder, category, context);
            categoryHolder.dropdownIcon.setOnClickListener(expand);
            categoryHolder.itemView.setOnClickListener(expand);
        } else {
            ArticleListViewHolder listHolder = (ArticleListViewHolder) holder;
            ResultPage page = (ResultPage) items.get(position);
            // A page row sits right after its category, so for a page at row 3 the category is the
            // ArticleItem at row 2.
            ArticleItem category = (ArticleItem) items.get(position - 1);
            // Holders are reused, so rows added by an earlier bind are cleared before this page's
            // articles go in.
            listHolder.summaryList.removeAllViews();
            // A null page leaves the list empty and hides both the empty notice and the show-more
            // link.
            if (page == null) {
                listHolder.emptyView.setVisibility(View.GONE);
                listHolder.showMoreContainer.setVisibility(View.GONE);
                return;
            }
            for (Article article : page.getArticles()) {
                ArticleItemView row = (ArticleItemView) listHolder.inflater.inflate(R.layout.knowledge_article_item,
                        listHolder.summaryList, false);
                row.setArticleContent(article, presenter.getIconDrawable(article));
                row.setOnClickListener(new ArticleClickListener(listHolder, article));
                listHolder.summaryList.addView(row);
            }
            // An empty page shows the empty notice; a page with articles hides it.
            listHolder.emptyView.setVisibility(page.getArticles().isEmpty() ? View.VISIBLE : View.GONE);
            // Show more is visible when the page reports isComplete or hasMore, and its listener
            // opens the category given by the row above.
            listHolder.showMoreContainer.setVisibility(page.isComplete() || page.hasMore() ? View.VISIBLE : View.GONE);
            listHolder.showMoreContainer.setOnClickListener(new CategoryClickListener(listHolder, category));
        }
    }
}
