/*
 * Holds a group, a category name and the cache flag, copied from a builder that is filled,
 * returned by build(useCache) and then passed to the constructor.
 */
package sdk.client.app.knowledge.api.query;

/**
 * Asks for the categories under a category of a data category group; with useCache the answer
 * comes from the kept data only.
 */
public class ArticleSearchQuery {
    public final String categoryGroup;
    /**
     * Null asks for the group's top categories, since readChildren treats a null parent that way.
     */
    public final String categoryName;
    public final boolean useCache;

    public ArticleSearchQuery(ArticleSearchRequestBuilder builder) {
        this.categoryGroup = builder.categoryGroup;
        this.categoryName = builder.categoryName;
        this.useCache = builder.useCache;
    }

    public static class ArticleSearchRequestBuilder {
        public final String categoryGroup;
        public final String categoryName;
        public boolean useCache;

        public ArticleSearchRequestBuilder(String categoryGroup, String categoryName) {
            this.categoryGroup = categoryGroup;
            this.categoryName = categoryName;
        }

        /**
         * Returns the builder itself, not a query.
         */
        public ArticleSearchRequestBuilder build(boolean useCache) {
            this.useCache = useCache;
            return this;
        }
    }
}
