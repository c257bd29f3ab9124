/*
 * Result callback that inserts a stored ResultPage into the list adapter's items just after the
 * position it receives, then reports that single insertion to the RecyclerView adapter.
 */
package knowledge.ui.category;

import app.sdk.support.core.common.util.callback.ResultCallback;
import sdk.service.core.knowledge.ui.internal.category.CategoryListAdapter;
import app.sdk.support.knowledge.data.model.ResultPage;

public class InsertArticleCallback implements ResultCallback {

    public final CategoryListAdapter presenter;
    public final ResultPage article;

    public InsertArticleCallback(CategoryListAdapter presenter, ResultPage article) {
        this.presenter = presenter;
        this.article = article;
    }

    @Override
    public void accept(Object result) {
        // The result must be an Integer; for example, 4 inserts at index 5, directly below that
        // row.
        int position = ((Integer) result).intValue() + 1;
        presenter.items.add(position, article);
        presenter.adapter.notifyItemRangeInserted(position, 1);
    }
}
