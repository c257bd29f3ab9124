package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is the POJO model to get the number of followers, followees and invites sent.
 */
public class GetFollowNumber implements Serializable {

    /**
     * Fixed serialVersionUID keeps Java-serialized instances compatible across changes.
     */
    private static final long serialVersionUID = -6979440081383870985L;

    @SerializedName("servertime")
    private String serverTime;
    /**
     * Boxed Integers stay null when the key is absent instead of reading as 0, so callers must
     * null-check before unboxing.
     */
    @SerializedName("following")
    private Integer following;
    @SerializedName("followers")
    private Integer followers;
    @SerializedName("invites")
    private Integer invites;

    /**
     * Gets the followers.
     *
     * @return The followers
     */
    public Integer getFollowers() {
        return followers;
    }

    /**
     * Gets the following.
     *
     * @return The following
     */
    public Integer getFollowing() {
        return following;
    }

    /**
     * Gets the invites.
     *
     * @return The invites
     */
    public Integer getInvites() {
        return invites;
    }

    /**
     * Gets the servertime.
     *
     * @return The servertime
     */
    public String getServerTime() {
        return serverTime;
    }



    /**
     * Includes every field; it is used only for debugging output.
     */
    @Override
    public String toString() {

        return (new StringBuilder("GetFollowNumber [servertime=")).append(serverTime).append(", following=").append(following)
                .append(", followers=").append(followers).append(", invites=").append(invites).append("]").toString();
    }


}
