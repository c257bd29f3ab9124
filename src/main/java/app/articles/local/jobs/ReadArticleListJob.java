/*
 * Builds one SELECT from the config and binds every value as a string argument. It reads one row
 * more than the page size, then returns the page with a flag saying whether more rows follow.
 */
package app.articles.local.jobs;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.articles.config.ArticleListConfig;
import app.articles.model.ArticlePage;
import app.articles.model.ArticleSummary;
import app.database2.QueryTask;
import app.database2.SqlHelper;
import app.sdk.support.knowledge.data.model.ResultPage;

/**
 * Reads a page of the kept articles: of the config's category when it names one, whose title
 * holds the search text when there is one, newest first unless sortOrder is 1.
 */
public class ReadArticleListJob implements QueryTask.DatabaseQuery<ResultPage> {
    public final ArticleListConfig config;

    public ReadArticleListJob(ArticleListConfig config) {
        this.config = config;
    }

    @Override
    public ResultPage run(SQLiteDatabase db) {
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT ").append(ArticleRows.SUMMARY_COLUMNS).append(" FROM KnowledgeArticle");
        // Only category, query, sortOrder, pageNumber and pageSize of the config shape this query.
        if (config.category != null) {
            sql.append(" JOIN KnowledgeCategoryArticle ON article_id = id WHERE category = ?");
            args.add(config.category);
        } else {
            // WHERE 1 matches every row and lets the search clause below always begin with AND.
            sql.append(" WHERE 1");
        }
        if (config.query != null) {
            sql.append(" AND title LIKE ?");
            // The text is trimmed and wrapped in %, so a blank search matches every non-null
            // title.
            args.add("%" + config.query.toString().trim() + "%");
        }
        sql.append(" ORDER BY published_on ").append(config.sortOrder == 1 ? "ASC" : "DESC").append(" LIMIT ? OFFSET ?");
        // One row more than a page tells whether another page follows.
        args.add(Integer.toString(config.pageSize + 1));
        // E.g. page 3 with a page size of 20 gives LIMIT 21 OFFSET 40.
        args.add(Integer.toString((config.pageNumber - 1) * config.pageSize));
        List<ArticleSummary> articles = new ArrayList<>();
        try (Cursor cursor = SqlHelper.query(db, sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                articles.add(ArticleRows.readSummary(cursor));
            }
        }
        // With 21 rows for a page size of 20, the extra row only sets hasNext and is dropped
        // before the page is built.
        boolean hasNext = articles.size() > config.pageSize;
        if (hasNext) {
            articles.remove(articles.size() - 1);
        }
        return new ArticlePage(config, articles, hasNext, new ArticlePage.PageInfo(hasNext));
    }
}
