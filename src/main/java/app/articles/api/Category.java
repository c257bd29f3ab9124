package app.articles.api;

/**
 * A data category that an article is filed under.
 */
public interface Category {
}
