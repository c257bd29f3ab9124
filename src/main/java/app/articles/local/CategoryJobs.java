/*
 * Holds database writers for TransactionTask that maintain the link table between categories and
 * the articles each category lists.
 */
package app.articles.local;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.List;

import app.database2.SqlHelper;
import app.database2.TransactionTask;
import app.knowledge.model.Article;
import app.sdk.support.knowledge.data.model.ResultPage;

/**
 * Database jobs about the articles that a category lists.
 */
public class CategoryJobs {

    /** Keeps which articles of a page the category lists, in the page's order. */
    public static class SaveArticles implements TransactionTask.DatabaseWriter {
        public final String category;
        public final ResultPage page;

        public SaveArticles(String category, ResultPage page) {
            this.category = category;
            this.page = page;
        }

        @Override
        public void apply(SQLiteDatabase db) {
            List<Article> articles = page.getArticles();
            // Position is the index within this page, so each page's articles are numbered from 0
            // again; e.g. the first article of page 2 also gets position 0.
            for (int i = 0; i < articles.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("category", category);
                values.put("article_id", articles.get(i).getArticleId());
                values.put("position", i);
                // Upserts on the category and article id pair, so saving the same page twice
                // updates positions instead of adding rows; links missing from the page are left
                // in place.
                SqlHelper.upsert(db, "KnowledgeCategoryArticle", values,
                        SqlHelper.toPlaceholder("category") + " AND " + SqlHelper.toPlaceholder("article_id"),
                        category, articles.get(i).getArticleId());
            }
        }
    }
}
