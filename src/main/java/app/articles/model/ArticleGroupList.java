/*
 * Holds the list of groups it is given and returns that same list from getGroups, without copying
 * or wrapping it.
 */
package app.articles.model;

import app.articles.api.Group;
import app.articles.api.GroupList;

import java.util.List;

public class ArticleGroupList implements GroupList {
  public final List<Group> groups;

  public ArticleGroupList(List<Group> groups) {
    this.groups = groups;
  }

  @Override
  public List<Group> getGroups() {
    return groups;
  }
}
