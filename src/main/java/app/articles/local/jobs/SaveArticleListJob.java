/*
 * Upserts each summary article of a received page into KnowledgeArticle by id, writing only the
 * summary columns.
 */
package app.articles.local.jobs;

import net.sqlcipher.database.SQLiteDatabase;

import app.articles.config.ArticleListConfig;
import app.articles.model.ArticleSummary;
import app.database2.SqlHelper;
import app.database2.TransactionTask;
import app.knowledge.model.Article;
import app.sdk.support.knowledge.data.model.ResultPage;

/**
 * Keeps the articles of a page that the service sent; a kept article's body stays.
 */
public class SaveArticleListJob implements TransactionTask.DatabaseWriter {
    public final ArticleListConfig config;
    public final ResultPage page;

    public SaveArticleListJob(ArticleListConfig config, ResultPage page) {
        this.config = config;
        this.page = page;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        for (Article article : page.getArticles()) {
            // Articles of any type other than ArticleSummary are skipped without an error.
            if (article instanceof ArticleSummary) {
                ArticleSummary summary = (ArticleSummary) article;
                // Nothing is written to KnowledgeCategoryArticle here; the page's category listing
                // is kept by CategoryJobs.SaveArticles instead.
                SqlHelper.upsert(db, "KnowledgeArticle", ArticleRows.summaryValues(summary), SqlHelper.toPlaceholder("id"),
                        summary.articleId);
            }
        }
    }
}
