/*
 * Gson-bound model of one knowledge article: identity and URL fields, per-channel view counts,
 * scores and vote counts, publish and edit dates, the layout items that hold the article's
 * content, and the users who created and last changed it. Gson fills the private fields by
 * reflection from the JSON keys named in the annotations, so there are no setters and no
 * constructor logic. ArticleDetailMapper reads it through the getters plus the public urlName
 * field and flattens it into an ArticleDetails.
 */
package app.knowledge.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Article {

    @SerializedName("id")
    private String articleId;

    @SerializedName("articleNumber")
    private String articleNumber;

    @SerializedName("title")
    private String title;

    @SerializedName("summary")
    private String summary;

    @SerializedName("url")
    private String url;

    /**
     * Public with no getter; ArticleDetailMapper reads the field directly, so making it private or
     * renaming it breaks that mapper.
     */
    @SerializedName("urlName")
    public String urlName;

    /**
     * Count and score fields are primitives, so a key that is absent or null in the JSON leaves
     * them at 0 or 0.0 rather than failing the parse.
     */
    @SerializedName("allViewCount")
    private int allViewCount;

    @SerializedName("pkbViewCount")
    private int pkbViewCount;

    @SerializedName("appViewCount")
    private int appViewCount;

    @SerializedName("cspViewCount")
    private int cspViewCount;

    @SerializedName("allViewScore")
    private double allViewScore;

    @SerializedName("pkbViewScore")
    private double pkbViewScore;

    @SerializedName("appViewScore")
    private double appViewScore;

    @SerializedName("cspViewScore")
    private double cspViewScore;

    @SerializedName("pkbUpVoteCount")
    private int pkbUpVoteCount;

    @SerializedName("pkbDownVoteCount")
    private int pkbDownVoteCount;

    @SerializedName("appUpVoteCount")
    private int appUpVoteCount;

    @SerializedName("appDownVoteCount")
    private int appDownVoteCount;

    @SerializedName("cspUpVoteCount")
    private int cspUpVoteCount;

    @SerializedName("cspDownVoteCount")
    private int cspDownVoteCount;

    /**
     * When parsed with the KnowledgeService Gson, dates must be ISO 8601, e.g. 2015-02-25T02:07:18Z
     * (read as UTC). A value that is not fails the whole parse.
     */
    @SerializedName("lastPublishedDate")
    private Date lastPublishedDate;

    @SerializedName("articleType")
    private String articleType;

    /**
     * Stays null when the response has no layoutItems key; ArticleDetailMapper calls size() on it
     * and iterates it without a null check, so it needs the list present, even if empty.
     */
    @SerializedName("layoutItems")
    private List<LayoutItem> layoutItems;

    @SerializedName("versionNumber")
    private int versionNumber;

    /**
     * Read the same way as lastPublishedDate, so a date in another format fails the parse of the
     * whole article.
     */
    @SerializedName("createdDate")
    private Date createdDate;

    @SerializedName("lastModifiedDate")
    private Date lastModifiedDate;

    /**
     * Null when the key is absent; both user fields go unchanged to ArticleCategory.fromResponse
     * in ArticleDetailMapper.
     */
    @SerializedName("createdBy")
    private User2 createdBy;

    @SerializedName("lastModifiedBy")
    private User2 lastModifiedBy;

    public int getAllViewCount() {
        return allViewCount;
    }

    public double getAllViewScore() {
        return allViewScore;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public String getArticleType() {
        return articleType;
    }

    public User2 getCreatedBy() {
        return createdBy;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public String getArticleId() {
        return articleId;
    }

    public User2 getLastModifiedBy() {
        return lastModifiedBy;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public Date getLastPublishedDate() {
        return lastPublishedDate;
    }

    /**
     * Returns the parsed list itself, so a caller that changes it changes this article.
     */
    public List<LayoutItem> getLayoutItems() {
        return layoutItems;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    /**
     * One labelled content field of the article; its type string picks the numeric data type in
     * ArticleDetailMapper, while the value stays a string whatever the type.
     */
    public static class LayoutItem {
        @SerializedName("label")
        private String label;

        @SerializedName("name")
        private String name;

        @SerializedName("type")
        private String type;

        @SerializedName("value")
        private String value;

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * User summary nested in an article; the JSON key isActive lands in active and url in
     * profileUrl.
     */
    public static class User2 {
        @SerializedName("id")
        private String userId;

        @SerializedName("isActive")
        private boolean active;

        @SerializedName("firstName")
        private String firstName;

        @SerializedName("lastName")
        private String lastName;

        @SerializedName("email")
        private String email;

        @SerializedName("url")
        private String profileUrl;

        @SerializedName("userName")
        private String userName;

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getUserId() {
            return userId;
        }

        public String getLastName() {
            return lastName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
