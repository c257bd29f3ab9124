/*
 * Syncs the user's Facebook friends with their follow state on the server. This runs only when a
 * user is logged in and a Facebook access token exists. onRun loads the friends the server knows
 * for that token. Depending on the autofollow preference, it either records the ids of friends not
 * yet followed or sends follow requests for them. The ids are kept as a string set in shared
 * preferences under pref_non_followed_friends, which the autofollow branch reads to skip friends
 * handled on earlier runs.
 */
package app.jobs;

import android.content.SharedPreferences;
import android.util.ArraySet;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.vintage.WineDataSaver;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowFacebookFriendsJob extends BaseSoltatorJob {

    public FollowFacebookFriendsJob() {
        super(new Params(1));
    }

    @Override
    public void onRun() throws Throwable {
        //If the user is not logged in or not connected to Facebook no need to run the job.
        if (CoreApplication.getCurrentUserId() != 0L && AccessToken.getCurrentAccessToken() != null) {
            SharedPreferences sp = CoreApplication.instance.getWineListPreferences();
            Set<String> nonFollowedIds = sp.getStringSet("pref_non_followed_friends", null);
            // Android requires that the set returned by getStringSet not be modified, so ids are
            // gathered in this separate copy.
            Set<String> currentlyNonFollowed = new ArraySet<>();
            if (nonFollowedIds != null) {
                currentlyNonFollowed.addAll(nonFollowedIds);
            }

            Response<List<UserBackend>> response = getRestApi().getSocialFriends(SocialNetwork.facebook, AccessToken.getCurrentAccessToken().getUserId(), AccessToken.getCurrentAccessToken().getToken()).execute();

            if (response.isSuccessful()) {
                List<UserBackend> baseUserList = response.body();
                if (baseUserList != null && !baseUserList.isEmpty()) {

                    if (!sp.getBoolean("prefs_fb_autofollow_friends", false)) {
                        //We just need to get the friends that the current user is not following.
                        for (UserBackend userBackend : baseUserList) {
                            // Friends with a null relationship are ignored and never recorded.
                            if (userBackend.relationship != null && !userBackend.relationship.getIs_followed_by_me()) {
                                currentlyNonFollowed.add(String.valueOf(userBackend.getId()));
                            }
                        }
                    } else if (sp.getBoolean("prefs_fb_autofollow_friends", false)) {
                        for (final UserBackend prof : baseUserList) {
                            // A friend whose id is already in the set is skipped, so each friend
                            // gets at most one automatic follow request across runs.
                            if (prof.relationship != null && !prof.relationship.getIs_followed_by_me()
                                    && !currentlyNonFollowed.contains(String.valueOf(prof.getId()))) {
                                //Automatically follow FB friend.
                                if (prof.getVisibility().equals(UserVisibility.all) || prof.getVisibility().equals(UserVisibility.authorized)) {
                                    // The sleep blocks the job thread, so sending N requests takes
                                    // at least 2N seconds; an interruption is ignored and the loop
                                    // continues.
                                    try {
                                        //Pause between follow requests.
                                        Thread.sleep(2000L);
                                    } catch (Exception ex) {
                                    }

                                    final Call<Void> c = getRestApi().followUser(prof.getId());

                                    // enqueue is asynchronous, so the job does not wait for
                                    // results; failures are dropped and every response is passed
                                    // to WineDataSaver.postErrorMessage.
                                    c.enqueue(new Callback<Void>() {
                                        @Override
                                        public void onFailure(Call<Void> call, Throwable t) {
                                        }

                                        @Override
                                        public void onResponse(Call<Void> call, Response<Void> response) {
                                            WineDataSaver.postErrorMessage(response);
                                        }
                                    });
                                }
                                // Recorded whether or not a request was sent, so friends with
                                // other visibility are not tried again.
                                currentlyNonFollowed.add(String.valueOf(prof.getId()));
                            }
                        }
                    }
                }
            }

            // Nothing is written when no id was collected, so an empty set is never stored.
            if (!currentlyNonFollowed.isEmpty()) {
                sp.edit().putStringSet("pref_non_followed_friends", currentlyNonFollowed).apply();
            }
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

}
