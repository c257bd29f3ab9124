/*
 * Immutable request settings: the id of the article to fetch and the extras flag, both fixed when
 * the object is constructed.
 */
package app.articles.config;

import app.config.RequestConfig;

/**
 * Asks for one article by id; withExtras waits for the article's extra step before answering.
 */
public class ArticleDetailConfig implements RequestConfig {
    public final String articleId;
    public final boolean withExtras;

    public ArticleDetailConfig(String articleId, boolean withExtras) {
        this.articleId = articleId;
        this.withExtras = withExtras;
    }
}
