/*
 * Read-only group with a name, a label and the nodes of its topic trees.
 */
package app.articles.api;

import java.util.List;

/**
 * A named group of topic trees.
 */
public interface Group {

    String getName();

    String getLabel();

    List<TreeNode> getItems();
}
