package knowledge.ui.category;

import app.market.adapters.ResultCallback;
import app.sdk.support.knowledge.data.model.ResultPage;

public class InsertArticleCallback implements ResultCallback {

    public final CategoryListPresenter presenter;
    public final ResultPage article;

    public InsertArticleCallback(CategoryListPresenter presenter, ResultPage article) {
        this.presenter = presenter;
        this.article = article;
    }

    @Override
    public void accept(Object result) {
        // The result must be an Integer, otherwise the cast throws. The page goes into the row
        // after it: result 3 inserts at 4.
        int position = ((Integer) result).intValue() + 1;
        presenter.items.add(position, article);
        presenter.adapter.notifyItemRangeInserted(position, 1);
    }
}
