/*
 * Topic tree built recursively from a topics response: each node wraps an ArticleTopic, points to
 * its parent and keeps its children in insertion order. buildTree builds each child's whole
 * subtree first, then links it under the current node.
 */
package app.articles.model;

import sdk.android.service.knowledge.core.model.ListItem;
import app.articles.api.TreeNode;
import app.articles.remote.response.TopicGroupsResponse;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A tree node.
 */
public class ArticleTreeNode implements TreeNode {

  /**
   * Null for a root; buildTree sets it when it links a node under its parent.
   */
  public ArticleTreeNode parent;
  /**
   * LinkedHashSet keeps children in response order, and since equals is not overridden here,
   * membership goes by identity.
   */
  public final Set<TreeNode> childSet;
  /**
   * Read-only view over childSet that getChildren hands out; it reflects children added later.
   */
  public final Set<TreeNode> children;
  public final ArticleTopic data;

  public ArticleTreeNode(ArticleTopic data) {
    this.childSet = new LinkedHashSet<>();
    this.children = Collections.unmodifiableSet(childSet);
    this.data = data;
  }

  public static ArticleTreeNode buildTree(TopicGroupsResponse.Topic node, String parentName) {
    // The count is the number of direct children, and the description carries the parent's name,
    // null for a root. E.g. a topic with three children under "billing" gets count 3 and
    // description "billing".
    ArticleTopic topic = new ArticleTopic(node.getName(), node.getLabel(),
        node.getChildren().size(), parentName);
    ArticleTreeNode tree = new ArticleTreeNode(topic);
    List<TopicGroupsResponse.Topic> children = node.getChildren();

    for (TopicGroupsResponse.Topic child : children) {
      // Each child is given this node's name as its parent name.
      ArticleTreeNode childTree = buildTree(child, tree.data.name);
      // detach from any previous parent before re-attaching
      if (childTree.parent != null) {
        childTree.parent.childSet.remove(childTree);
      }
      tree.childSet.add(childTree);
      childTree.parent = tree;
    }

    return tree;
  }

  @Override public ListItem getData() {
    return data;
  }

  @Override public TreeNode getParent() {
    return parent;
  }

  @Override public Set<TreeNode> getChildren() {
    return children;
  }
}
