/*
 * Exposes only the list of groups; each group carries its own topic trees.
 */
package app.articles.api;

import java.util.List;

/**
 * The topic groups that the knowledge service holds.
 */
public interface GroupList {

    List<Group> getGroups();
}
