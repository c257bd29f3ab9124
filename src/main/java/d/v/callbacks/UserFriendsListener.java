/*
 * Groups callbacks for follow and unfollow by Long id, tab selection by position, refresh, and
 * delivery of a loaded UserBackend or UsersFbFriends.
 */
package d.v.callbacks;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

public interface UserFriendsListener {
    void onFollowed (Long id);
    void onTabSelected (int position);
    void onRefresh ();
    void onUserLoaded (UserBackend user);
    void onFbFriendsLoaded (UsersFbFriends usersFbFriends);
    void onUnfollowed (Long id);
}
