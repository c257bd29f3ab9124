/*
 * Replaces a null articles list with an empty one on the same response object and returns that
 * object, so later steps can iterate without a null check.
 */
package app.articles.remote;

import java.util.ArrayList;

import app.articles.remote.response.ArticleListResponse;
import app.future.function.ResultMapper;

/**
 * Gives a parsed article list an empty list of articles when the service sent none.
 */
public class ListResponseMapper implements ResultMapper<ArticleListResponse, ArticleListResponse> {
    public final ServiceContext context;

    public ListResponseMapper(ServiceContext context) {
        this.context = context;
    }

    @Override
    public ArticleListResponse apply(ArticleListResponse response) {
        if (response.articles == null) {
            response.articles = new ArrayList<>();
        }
        return response;
    }
}
