/*
 * Mutable list request settings with these defaults: page 1, 20 per page, queryMethod 1 and
 * sortOrder 0, which means descending. Pages are counted from 1.
 */
package app.articles.config;

import app.config.RequestConfig;

/**
 * Asks for one page of articles: optionally of one category of a category group and matching a
 * search text, sorted ascending (sortOrder 1) or descending, searched below (queryMethod 1) or
 * above and below (2) the category.
 */
public class ArticleListConfig implements RequestConfig {
    public String categoryGroup;
    public String category;
    public CharSequence query;
    public int sortOrder;
    public int queryMethod = 1;
    public int pageNumber = 1;
    public int pageSize = 20;
}
