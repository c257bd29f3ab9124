/*
 * Carries only the group name. The nested exception is unchecked, and a name of "faq" gives the
 * message "No topic group named faq".
 */
package app.articles.request;

/**
 * Asks for the topic group of the given name.
 */
public class TopicGroupRequest {
    public final String groupName;

    public TopicGroupRequest(String groupName) {
        this.groupName = groupName;
    }

    /** No group of the asked name is known to the service. */
    public static class GroupNotFoundException extends RuntimeException {
        public GroupNotFoundException(String groupName) {
            super("No topic group named " + groupName);
        }
    }
}
