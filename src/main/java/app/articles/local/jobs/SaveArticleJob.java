/*
 * Writes one article: its summary, body, revision, dates and categories are upserted into
 * KnowledgeArticle by id, and then its attribute rows are replaced as a whole.
 */
package app.articles.local.jobs;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

import app.articles.api.CaseData;
import app.articles.model.ArticleCategory;
import app.articles.model.ArticleDetails;
import app.database2.SqlHelper;
import app.database2.TransactionTask;

/**
 * Keeps an article that the service sent, with its body and attribute fields.
 */
public class SaveArticleJob implements TransactionTask.DatabaseWriter {
    public final CaseData article;

    public SaveArticleJob(CaseData article) {
        this.article = article;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // Only ArticleDetails can be saved; any other CaseData implementation makes this cast
        // throw ClassCastException.
        ArticleDetails details = (ArticleDetails) article;
        ContentValues values = ArticleRows.summaryValues(details);
        values.put("body", details.body);
        values.put("revision", details.revision);
        // Dates are written as epoch milliseconds, the form that ReadArticleJob.date reads back.
        values.put("created_on", details.createdDate == null ? null : details.createdDate.getTime());
        values.put("updated_on", details.updatedDate == null ? null : details.updatedDate.getTime());
        putCategory(values, "category", details.category);
        putCategory(values, "parent_category", details.parentCategory);
        SqlHelper.upsert(db, "KnowledgeArticle", values, SqlHelper.toPlaceholder("id"), details.articleId);
        // Deleting every attribute row of the article first means the inserts leave exactly the
        // latest set, with no stale or doubled fields.
        db.delete("KnowledgeArticleAttribute", SqlHelper.toPlaceholder("article_id"), new String[]{details.articleId});
        for (CaseData.Attribute attribute : details.getAttachments()) {
            ContentValues row = new ContentValues();
            row.put("article_id", details.articleId);
            row.put("key", attribute.getKey());
            row.put("name", attribute.getName());
            row.put("value", attribute.getValue());
            row.put("type", attribute.getType());
            db.insert("KnowledgeArticleAttribute", null, row);
        }
    }

    public static void putCategory(ContentValues values, String prefix, ArticleCategory category) {
        // A null category writes NULL to both columns, which clears any category kept earlier;
        // e.g. the prefix parent_category fills parent_category_key and parent_category_label.
        values.put(prefix + "_key", category == null ? null : category.key);
        values.put(prefix + "_label", category == null ? null : category.label);
    }
}
