/*
 * Maps between the nine summary columns of KnowledgeArticle and ArticleSummary; the read jobs and
 * the save jobs both use it.
 */
package app.articles.local.jobs;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

import app.articles.model.ArticleSummary;

/**
 * Reads and writes the summary columns of a KnowledgeArticle row.
 */
public class ArticleRows {
    /**
     * readSummary reads these columns by index 0 to 8, and ReadArticleJob appends its own columns
     * from index 9, so the order and count here must stay as they are.
     */
    public static final String SUMMARY_COLUMNS = "id, slug, title, summary, author, url_name, view_count, rating, published_on";

    public static ArticleSummary readSummary(Cursor c) {
        return new ArticleSummary(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getString(5), c.getInt(6), c.getDouble(7), c.isNull(8) ? null : new Date(c.getLong(8)));
    }

    public static ContentValues summaryValues(ArticleSummary a) {
        ContentValues values = new ContentValues();
        values.put("id", a.articleId);
        values.put("slug", a.slug);
        values.put("title", a.title);
        values.put("summary", a.summary);
        values.put("author", a.author);
        values.put("url_name", a.urlName);
        values.put("view_count", a.viewCount);
        values.put("rating", a.rating);
        // Dates are stored as epoch milliseconds and a missing date as SQL NULL, which readSummary
        // turns back into null.
        values.put("published_on", a.publishedDate == null ? null : a.publishedDate.getTime());
        return values;
    }
}
