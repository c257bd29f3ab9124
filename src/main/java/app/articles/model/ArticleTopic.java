/*
 * List item for one topic: name, display label, a count and a description. In
 * ArticleTreeNode.buildTree the count is the number of direct children, and the description holds
 * the parent topic's name.
 */
package app.articles.model;

import sdk.android.service.knowledge.core.model.ListItem;

public class ArticleTopic implements ListItem {
  public final String name;
  public final String label;
  public final int count;
  public final String description;

  public ArticleTopic(String name, String label, int count, String description) {
    this.name = name;
    this.label = label;
    this.count = count;
    this.description = description;
  }

  @Override public String getLabel() {
    return label;
  }

  @Override public int getCount() {
    return count;
  }

  @Override public String getName() {
    return name;
  }

  @Override public String toString() {
    return label;
  }
}
