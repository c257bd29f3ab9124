/*
 * Article subclass that carries the list-level fields of one article as public mutable fields,
 * with equality decided by article id alone.
 */
package app.articles.model;

import app.knowledge.model.Article;

import java.util.Date;

public class ArticleSummary extends Article {

  public String articleId;
  public String slug;
  public String title;
  public String summary;
  public String author;
  public String urlName;
  public int viewCount;
  public double rating;
  public Date publishedDate;

  public ArticleSummary(String articleId, String slug, String title, String summary,
      String author, String urlName, int viewCount, double rating, Date publishedDate) {
    this.articleId = articleId;
    this.slug = slug;
    this.title = title;
    this.summary = summary;
    this.author = author;
    this.urlName = urlName;
    this.viewCount = viewCount;
    this.rating = rating;
    this.publishedDate = publishedDate;
  }

  @Override public boolean equals(Object o) {
    // Equal when the other object is any Article with the same id. The id is read from the other
    // object, so an Article with a null id throws NullPointerException, while a null id here only
    // gives false.
    return (o instanceof Article) && ((Article) o).getArticleId().equals(articleId);
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getSummary() {
    return summary;
  }

  @Override public String getArticleId() {
    return articleId;
  }

  @Override public String toString() {
    // E.g. title "Reset password" gives ArticleSummary[Reset password]; a null title prints as
    // null.
    return "ArticleSummary[" + title + "]";
  }
}
