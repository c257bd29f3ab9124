/*
 * Names the kinds of object an activity refers to, as Gson reads them from activity JSON.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

/**
 * Used in activity jsons
 */
public enum ActivityObjectType {
    /**
     * Gson reads the hyphenated JSON name here, because a hyphen cannot appear in a Java constant
     * name.
     */
    @SerializedName("user-vintage")
    user_vintage,
    @SerializedName("web-content")
    web_content,
    user,
    toplist,
    vintage,
    @SerializedName("menu-scan")
    menu_scan,
    style,
    story,
    header,
    onboarding,
    /**
     * Constants without an annotation match only JSON text that equals the constant name exactly,
     * case included.
     */
    topStories,
    grouped,
    friendsToPromote,
    busyFriendsToPromote,
    registerNow,
    feedCommentLikeInfo,
    feedComment,
    @SerializedName("user-wine-style")
    user_wine_style
}
