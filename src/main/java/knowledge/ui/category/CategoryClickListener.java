/*
 * Click handler for one category entry; each tap passes that item to the presenter held by the
 * row's ArticleListViewHolder.
 */
package knowledge.ui.category;

import android.view.View;

import d.a.a.e.b.j.items.ArticleItem;

public class CategoryClickListener implements View.OnClickListener {

    public final ArticleListViewHolder holder;
    public final ArticleItem category;

    public CategoryClickListener(ArticleListViewHolder holder, ArticleItem category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.openCategory(category);
    }
}
