/*
 * Copies the parsed article response field by field into ArticleDetails, converting the attributes
 * and both categories.
 */
package app.articles.remote;

import java.util.ArrayList;
import java.util.List;

import app.articles.model.ArticleCategory;
import app.articles.model.ArticleDetails;
import app.articles.remote.response.ArticleDetailResponse;
import app.future.function.ResultMapper;

/**
 * Turns the service's article into the article model, with its categories and attribute fields.
 */
public class DetailResponseMapper implements ResultMapper<ArticleDetailResponse, ArticleDetails> {
    public final ServiceContext context;

    public DetailResponseMapper(ServiceContext context) {
        this.context = context;
    }

    @Override
    public ArticleDetails apply(ArticleDetailResponse r) {
        List<ArticleDetails.ArticleAttribute> attributes = new ArrayList<>();
        // A response with no attributes yields an empty list, never null, so the model always
        // receives a list.
        if (r.attributes != null) {
            for (ArticleDetailResponse.Attribute a : r.attributes) {
                attributes.add(new ArticleDetails.ArticleAttribute(a.key, a.name, a.value, a.type));
            }
        }
        // An absent category stays null instead of going through ArticleCategory.fromResponse; the
        // argument order must match the ArticleDetails constructor, which ReadArticleJob also
        // calls.
        return new ArticleDetails(r.articleId, r.slug, r.title, r.summary, r.author, r.urlName, r.viewCount,
                r.rating, r.publishedDate, r.body, r.revision, r.createdDate, r.updatedDate,
                r.category == null ? null : ArticleCategory.fromResponse(r.category),
                r.parentCategory == null ? null : ArticleCategory.fromResponse(r.parentCategory), attributes);
    }
}
