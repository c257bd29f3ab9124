/*
 * A database query for the QueryTask. It lists the kept child categories of query.categoryGroup
 * under query.categoryName, or the group's top categories when that name is null, through
 * CategoryRequest.readChildren, and wraps them in an ArticleList.
 */
package sdk.client.app.knowledge.api.internal.data;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.QueryTask;
import sdk.client.app.knowledge.api.internal.request.CategoryRequest;
import sdk.client.app.knowledge.api.model.ArticleList;
import sdk.client.app.knowledge.api.query.ArticleSearchQuery;

/**
 * Reads the kept categories under a category of a group (the group's top categories when no
 * category is named).
 */
public class ArticleSearchRequest implements QueryTask.DatabaseQuery<ArticleList> {
    public final ArticleSearchQuery query;

    public ArticleSearchRequest(ArticleSearchQuery query) {
        this.query = query;
    }

    @Override
    public ArticleList run(SQLiteDatabase db) {
        return new ArticleList(CategoryRequest.readChildren(db, query.categoryGroup, query.categoryName));
    }
}
