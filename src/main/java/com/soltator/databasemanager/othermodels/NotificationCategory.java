package com.soltator.databasemanager.othermodels;

/**
 * A category or channel of notifications.
 */
public enum NotificationCategory {

    /**
     * NONE stands for no category rather than an actual channel.
     */
    MANUAL_MATCHING,
    FOLLOW_REQUEST,
    STREAM_ACTIVITY,
    FRIEND_JOINED,
    RATING_REMINDER,
    ORDER_UPDATE,
    NONE
}
