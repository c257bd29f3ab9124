/*
 * Builds the request for one article: the builder holds the article id and the offline flag, and
 * the constructor hands the id to ArticleDetailConfig with false as its second argument and keeps
 * only the flag itself.
 */
package sdk.service.core.knowledge.api.request;

import app.articles.config.ArticleDetailConfig;

/**
 * Asks for one article by id, as a link inside an article names it; offlineOnly is set when the
 * device has no connection.
 */
public class ArticleRequest extends ArticleDetailConfig {
    public final boolean offlineOnly;

    public ArticleRequest(Builder builder) {
        super(builder.articleId, false);
        this.offlineOnly = builder.offlineOnly;
    }

    public static class Builder {
        public final String articleId;
        /**
         * Stays false unless setOfflineOnly is called before the builder is passed to the
         * constructor.
         */
        public boolean offlineOnly;

        public Builder(String articleId) {
            this.articleId = articleId;
        }

        public Builder setOfflineOnly(boolean offlineOnly) {
            this.offlineOnly = offlineOnly;
            return this;
        }
    }
}
