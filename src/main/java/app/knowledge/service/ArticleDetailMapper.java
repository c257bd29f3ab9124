/*
 * Turns a parsed Article into an ArticleDetails, converting each layout item into an attribute
 * whose data type is a number chosen from the item's type string.
 */
package app.knowledge.service;

import app.articles.model.ArticleCategory;
import app.articles.model.ArticleDetails;
import app.future.function.ResultMapper;
import app.knowledge.model.Article;

import java.util.ArrayList;

public class ArticleDetailMapper implements ResultMapper {

    public ArticleDetailMapper(KnowledgeService service) {
    }

    @Override
    public Object apply(Object input) {
        // The input must be an Article; anything else throws ClassCastException here.
        final Article article = (Article) input;

        // Sized to the layout item count; getLayoutItems() must not be null.
        final ArrayList<ArticleDetails.ArticleAttribute> attributes = new ArrayList<>(article.getLayoutItems().size());
        for (final Article.LayoutItem item : article.getLayoutItems()) {
            int dataType;
            // Switching on a null type throws NullPointerException. For example, an item typed
            // TEXT_AREA becomes an attribute with data type 2, and any type not listed gets 0.
            switch (item.getType()) {
                case "RICH_TEXT_AREA":
                    dataType = 4;
                    break;
                case "TEXT":
                    dataType = 1;
                    break;
                case "LONG_TEXT_AREA":
                    dataType = 3;
                    break;
                case "TEXT_AREA":
                    dataType = 2;
                    break;
                default:
                    dataType = 0;
            }
            attributes.add(new ArticleDetails.ArticleAttribute(
                item.getLabel(),
                item.getName(),
                item.getValue(),
                dataType
            ));
        }

        // Arguments are positional, so their order must match the ArticleDetails constructor; only
        // the all-channel view count and score are carried over.
        return new ArticleDetails(
            article.getArticleId(),
            article.getArticleNumber(),
            article.getTitle(),
            article.getSummary(),
            article.getUrl(),
            article.urlName,
            article.getAllViewCount(),
            article.getAllViewScore(),
            article.getLastPublishedDate(),
            article.getArticleType(),
            article.getVersionNumber(),
            article.getCreatedDate(),
            article.getLastModifiedDate(),
            ArticleCategory.fromResponse(article.getCreatedBy()),
            ArticleCategory.fromResponse(article.getLastModifiedBy()),
            attributes
        );
    }

}
