/*
 * Turns a topic groups response into ArticleGroups whose items are topic trees, then returns the
 * one named by the request's groupName. Every group is converted before the search, so trees are
 * built even for groups that are not returned; when no group matches, it throws
 * GroupNotFoundException.
 */
package app.articles.request;

import app.articles.api.Group;
import app.articles.api.TreeNode;
import app.articles.model.ArticleGroup;
import app.articles.model.ArticleTreeNode;
import app.articles.remote.response.TopicGroupsResponse;
import app.future.function.ResultMapper;

import java.util.ArrayList;
import java.util.List;

public class TopicByNameFinder implements ResultMapper {

  public final TopicGroupRequest target;

  public TopicByNameFinder(TopicGroupRequest target) {
    this.target = target;
  }

  @Override public Object apply(Object input) {
    TopicGroupsResponse list = (TopicGroupsResponse) input;
    List<TopicGroupsResponse.Group> responseGroups = list.getGroups();
    List<Group> groups = new ArrayList<>(responseGroups.size());

    for (TopicGroupsResponse.Group group : responseGroups) {
      List<TreeNode> topics = new ArrayList<>(group.getTopics().size());
      for (TopicGroupsResponse.Topic topic : group.getTopics()) {
        // Top-level topics are roots, so they get a null parent name and therefore a null
        // description.
        TreeNode tree = ArticleTreeNode.buildTree(topic, null);
        topics.add(tree);
      }
      groups.add(new ArticleGroup(group.getName(), group.getLabel(), topics));
    }

    for (Group group : groups) {
      String name = group.getName();
      // The first match wins; a group with a null name throws NullPointerException here.
      if (name.equals(target.groupName)) {
        return group;
      }
    }

    throw new TopicGroupRequest.GroupNotFoundException(target.groupName);
  }
}
