/*
 * Unwraps the body of a ParsedResponse as an ArticleListPage, throwing ClassCastException if the
 * input or its body has another type.
 */
package app.knowledge.service;

import app.checkout.util.ParsedResponse;
import app.future.function.ResultMapper;
import app.knowledge.model.ArticleListPage;

public class ArticlePageMapper implements ResultMapper {

    public ArticlePageMapper(KnowledgeService service) {
    }

    @Override
    public Object apply(Object input) {
        return (ArticleListPage) ((ParsedResponse) input).body;
    }

}
