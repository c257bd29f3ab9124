/*
 * Gson fills private lists, and each getter turns a missing list into an empty one. Callers can
 * then walk groups and the recursive topic tree without null checks.
 */
package app.articles.remote.response;

import java.util.Collections;
import java.util.List;

/**
 * Gson model of the topic groups endpoint: each group with its tree of topics.
 */
public class TopicGroupsResponse {
    private List<Group> groups;

    /**
     * Collections.emptyList is immutable, so adding to what a getter returns throws
     * UnsupportedOperationException when the JSON had no list.
     */
    public List<Group> getGroups() {
        return groups == null ? Collections.emptyList() : groups;
    }

    public static class Group {
        private String name;
        private String label;
        private List<Topic> topics;

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public List<Topic> getTopics() {
            return topics == null ? Collections.emptyList() : topics;
        }
    }

    /**
     * Topics nest through children to any depth; a leaf returns an empty list, which is where a
     * recursive walk stops.
     */
    public static class Topic {
        private String name;
        private String label;
        private List<Topic> children;

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public List<Topic> getChildren() {
            return children == null ? Collections.emptyList() : children;
        }
    }
}
