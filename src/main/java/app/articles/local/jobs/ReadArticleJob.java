/*
 * Local query for one article: it first collects the article's rows from the attribute table, then
 * selects the article row with its body, revision, dates and category columns, and builds an
 * ArticleDetails from both results.
 */
package app.articles.local.jobs;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import analytics.error.NotFoundException;
import app.articles.api.CaseData;
import app.articles.config.ArticleDetailConfig;
import app.articles.model.ArticleCategory;
import app.articles.model.ArticleDetails;
import app.database2.QueryTask;
import app.database2.SqlHelper;

/**
 * Reads a kept article with its body and attribute fields; an article kept without its body, or
 * not kept at all, is not found.
 */
public class ReadArticleJob implements QueryTask.DatabaseQuery<CaseData> {
    public final ArticleDetailConfig config;

    public ReadArticleJob(ArticleDetailConfig config) {
        this.config = config;
    }

    @Override
    public CaseData run(SQLiteDatabase db) {
        List<ArticleDetails.ArticleAttribute> attributes = new ArrayList<>();
        // Attributes are read before the article itself, so this query still runs for an unknown
        // id before NotFoundException is thrown; the rows come back in no set order.
        try (Cursor cursor = SqlHelper.query(db,
                "SELECT key, name, value, type FROM KnowledgeArticleAttribute WHERE article_id = ?", config.articleId)) {
            while (cursor.moveToNext()) {
                attributes.add(new ArticleDetails.ArticleAttribute(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getInt(3)));
            }
        }
        try (Cursor c = SqlHelper.query(db, "SELECT " + ArticleRows.SUMMARY_COLUMNS
                + ", body, revision, created_on, updated_on, category_key, category_label, parent_category_key, "
                + "parent_category_label FROM KnowledgeArticle WHERE id = ? AND body IS NOT NULL", config.articleId)) {
            // A miss is thrown instead of returned as null, so callers must handle it as a
            // failure.
            if (!c.moveToFirst()) {
                throw new NotFoundException();
            }
            // Index 9 onward follows the SELECT above: body, revision, created, updated, then the
            // key and label of the category and then of the parent category.
            return new ArticleDetails(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getInt(6), c.getDouble(7), date(c, 8), c.getString(9), c.getInt(10), date(c, 11),
                    date(c, 12), category(c.getString(13), c.getString(14)), category(c.getString(15), c.getString(16)),
                    attributes);
        }
    }

    public static Date date(Cursor c, int column) {
        return c.isNull(column) ? null : new Date(c.getLong(column));
    }

    public static ArticleCategory category(String key, String label) {
        // A missing key yields no category even when a label is stored; the other three fields are
        // always null here.
        return key == null ? null : new ArticleCategory(key, label, null, null, null);
    }
}
