/*
 * Gson-bound page of article summaries with its own URL, the next page's URL and its page number;
 * ArticleQueryMapper parses raw responses into this class and ArticlePageMapper unwraps it. Fields
 * are public and read directly, and nextPageUrl stays null when the JSON omits it.
 */
package app.knowledge.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ArticleListPage {

    @SerializedName("currentPageUrl")
    public String currentPageUrl;

    @SerializedName("nextPageUrl")
    public String nextPageUrl;

    @SerializedName("pageNumber")
    public int pageNumber;

    @SerializedName("articles")
    public List<ArticleSummary> articles;

    /**
     * Lighter list entry with one view count and score instead of the per-channel fields of
     * Article.
     */
    public static class ArticleSummary {
        @SerializedName("id")
        public String articleId;

        @SerializedName("articleNumber")
        public String articleNumber;

        @SerializedName("title")
        public String title;

        @SerializedName("summary")
        public String summary;

        @SerializedName("url")
        public String url;

        @SerializedName("urlName")
        public String urlName;

        @SerializedName("viewCount")
        public int viewCount;

        @SerializedName("viewScore")
        public double viewScore;

        @SerializedName("lastPublishedDate")
        public Date lastPublishedDate;
    }
}
