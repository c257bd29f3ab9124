/*
 * Four kinds of reportable content, each pairing a key with a tracking name; USER gives getKey()
 * "users.id" and getEntityNameForTracking() "Account".
 */
package com.soltator.databasemanager.othermodels;

public enum UGCReportObjectType {
    USER("users.id", "Account"),
    REVIEW("vintage_reviews.id", "Review"),
    STORY("activity_stories.id", "Story"),
    COMMENT("activity_comments.id", "Comment");

    /**
     * Values follow a table.column form such as "vintage_reviews.id".
     */
    private final String key;
    private final String entityNameForTracking;

    UGCReportObjectType(String key, String entityNameForTracking) {
        this.key = key;
        this.entityNameForTracking = entityNameForTracking;
    }

    public String getEntityNameForTracking() {
        return entityNameForTracking;
    }

    public String getKey() {
        return key;
    }
}
