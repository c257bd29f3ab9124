/*
 * Holds mutable request settings until execute copies them into a new ArticleListConfig and passes
 * it to the service's searchArticles. By default it asks for page 1.
 */
package sdk.android.service.knowledge.core.request.search;

import app.articles.config.ArticleListConfig;
import app.future.Promise;
import app.knowledge.api.KnowledgeService;
import app.sdk.support.knowledge.data.model.ResultPage;

/**
 * Asks for a page of the articles that match a search text: `pageSize` a page, searched as the
 * query method `mode` says (1 the categories below, 2 above and below).
 */
public class SearchRequestBuilder {
    public CharSequence query;
    public int page = 1;
    public int pageSize = 20;
    public int mode = 1;
    /** Whether the answer is for a phone's narrow list. */
    public boolean compact;

    /**
     * Returns this, so other settings can be chained after it.
     */
    public SearchRequestBuilder create(boolean compact) {
        this.compact = compact;
        return this;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Each call builds a fresh config from the current fields. Raising page from 1 to 2 between
     * calls therefore asks for the next page with the same query, size and mode; a query never set
     * is passed as null.
     */
    public Promise<ResultPage> execute(KnowledgeService service) {
        ArticleListConfig config = new ArticleListConfig();
        config.query = query;
        config.pageNumber = page;
        config.pageSize = pageSize;
        config.queryMethod = mode;
        return service.searchArticles(config);
    }
}
