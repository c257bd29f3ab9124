/*
 * One page holds its entries in articles and the link to the page after it. Entry is also the base
 * of ArticleDetailResponse, so a field added to Entry appears in both models.
 */
package app.articles.remote.response;

import java.util.Date;
import java.util.List;

/**
 * Gson model of one page of the "knowledgeArticles" endpoint; nextPageUrl is null on the last
 * page.
 */
public class ArticleListResponse {
    public List<Entry> articles;
    public String nextPageUrl;

    public static class Entry {
        public String articleId;
        public String slug;
        public String title;
        public String summary;
        public String author;
        public String urlName;
        public int viewCount;
        public double rating;
        public Date publishedDate;
    }
}
