/*
 * Click handler for a category header. It asks the presenter to toggle the category, then sets the
 * dropdown icon's content description to match the new state.
 */
package knowledge.ui.category;

import android.content.Context;
import android.view.View;

import d.a.a.e.b.j.items.ArticleItem;

import soltator.web.app.R;

public class ExpandClickListener implements View.OnClickListener {

    public final Context context;
    public final CategoryViewHolder holder;
    public final ArticleItem category;

    public ExpandClickListener(CategoryViewHolder holder, ArticleItem category,
                               Context context) {
        this.holder = holder;
        this.category = category;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.toggleCategory(category);

        // Read after toggleCategory so it reflects the state that call just set.
        if (holder.presenter.isExpanded(category)) {
            holder.dropdownIcon.setContentDescription(context.getString(R.string.knowledge_home_expanded));
        } else {
            holder.dropdownIcon.setContentDescription(context.getString(R.string.knowledge_home_expand));
        }
    }
}
