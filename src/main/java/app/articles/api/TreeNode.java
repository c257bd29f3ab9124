/*
 * Tree node wrapping a ListItem; the children are a Set, so the interface promises no order among
 * them.
 */
package app.articles.api;

import java.util.Set;

import sdk.android.service.knowledge.core.model.ListItem;

/**
 * One topic in a tree of topics, with its parent (null at a root) and its children.
 */
public interface TreeNode {

    ListItem getData();

    TreeNode getParent();

    Set<TreeNode> getChildren();
}
