/*
 * Hands a raw response to the service's executor to be parsed into an ArticleListPage with the
 * service's Gson.
 */
package app.knowledge.service;

import app.checkout.util.RawResponse;
import app.checkout.util.ResponseParseTask;
import app.future.function.ResultMapper;
import app.knowledge.model.ArticleListPage;

public class ArticleQueryMapper implements ResultMapper {

    public final KnowledgeService service;

    public ArticleQueryMapper(final KnowledgeService service) {
        this.service = service;
    }

    @Override
    public Object apply(final Object input) {
        // Returns whatever submit returns, not the parsed page itself.
        return service.requestExecutor.submit(ResponseParseTask.create((RawResponse) input, ArticleListPage.class, service.gson));
    }

}
