/*
 * Named, labelled group of topic tree nodes whose items are read back through a read-only view;
 * toString returns the label.
 */
package app.articles.model;

import app.articles.api.Group;
import app.articles.api.TreeNode;

import java.util.Collections;
import java.util.List;

public class ArticleGroup implements Group {
  public final String name;
  public final String label;
  public final List<TreeNode> items;

  public ArticleGroup(String name, String label, List<TreeNode> items) {
    this.name = name;
    this.label = label;
    // Stored without copying, so changes the creator makes to the list afterwards show through
    // getItems.
    this.items = items;
  }

  @Override
  public List<TreeNode> getItems() {
    // A new read-only wrapper on each call; it blocks changes through the view but still reflects
    // the backing list.
    return Collections.unmodifiableList(items);
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return label;
  };
}
