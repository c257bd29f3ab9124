/*
 * Selects which of the two follower lists is meant.
 */
package com.soltator.databasemanager.othermodels;

public enum FollowersListType {
    common_list,
    other_list
}
