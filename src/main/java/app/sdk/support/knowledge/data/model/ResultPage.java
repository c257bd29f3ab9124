/*
 * Page of knowledge search results: implementers supply getArticles and hasNext, and the default
 * methods derive the other flags and aliases from those two.
 */
package app.sdk.support.knowledge.data.model;

import java.util.List;

import app.knowledge.model.Article;

/**
 * One page of articles that a knowledge search returned.
 */
public interface ResultPage {

    List<Article> getArticles();

    /** True when the service holds more articles after this page. */
    boolean hasNext();

    default boolean isLastPage() {
        // The negation of hasNext; isComplete returns the same value.
        return !hasNext();
    }

    default List<Article> getItems() {
        return getArticles();
    }

    default boolean hasMore() {
        return hasNext();
    }

    /** True when no further page is to be asked for. */
    default boolean isComplete() {
        return isLastPage();
    }

    default boolean isEmpty() {
        // getArticles must not return null, since isEmpty is called on the list it returns.
        return getArticles().isEmpty();
    }

    /** True when the service holds a further page (the third flag, as isLastPage and isComplete). */
    default boolean isRetryable() {
        return isLastPage();
    }
}
