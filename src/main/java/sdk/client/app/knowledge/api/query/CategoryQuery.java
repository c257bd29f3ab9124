/*
 * Holds the name and cache flag of a category group request, copied from its builder. The nested
 * CategoryRequestBuilder instead turns its own fields into an ArticleListConfig and runs an
 * article search on the given service.
 */
package sdk.client.app.knowledge.api.query;

import app.articles.config.ArticleListConfig;
import app.config.RequestConfig;
import app.future.Promise;
import app.knowledge.api.KnowledgeService;
import app.sdk.support.knowledge.data.model.ResultPage;

/**
 * Asks for the top categories of a data category group.
 */
public class CategoryQuery implements RequestConfig {
    public final String categoryGroupName;
    public final boolean useCache;

    public CategoryQuery(CategoryGroupRequestBuilder builder) {
        this.categoryGroupName = builder.categoryGroupName;
        this.useCache = builder.useCache;
    }

    public static class CategoryGroupRequestBuilder {
        public final String categoryGroupName;
        public boolean useCache;

        public CategoryGroupRequestBuilder(String categoryGroupName) {
            this.categoryGroupName = categoryGroupName;
        }

        /**
         * Returns the builder itself, to be passed to the CategoryQuery constructor.
         */
        public CategoryGroupRequestBuilder create(boolean useCache) {
            this.useCache = useCache;
            return this;
        }
    }

    /**
     * Asks for a page of the articles of one category: `limit` articles a page (all the service
     * gives when 0), from the category alone (depth 1) or from it and the categories under it.
     */
    public static class CategoryRequestBuilder {
        public String language;
        public String categoryGroupName;
        public String categoryName;
        public int page = 1;
        public int depth = 1;
        public int limit;
        public boolean useCache;

        public CategoryRequestBuilder build(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        /**
         * Builds a fresh config on each call, so the builder can be changed and run again.
         */
        public Promise<ResultPage> execute(KnowledgeService service) {
            ArticleListConfig config = new ArticleListConfig();
            config.categoryGroup = categoryGroupName;
            config.category = categoryName;
            config.pageNumber = page;
            // A limit of 0 or less leaves the config's page size as it was, while a limit of 20
            // sets pageSize to 20.
            if (limit > 0) {
                config.pageSize = limit;
            }
            // Any depth above 1 selects query method 2, and anything else, including 0 or a
            // negative depth, selects method 1: depth 3 gives 2 and depth 1 gives 1.
            config.queryMethod = depth > 1 ? 2 : 1;
            return service.searchArticles(config);
        }
    }
}
