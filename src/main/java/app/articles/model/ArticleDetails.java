/*
 * Full article record that extends ArticleSummary with body, revision, created and updated dates,
 * a category, a parent category and attachments, and exposes them through the CaseData getters.
 * The constructor hands the nine summary values to the superclass first, then stores the detail
 * fields. Both category slots are typed ArticleCategory, but the getters return them as the
 * Category interface.
 */
package app.articles.model;

import app.articles.api.CaseData;
import app.articles.api.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ArticleDetails extends ArticleSummary implements CaseData {

  public final String body;
  public final int revision;
  public final Date createdDate;
  public final Date updatedDate;
  public final ArticleCategory category;
  public final ArticleCategory parentCategory;
  /**
   * Read-only copy held as CaseData.Attribute, so later changes to the caller's list do not show
   * through getAttachments.
   */
  public final List<CaseData.Attribute> attachments;

  public ArticleDetails(String articleId,
                        String slug,
                        String title,
                        String summary,
                        String author,
                        String urlName,
                        int viewCount,
                        double rating,
                        Date publishedDate,
                        String body,
                        int revision,
                        Date createdDate,
                        Date updatedDate,
                        ArticleCategory category,
                        ArticleCategory parentCategory,
                        List<ArticleAttribute> attachments) {

    super(articleId, slug, title, summary, author, urlName, viewCount, rating, publishedDate);

    this.body = body;
    this.revision = revision;
    this.createdDate = createdDate;
    this.updatedDate = updatedDate;
    this.category = category;
    this.parentCategory = parentCategory;

    // The copy widens List<ArticleAttribute> to List<CaseData.Attribute>, which a plain assignment
    // cannot do because generic lists are invariant; a null attachments list throws
    // NullPointerException here.
    List<CaseData.Attribute> newAttachments = new ArrayList<>(attachments.size());
    newAttachments.addAll(attachments);
    // getAttachments returns this wrapper, so callers that try to add or remove get
    // UnsupportedOperationException.
    this.attachments = Collections.unmodifiableList(newAttachments);
  }

  @Override public String getBody() {
    return body;
  }

  @Override public Category getCategory() {
    return category;
  }

  @Override public Date getCreatedDate() {
    return createdDate;
  }

  @Override public int getRevision() {
    return revision;
  }

  @Override public Date getUpdatedDate() {
    return updatedDate;
  }

  @Override public List<CaseData.Attribute> getAttachments() {
    return attachments;
  }

  @Override public Category getParentCategory() {
    return parentCategory;
  }

  /**
   * One attachment entry: a key, a name, a string value and a numeric type.
   */
  public static class ArticleAttribute implements CaseData.Attribute {
    public final String key;
    public final String name;
    public final int type;
    public final String value;

    /**
     * Arguments come in key, name, value, type order, which differs from the field order, so
     * callers must pass the value third and the int type last.
     */
    public ArticleAttribute(String key, String name, String value, int type) {
      this.key = key;
      this.name = name;
      this.value = value;
      this.type = type;
    }

    @Override
    public String getKey() {
      return key;
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public int getType() {
      return type;
    }

    @Override
    public String getValue() {
      return value;
    }
  }
}
