/*
 * RecyclerView holder for a category's article block. It looks up the empty-state view, the
 * summary list and the show-more container once. It also keeps the inflater and presenter so that
 * binding code and click listeners can reach them through the holder.
 */
package knowledge.ui.category;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class ArticleListViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout summaryList;
    public final LayoutInflater inflater;
    public final CategoryView presenter;
    public final View emptyView;
    public final View showMoreContainer;

    public ArticleListViewHolder(View itemView,
                                 LayoutInflater inflater,
                                 CategoryView presenter) {
        super(itemView);

        // The lookups run once per holder, so rebinding a recycled row does not search the view
        // tree again.
        emptyView = itemView.findViewById(R.id.knowledge_empty_category);
        summaryList = itemView.findViewById(R.id.knowledge_category_article_summary_list);
        showMoreContainer = itemView.findViewById(R.id.knowledge_category_show_more_container);
        this.inflater = inflater;
        this.presenter = presenter;
    }

}
