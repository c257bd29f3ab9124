/*
 * Result callback that removes the row just after a given adapter position, but only when that row
 * exists and has view type 2.
 */
package knowledge.ui.category;

import app.sdk.support.core.common.util.callback.ResultCallback;
import sdk.service.core.knowledge.ui.internal.category.CategoryListAdapter;

public class RemoveArticleCallback implements ResultCallback {

    public final CategoryListAdapter presenter;

    public RemoveArticleCallback(CategoryListAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object adapterIndex) {
        // the row after the given position
        int position = ((Integer) adapterIndex).intValue() + 1;

        // The bounds check covers the last row: with 5 items and index 4, position 5 is out of
        // range and nothing is removed.
        if (position < presenter.items.size()
                && presenter.viewType(position) == 2) {
            presenter.items.remove(position);
            presenter.adapter.notifyItemRangeRemoved(position, 1);
        }
    }
}
