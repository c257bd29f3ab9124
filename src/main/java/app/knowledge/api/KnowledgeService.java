/*
 * Read API of the knowledge module: each fetch returns a Promise, while the namespace and the
 * cache are returned directly.
 */
package app.knowledge.api;

import app.future.Promise;
import sdk.client.app.knowledge.api.model.ArticleList;
import app.articles.api.CaseData;
import sdk.client.app.knowledge.api.model.CategoryGroups;
import app.sdk.support.knowledge.data.model.ResultPage;
import app.articles.config.ArticleListConfig;
import sdk.client.app.knowledge.api.query.ArticleSearchQuery;
import app.articles.config.ArticleDetailConfig;
import sdk.client.app.knowledge.api.query.CategoryQuery;
import sdk.client.app.knowledge.api.support.ArticleCache;

public interface KnowledgeService {

    /**
     * 获取分页之后的文章或数据
     */
    Promise<ResultPage> searchArticles(ArticleListConfig query);

    /**
     * In the implementation, this is the configured name.
     */
    String getNamespace();

    /**
     * In the implementation, this runs against the authenticator's database rather than the remote
     * repository.
     */
    Promise<ArticleList> fetchCollection(ArticleSearchQuery query);

    ArticleCache getCache();

    Promise<CaseData> fetchDetail(ArticleDetailConfig query);

    /**
     * 获取分类列表
     */
    Promise<CategoryGroups> fetchRecords(CategoryQuery query);

}
