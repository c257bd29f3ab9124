/*
 * Picks from a GroupList the group whose name equals the request's groupName, with the first match
 * winning, and throws GroupNotFoundException when none matches.
 */
package app.articles.request;

import app.articles.api.Group;
import app.articles.api.GroupList;
import app.future.function.ResultMapper;

import java.util.List;

public class GroupByNameFinder implements ResultMapper {

  public final TopicGroupRequest target;

  public GroupByNameFinder(TopicGroupRequest target) {
    this.target = target;
  }

  @Override public Object apply(Object input) {
    GroupList list = (GroupList) input;
    List<Group> groups = list.getGroups();

    for (Group group : groups) {
      String name = group.getName();
      // equals is called on each group's name, so a group with a null name throws
      // NullPointerException, while a null target name never matches.
      if (name.equals(target.groupName)) {
        return group;
      }
    }

    throw new TopicGroupRequest.GroupNotFoundException(target.groupName);
  }
}
