/*
 * Batches friend operations into six lists of wrapped friend ids, one list per action. toString is
 * inherited from JsonStringBody, which turns the whole object into JSON through the shared
 * ApiClient Gson instance.
 */
package com.soltator.requestbodies;

import java.util.List;

public class FriendsActions extends JsonStringBody {
    
    private final List<FriendId> follow;
    private final List<FriendId> unfollow;
    private final List<FriendId> request;
    private final List<FriendId> allow;
    private final List<FriendId> ignore;
    private final List<FriendId> unrequest;

    public FriendsActions(List<FriendId> follow, List<FriendId> unfollow, List<FriendId> request, List<FriendId> allow, List<FriendId> ignore, List<FriendId> unrequest) {
        this.follow = follow;
        this.unfollow = unfollow;
        this.request = request;
        this.allow = allow;
        this.ignore = ignore;
        this.unrequest = unrequest;
    }

    /**
     * Wraps each id in its own object, so each list entry carries a friend_id field.
     */
    public static class FriendId {
        private final long friend_id;

        public FriendId(long friend_id) {
            this.friend_id = friend_id;
        }
    }
}
