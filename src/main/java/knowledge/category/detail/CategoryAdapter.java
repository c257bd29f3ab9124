/*
 * Lays out one flat list of rows for a category screen: article rows first, then an optional
 * show-more row, then a header and subcategory rows when any subcategories exist. The owner fills
 * the public lists and the hasShowMore flag and sends change notifications itself.
 * getItemViewType, getItemCount and bindViewHolder all derive positions from those same three
 * values, so all three must be updated before a notification. createViewHolder inflates the layout
 * for each type and hands every holder the shared listener.
 */
package knowledge.category.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.knowledge.model.Article;
import soltator.web.app.R;
import com.salesforce.android.knowledge.ui.internal.views.ArticleItemView;
import d.a.a.e.b.j.items.ArticleItem;
import knowledge.ui.recycler.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for a category's {@link Article}s, an optional show-more row,
 * a category header and the subcategory {@link ArticleItem}s.
 */
public class CategoryAdapter extends BindingAdapter<RecyclerView.ViewHolder> {
    public final List<Article> articles = new ArrayList<>();
    public final List<ArticleItem> categories = new ArrayList<>();
    public final CategoryItemListener listener;
    /**
     * Adds one row at index articles.size(), directly after the last article.
     */
    public boolean hasShowMore = false;

    public CategoryAdapter(CategoryItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 articles, show-more on and 2 subcategories, positions 0 to 2 are
        // articles, 3 is show-more, 4 the header and 5 to 6 subcategories.
        if (position < articles.size()) {
            return CategoryItemViewHolder.DEFAULT_VIEW_TYPE;
        } else if (position == articles.size() && hasShowMore) {
            return 1; // Show More
        } else if (position == articles.size() ||
                (position == articles.size() + 1 && hasShowMore)) {
            // Without show-more the header sits at articles.size(); with it, the header moves to
            // articles.size() + 1.
            return 2; // Category Header
        } else {
            return 3; // Category Item
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Types 1 and 2 carry no item and need no binding, so only types 0 and 3 are handled.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case CategoryItemViewHolder.DEFAULT_VIEW_TYPE: {
                CategoryItemViewHolder.ArticleViewHolder articleViewHolder = (CategoryItemViewHolder.ArticleViewHolder) holder;
                articleViewHolder.item = articles.get(position);
                articleViewHolder.bindArticle();
                break;
            }
            case 3: {
                CategoryItemViewHolder.CategoryViewHolder categoryViewHolder = (CategoryItemViewHolder.CategoryViewHolder) holder;
                if (hasShowMore) {
                    // The offset skips the articles, the show-more row and the header; in the
                    // example above, position 5 maps to 5 - (3 + 2) = 0, the first subcategory.
                    categoryViewHolder.item = categories.get(position - (articles.size() + 2));
                } else {
                    categoryViewHolder.item = categories.get(position - (articles.size() + 1));
                }
                categoryViewHolder.bindCategory();
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = articles.size() + categories.size();
        if (hasShowMore) {
            count += 1; // Show More
        }
        // The header is counted only when at least one subcategory exists, so an empty subcategory
        // list adds no rows; in the example the count is 3 + 2 + 1 + 1 = 7.
        if (categories.size() > 0) {
            count += 1; // Category Header
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            // Case 0 equals CategoryItemViewHolder.DEFAULT_VIEW_TYPE, the article row type
            // returned by getItemViewType.
            case 0:
                ArticleItemView articleItemView = (ArticleItemView) inflater.inflate(R.layout.knowledge_article_item, parent, false);
                return new CategoryItemViewHolder.ArticleViewHolder(listener, articleItemView);
            case 1:
                View showMoreView = inflater.inflate(R.layout.knowledge_cd_showmore_item, parent, false);
                return new CategoryItemViewHolder.ShowMoreViewHolder(listener, showMoreView);
            case 2:
                View headerView = inflater.inflate(R.layout.knowledge_cd_category_header, parent, false);
                return new CategoryItemViewHolder.CategoryHeaderViewHolder(listener, headerView);
            case 3:
                View categoryView = inflater.inflate(R.layout.knowledge_cd_category_item, parent, false);
                return new CategoryItemViewHolder.CategoryViewHolder(listener, categoryView);
            default:
                // Reached only for view types outside 0 to 3, none of which getItemViewType
                // returns.
                throw new IllegalArgumentException("Unknown viewType");
        }
    }
}
