/*
 * Gives each adapter row a holder that keeps the shared listener and a mutable item. The article
 * and subcategory holders fill their views from the item and pass that item on when clicked. The
 * show-more holder only forwards clicks, and the header holder does neither. The adapter must set
 * item before calling a bind method, because binding and clicks both read it at that moment.
 */
package knowledge.category.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.knowledge.model.Article;
import soltator.web.app.R;
import com.salesforce.android.knowledge.ui.internal.views.ArticleItemView;
import d.a.a.e.b.j.items.ArticleItem;

/**
 * A simple {@link androidx.recyclerview.widget.RecyclerView.ViewHolder}
 * implementation that updates the respecting view based on its subtype.
 *
 * @param <T>         The type of item bound to the holder.
 */
public abstract class CategoryItemViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * The adapter returns and switches on this value for article rows.
     */
    public static final int DEFAULT_VIEW_TYPE = 0;

    public final CategoryItemListener listener;
    public T item;

    public CategoryItemViewHolder(CategoryItemListener listener, View view) {
        super(view);
        this.listener = listener;
    }

    public static class ArticleViewHolder extends CategoryItemViewHolder<Article> implements View.OnClickListener {
        public ArticleViewHolder(CategoryItemListener listener, ArticleItemView view) {
            super(listener, view);
            // The holder itself handles clicks, so a click reports whatever item was bound last.
            view.setOnClickListener(this);
        }

        /**
         * The icon is fetched through the listener on every bind.
         */
        public void bindArticle() {
            ((ArticleItemView) itemView).setArticleContent(item, listener.loadArticleIcon(item));
        }

        @Override
        public void onClick(View v) {
            listener.openArticle(item);
        }
    }

    public static class CategoryViewHolder extends CategoryItemViewHolder<ArticleItem> implements View.OnClickListener {
        public CategoryViewHolder(CategoryItemListener listener, View view) {
            super(listener, view);
            view.setOnClickListener(this);
        }

        public void bindCategory() {
            // The label is looked up on every bind rather than cached.
            TextView label = itemView.findViewById(R.id.knowledge_category_category_label);
            label.setText(item.subtitle);
        }

        @Override
        public void onClick(View v) {
            listener.onCategoryClick(item);
        }
    }

    public static class ShowMoreViewHolder extends CategoryItemViewHolder<Void> implements View.OnClickListener {
        public ShowMoreViewHolder(CategoryItemListener listener, View view) {
            super(listener, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Carries no item; the listener decides which category page to open.
            listener.openCategoryPage();
        }
    }

    public static class CategoryHeaderViewHolder extends CategoryItemViewHolder<Void> {
        public CategoryHeaderViewHolder(CategoryItemListener listener, View view) {
            super(listener, view);
        }
    }
}
