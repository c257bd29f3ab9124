/*
 * Gson fills the public fields from the article detail JSON. Because the class extends the list
 * entry, a detail carries every entry field (id, title, rating and so on) plus its body, dates and
 * categories, so code that takes an entry also takes a detail.
 */
package app.articles.remote.response;

import java.util.Date;
import java.util.List;

/**
 * Gson model of the "knowledgeArticles/<id>" endpoint: the article with its body, categories and
 * attribute fields.
 */
public class ArticleDetailResponse extends ArticleListResponse.Entry {
    public String body;
    public int revision;
    public Date createdDate;
    public Date updatedDate;
    public CategoryData category;
    public CategoryData parentCategory;
    public List<Attribute> attributes;

    /**
     * The fields are private and read only through getters, so once Gson fills them by reflection
     * the category stays read-only to callers.
     */
    public static class CategoryData {
        private String key;
        private String label;
        private String url;
        private String parentKey;
        private String kind;

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public String getUrl() {
            return url;
        }

        public String getParentKey() {
            return parentKey;
        }

        public String getKind() {
            return kind;
        }
    }

    public static class Attribute {
        public String key;
        public String name;
        public String value;
        public int type;
    }
}
