/*
 * Selects between a user's followers and the users that user follows.
 */
package com.soltator.databasemanager.othermodels;

public enum FollowersType {
    followers,
    followings
}
