/*
 * Shows which of the signed-in user's Twitter friends also use the app, in an alphabetically
 * sectioned list, and records who the user follows so the follow count can be handed back when the
 * screen closes. onCreate wires the views and header, resets the stored counters, then loads
 * friends when online with a valid session, shows the offline page, or starts Twitter
 * authorization whose success stores the user name and loads. loadTwitterFriends asks the backend
 * for the friends and, on a non-empty answer, fills userList and calls populateFriends, which
 * sorts, sections and on a first visit may auto-follow. The view flipper pages are 0 while a load
 * runs, 1 the list, 2 the error page and 3 the tell-a-friend page. followedIds is shared by
 * populateFriends, the follow callbacks and the result set in finish and finishWithResult.
 */
package com.soltator.activities;

import com.soltator.dialogfragments.TellAFriendDialogFragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.services.StatusesService;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import app.vintage.UserUtils;
import app.vintage.ConnectionUtils;
import d.v.callbacks.UserFriendsListener;
import app.jobs.FollowUserJob;
import app.listeners.TwitterTweetCallback;
import app.listeners.FriendsLoadCallback;
import app.ui.adapters.FollowersAdapter2;
import app.ui.adapters.SectionedListAdapter;
import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.ui.wine.ActivityLauncher;
import app.checkout.util.CheckoutUtils;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Acts as click listener for the retry button, the tweet row in the list header and the
 * tell-a-friend row, and as the callback target for friend loading, the question dialog and the
 * share dialog.
 */
public class TwitterFriendsActivity extends BaseFragmentActivity implements View.OnClickListener, UserFriendsListener, QuestionDialogFragment.QuestionCallbacks, TellAFriendDialogFragment.TellAFriendCallbacks {

    public ListView friendsListView;
    public SectionedListAdapter friendsAdapter;
    public SpannableTextView twitterProfileView;
    /**
     * Built by populateFriends; until friends have been populated it is null and tapping the tweet
     * row does nothing.
     */
    public String tweetText;
    public LinearLayout tellAFriendLayout;
    public static final String TAG = TwitterFriendsActivity.class.getSimpleName();
    public TextView errorMessageView, tryAgainView, sendInviteView;
    public Button retryButton;
    public SpannableTextView friendsCountView;
    public ViewFlipper viewFlipper;
    public ImageView headerIcon;
    /**
     * Replaced as a whole by a non-empty backend answer and sorted in place by populateFriends, so
     * indexes used by replaceCurrentFriend refer to the sorted order.
     */
    public List<UserBackend> userList = new ArrayList<UserBackend>();
    /**
     * Created only when onCreate finds no valid session; onActivityResult forwards results to it
     * so the authorization flow can finish.
     */
    public TwitterAuthClient twitterLoginHelper;
    /**
     * A set, so repeated follow events for the same id count once; its size is the follow count
     * put into the result.
     */
    public Set<Long> followedIds = new LinkedHashSet<>();
    /**
     * Counts every unfollow event, even for ids never added to followedIds; it is only sent to
     * analytics.
     */
    public int unfollowedCount = 0;

    /**
     * Becomes true after the first populateFriends, so later rebuilds do not add to
     * FollowersAdapter2.sharedCounter again.
     */
    public boolean friendsLoaded = false;

    /**
     * Recounted on each populateFriends: friends whose visibility is none, who are not followed
     * and have no pending or ignored request.
     */
    public int followingCount = 0;

    /**
     * Static, so it keeps growing across instances of this activity in the same process; nothing
     * here resets it.
     */
    public static int friendsAddedCount = 0;

    /**
     * Callers run this only after validateTwitterSession passes or after authorization succeeds,
     * because the active session and its token are used directly.
     */
    public final void loadTwitterFriends() {

        // Retrieve session from the Twitter Core
        Session session = TwitterCore.getInstance().getSessionManager().getActiveSession();

        // Get the oauth token
        TwitterAuthToken authToken = (TwitterAuthToken) session.getAuthToken();
        // Token and secret are joined with a bar into one credential string, e.g. token "abc" and
        // secret "xyz" give "abc|xyz".
        String tokenString = authToken.token + "|" + authToken.secret;

        // Execute request to api to retrieve the user's friends
        Call<List<UserBackend>> call = getApiService().getSocialFriends(SocialNetwork.twitter, String.valueOf(session.getId()), tokenString);

        // The request runs asynchronously; both callbacks change the views and decide which
        // flipper page is shown.
        call.enqueue(new Callback<List<UserBackend>>() {
            @Override
            public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                // If the device reports a connection, the failure gets the network-connectivity
                // texts, otherwise the offline texts; both cases end on the error page.
                if (CheckoutUtils.isOnline()) {
                    errorMessageView.setText(getResources().getString(R.string.networkconnectivity_title));
                    tryAgainView.setText(getResources().getString(R.string.networkconnectivity_desc));
                } else {
                    errorMessageView.setText(getResources().getString(R.string.no_internet_connection));
                    tryAgainView.setText(getResources().getString(R.string.try_again_when_you_are_online));
                }

                viewFlipper.setDisplayedChild(2);
            }

            @Override
            public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                // A non-success HTTP status is handled exactly like a failed request.
                if (response.isSuccessful()) {

                    // Get list of twitter friends from the api
                    List<UserBackend> users = response.body();

                    // A null or empty answer shows the tell-a-friend page and returns before
                    // populateFriends, so userList keeps whatever it held before.
                    if (users == null || users.isEmpty()) {
                        // If the list is empty show the tell a friend ui
                        if (viewFlipper == null) {
                            viewFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
                        }

                        if (viewFlipper != null) {
                            viewFlipper.setDisplayedChild(3);

                            TextView textView = (TextView) findViewById(R.id.txtFirst);
                            textView.setText(TwitterFriendsActivity.this.getString(R.string.you_are_first_of_your_twitter_friends_to_use_soltator));

                            tellAFriendLayout = (LinearLayout) findViewById(R.id.tellAFriendAboutSoltatorLayout);
                            tellAFriendLayout.setOnClickListener(TwitterFriendsActivity.this);
                        }

                        return;
                    }

                    // Set the list of twitter friends
                    userList = users;
                    // Switch view flipper to friends list
                    viewFlipper.setDisplayedChild(1);
                    // Builds the list from the userList just stored.
                    populateFriends();

                } else {
                    onFailure(call, null);
                }
            }
        });
    }

    /**
     * Dispatches on the id of the view tapped; only the three views registered in onCreate and
     * loadTwitterFriends reach here.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnRetry) {
            // The flipper switches to page 0 before reloading; with an invalid session no load
            // starts and that page stays shown.
            viewFlipper.setDisplayedChild(0);

            if (CheckoutUtils.isOnline()) {
                if (ConnectionUtils.validateTwitterSession()) {
                    loadTwitterFriends();
                }
            } else {
                showNoInternet();
            }
        } else if (view.getId() == R.id.tellAFriendAboutSoltatorLayout) {
            // Number of friends found, or 0 if the list is null, reported as the total for the
            // analytics event.
            int countFollowed = userList != null ? userList.size() : 0;
            CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_INVITE_BUTTON, new Serializable[] {
                    "Total friends using the app", countFollowed, "Followings", followingCount, "Channel", "Twitter" });
            tellAFriend();
        } else if (view.getId() == R.id.sendinviteparent) {
            // Tweets only when a Twitter user name was stored at authorization and populateFriends
            // has built tweetText; otherwise the tap is ignored.
            if (!TextUtils.isEmpty(CoreApplication.instance.getWineListPreferences().getString("twitter_user_name", "")) && !TextUtils.isEmpty(tweetText)) {
                StatusesService service = TwitterCore.getInstance().getApiClient().getStatusesService();
                // Posts tweetText as a status update through the Twitter statuses service;
                // TwitterTweetCallback receives the result.
                service.update(tweetText, null, false, null, null, null, false, false, null).enqueue(new TwitterTweetCallback(this));
            }
        }
    }

    /** Asks how to send the tell-a-friend message (mail, text message, Twitter). */
    public final void tellAFriend() {
        new TellAFriendDialogFragment().show(getSupportFragmentManager(), TellAFriendDialogFragment.TAG);
    }

    /**
     * Each choice from the share dialog is handed to a static helper on the dialog class, with
     * this activity as context.
     */
    @Override
    public void onShareByMail() {
        TellAFriendDialogFragment.shareByMail(this);
    }

    @Override
    public void onShareByText() {
        TellAFriendDialogFragment.shareByText(this);
    }

    @Override
    public void onShareByTwitter() {
        TellAFriendDialogFragment.shareByTwitter(this);
    }

    /**
     * Rebuilds the whole sectioned adapter from userList; it runs after a load, after
     * replaceCurrentFriend and after FriendsSyncTask.
     */
    public final void populateFriends() {
        String userName = CoreApplication.instance.getWineListPreferences().getString("twitter_user_name", "");
        followingCount = 0;
        // Clearing first stops repeated calls from stacking duplicate sections.
        friendsAdapter.clearSections();
        // Sections are added in the order their first friend appears, so sorting first gives
        // alphabetical sections; e.g. aliases "bob", "Amy", "" sort to "", "Amy", "bob".
        Collections.sort(userList, new FriendAliasComparator());
        // The count covers every friend, including those with no alias who get no section below.
        friendsCountView.setText(String.format(getString(R.string.you_have_x_friends_on_twitter_using_soltator), userList.size()));

        String userUrl = CoreApplication.instance.getWineListPreferences().getString("user_seo", "");

        // With a stored profile slug, the tweet combines the tweet template, the Twitter user name
        // and the profile address; without one, the generic tell-a-friend message is used for both
        // the tweet and the header text.
        if (!TextUtils.isEmpty(userUrl)) {
            userUrl = new StringBuilder("http://www.winecellar.example/users/").append(CoreApplication.instance.getWineListPreferences().getString("user_seo", ""))
                    .toString();
            tweetText = new StringBuilder().append(getString(R.string.twitter_tweet)).append(" ").append(userName).append(" ").append(userUrl).toString();
            twitterProfileView.setText(String.format(getString(R.string.i_am_on_soltator_you_can_follow_me_here), userName));
        } else {
            tweetText = getString(R.string.tell_a_friend_twitter_message);
            twitterProfileView.setText(R.string.tell_a_friend_twitter_message);
        }

        List<String> existingSections = new ArrayList<String>();
        for (int i = 0; i < userList.size(); i++) {
            UserBackend friendHttp = userList.get(i);
            UsersFbFriends user = UserUtils.toFbFriendsFromBackend(friendHttp, null, null);
            // Counts friends the user could still follow: visibility none, not yet followed, and
            // no pending or ignored request.
            if (UserVisibility.none.equals(user.getVisibility()) && !user.getIs_following()) {
                if (!RequestStatusType.pending.equals(user.getRequest_status()) && !RequestStatusType.ignored.equals(user.getRequest_status())) {
                    followingCount++;
                    // The shared adapter counter, reset in onCreate, is only raised during the
                    // first population of this instance.
                    if (!friendsLoaded) {
                        FollowersAdapter2.sharedCounter++;
                    }
                }
            }

            // Auto-follow runs only on the first visit to this screen, only when there are at most
            // five friends, and only for friends whose visibility is all.
            if (CoreApplication.instance.getWineListPreferences().getBoolean(new StringBuilder("first_time_visit").append(TAG).toString(), true)
                    && userList.size() <= 5 && UserVisibility.all.equals(user.getVisibility())) {
                user.setIs_following(Boolean.TRUE);
                friendsAddedCount++;

                // The follow job and the followedIds entry need both ids; without them only the
                // following flag on the converted object is set.
                if (user.getUser_id() != null && user.getFriend_soltatorId() != null) {
                    MainApplication.sessionManager.addJobInBackground(new FollowUserJob(user.getFriend_soltatorId(), FollowUserJob.FollowAction.FOLLOWING));

                    final Long invitedSoltatorId = user.getFriend_soltatorId();
                    followedIds.add(invitedSoltatorId);

                    // friendHttp is the object the adapter shows, so its relationship is set to
                    // followed with no open request to match the follow job.
                    friendHttp.relationship.setIs_followed_by_me(true);
                    friendHttp.relationship.setFollow_requested(false);
                }
            }

            // Friends with an empty alias are left out of every section.
            if (!TextUtils.isEmpty(user.getAlias())) {
                // The section key is the first letter upper-cased, e.g. "amy" goes to section "A".
                String sectionName = "" + user.getAlias().toUpperCase().charAt(0);

                // Later friends for a known section are appended to that section's adapter, which
                // is told to refresh.
                if (existingSections.contains(sectionName)) {
                    FollowersAdapter2 adapterList = (FollowersAdapter2) friendsAdapter.getSection(sectionName);
                    if (adapterList != null) {
                        adapterList.users.add(friendHttp);
                        adapterList.notifyDataSetChanged();
                    }
                } else {
                    ArrayList<UserBackend> list = new ArrayList<UserBackend>();
                    list.add(friendHttp);
                    existingSections.add(sectionName);
                    FollowersAdapter2 userAdapter = new FollowersAdapter2(this, list);
                    friendsAdapter.addSection(sectionName, userAdapter);
                }
            }
        }
        // The flag is stored, so later populations, even in new instances, skip the auto-follow
        // step.
        CoreApplication.instance.getWineListPreferences().edit().putBoolean(new StringBuilder("first_time_visit").append(TAG).toString(), false).apply();
        friendsLoaded = true;
        viewFlipper.setDisplayedChild(1);
        // The list state is saved before setAdapter and restored after it, so a rebuild keeps the
        // scroll position.
        Parcelable state = friendsListView.onSaveInstanceState();
        friendsListView.setAdapter(friendsAdapter);
        friendsListView.onRestoreInstanceState(state);
    }

    public final void showNoInternet() {
        errorMessageView.setText(getResources().getString(R.string.no_internet_connection));
        tryAgainView.setText(getResources().getString(R.string.try_again_when_you_are_online));
        viewFlipper.setDisplayedChild(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventTracker.trackItemView("Android - Add Friends - Twitter Friends");

        setContentView(R.layout.socialmedia_friends_layout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Stored counts start at 0 for this visit; finishWithResult writes the final values.
        CoreApplication.instance.getWineListPreferences().edit().putInt("TWITTER_FOLLOWED_COUNT", 0).apply();
        CoreApplication.instance.getWineListPreferences().edit().putInt("TWITTER_INVITED_COUNT", 0).apply();

        friendsAdapter = new SectionedListAdapter(this);
        friendsAdapter.separatorLayoutRes = R.layout.list_header;
        // Resets the static counter that the first populateFriends raises.
        FollowersAdapter2.sharedCounter = 0;

        friendsListView = (ListView) findViewById(R.id.lstFriends);
        viewFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
        errorMessageView = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainView = (TextView) findViewById(R.id.txtTryAgain);
        retryButton = (Button) findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this);

        LayoutInflater inflater = getLayoutInflater();
        // The header is inflated without a parent and added as a non-selectable list header.
        View firstView = inflater.inflate(R.layout.different_channels_headerview, null);
        LinearLayout sendInviteParent = (LinearLayout) firstView.findViewById(R.id.sendinviteparent);
        sendInviteParent.setOnClickListener(this);
        friendsCountView = (SpannableTextView) firstView.findViewById(R.id.title);
        twitterProfileView = (SpannableTextView) firstView.findViewById(R.id.twitterprofile);
        twitterProfileView.setVisibility(View.VISIBLE);
        headerIcon = (ImageView) firstView.findViewById(R.id.icon);
        headerIcon.setBackgroundResource(R.drawable.twitter_white_circle);
        sendInviteView = (TextView) firstView.findViewById(R.id.sendinvite);
        sendInviteView.setText(getString(R.string.tweet_this));
        friendsListView.addHeaderView(firstView, null, false);

        // The tweet row is forced to wrap its content in both directions.
        ViewGroup.LayoutParams params = sendInviteParent.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sendInviteParent.setLayoutParams(params);

        // The first load starts only when online and the session is valid; otherwise either the
        // offline page shows or the authorization below starts.
        if (CheckoutUtils.isOnline()) {
            if (ConnectionUtils.validateTwitterSession()) {
                loadTwitterFriends();
            }
        } else {
            showNoInternet();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);

        // Without a valid session the user is sent through Twitter authorization; success stores
        // the user name, which the tweet row and tweet text need, then loads friends, and failure
        // closes the screen.
        if (!ConnectionUtils.validateTwitterSession()) {
            twitterLoginHelper = new TwitterAuthClient();

            twitterLoginHelper.authorize(this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    TwitterSession session = result.data;
                    CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", session.getUserName()).apply();
                    loadTwitterFriends();
                }

                @Override
                public void failure(TwitterException exception) {
                    finish();
                }
            });
        }
    }

    /**
     * Results go to the Twitter client first so an authorization in progress can complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (twitterLoginHelper != null) {
            twitterLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
        // For request code 2, an OK result with a selected friend swaps the updated friend into
        // the list; any other result closes the screen with the follow count.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (getSelectedFriend() != null) {
                    replaceCurrentFriend();
                }
            } else {
                finishWithResult();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // The up button closes through finishWithResult so counts are stored and analytics
            // sent.
            finishWithResult();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Set on every finish, before the result is handed on, so it carries the follow count
        // even when the screen is closed without finishWithResult; the invite count is always 0.
        Intent intent = new Intent();
        intent.putExtra("tw_followed_count", followedIds.size());
        intent.putExtra("tw_invited_count", 0);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * The selection is kept so replaceCurrentFriend can later swap in updated data for this
     * friend.
     */
    @Override
    public void onUserLoaded(final UserBackend user) {
        final UsersFbFriends selectedUser = UserUtils.toFbFriendsFromBackend(user, null, null);

        selectedFriend = selectedUser;
        // A missing soltator id or one of 0 means there is no profile to open, so only
        // selectedFriend is updated.
        if (selectedUser.getFriend_soltatorId() != null && selectedUser.getFriend_soltatorId() != 0L) {
            ActivityLauncher.openUserProfile(this, selectedUser.getFriend_soltatorId());
        }
    }

    @Override
    public void onFbFriendsLoaded(final UsersFbFriends selectedUser) {
        // Stores the selection and opens the profile for any id other than 0.
        selectedFriend = selectedUser;
        if (selectedUser.getFriend_soltatorId() != 0L) {
            ActivityLauncher.openUserProfile(this, selectedUser.getFriend_soltatorId());
        }
    }

    /**
     * Shows page 0, runs requireLogin with a FriendsLoadCallback on a background thread, then
     * rebuilds the list from userList.
     */
    public class FriendsSyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            CheckoutUtils.requireLogin(TwitterFriendsActivity.this, new FriendsLoadCallback(TwitterFriendsActivity.this));
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            populateFriends();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            viewFlipper.setDisplayedChild(0);
        }
    }

    @Override
    public void onYesClicked(int selectedItemIndex) {
        // Answer to the question dialog shown by onTabSelected; the selected index is not used.
        new FriendsSyncTask().execute(new Void[] { null, null });
    }

    /**
     * Users with an empty alias sort before all others and keep their relative order in the
     * stable sort.
     */
    public class FriendAliasComparator implements Comparator<Object> {
        /**
         * Elements must be UserBackend instances, as both arguments are cast to it.
         */
        public int compare(Object o1, Object o2) {
            int comp = 0;
            User u1 = (UserBackend) o1;
            User u2 = (UserBackend) o2;
            String user1Name = u1.getAlias();
            String user2Name = u2.getAlias();
            if (!TextUtils.isEmpty(user1Name) && !TextUtils.isEmpty(user2Name)) {
                comp = u1.getAlias().compareToIgnoreCase(u2.getAlias());
            } else {
                // When either alias is empty, e.g. "" against "Amy" gives 0 - 1 = -1 so the empty
                // one sorts first, and two empty aliases give 0.
                comp = (TextUtils.isEmpty(user1Name) ? 0 : 1) - (TextUtils.isEmpty(user2Name) ? 0 : 1);
            }
            return comp;
        }
    }

    @Override
    public void onFollowed(Long socialId) {
        // Adding an id already present changes nothing, so the count is unchanged.
        followedIds.add(socialId);
    }

    @Override
    public void onUnfollowed(Long socialId) {
        unfollowedCount++;
        // The counter rises on every call, while removing an absent id leaves the set unchanged.
        followedIds.remove(socialId);
    }

    /**
     * Shows the "follow all" question for the given count, replacing a dialog with the same tag
     * that is still showing and adding the change to the back stack.
     */
    @Override
    public void onTabSelected(int friendsCount) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace a dialog that is still showing
        Fragment previous = getSupportFragmentManager().findFragmentByTag("notificationDialog");
        if (previous != null) {
            transaction.remove(previous);
        }
        transaction.addToBackStack(null);
        QuestionDialogFragment.newInstance(getString(R.string.follow_all_x_frnds, friendsCount), null,
                getString(R.string.follow_all), getString(R.string.no_thanks), 0).show(transaction, "notificationDialog");
    }

    @Override
    public void onNoClicked(int size) {
    }

    @Override
    public void onJsonResult(JSONObject result, boolean lastpage) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onResume() {
        // Handles a launching intent that carries request code 2 and a "result_data" bundle; the
        // bundle must be present then.
        int requestCode = getIntent().getIntExtra("request_code", -1);
        if (requestCode != -1) {
            if (requestCode == 2) {
                // The user read here only serves as a presence check; replaceCurrentFriend works
                // from getSelectedFriend().
                final UsersFbFriends selectedUser = (UsersFbFriends) getIntent().getBundleExtra("result_data").getSerializable("user");
                if (selectedUser != null) {
                    replaceCurrentFriend();
                }
            }
        }
        super.onResume();
    }

    /**
     * Finds the first friend whose soltator id equals the selected friend's (two nulls also
     * match), replaces it at the same index with the converted selected friend, and rebuilds the
     * list; with no match the list is unchanged but still rebuilt. Needs a non-null selected
     * friend. E.g. id 42 found at index 3 replaces element 3.
     */
    public final void replaceCurrentFriend() {
        if (userList == null || userList.isEmpty()) {
            return;
        }
        //find friend
        int idx = -1;
        for (int i = 0, length = userList.size(); i < length; i++) {
            UserBackend userHttp = userList.get(i);
            if (Objects.equals(UserUtils.toFbFriendsFromBackend(userHttp, null, null).getFriend_soltatorId(), getSelectedFriend().getFriend_soltatorId())) {
                idx = i;
                break;
            }
        }
        //replace object with updated object
        if (idx != -1) {
            userList.remove(idx);
            UserBackend user = UserUtils.toUserBackend(getSelectedFriend());
            userList.add(idx, user);
        }
        populateFriends();
    }

    /**
     * Stores the follow count in preferences, sets the result, closes with a slide animation and
     * then sends follow and unfollow analytics; these calls still run after finish because finish
     * does not end the method.
     */
    public final void finishWithResult() {
        CoreApplication.instance.getWineListPreferences().edit().putInt("TWITTER_FOLLOWED_COUNT", followedIds.size()).apply();
        // The invite count is always recorded as 0.
        CoreApplication.instance.getWineListPreferences().edit().putInt("TWITTER_INVITED_COUNT", 0).apply();
        Intent intent = new Intent();
        intent.putExtra("tw_followed_count", followedIds.size());
        intent.putExtra("tw_invited_count", 0);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);

        CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, new Serializable[] {
                                      "Users followed",
                                      followedIds.size(),
                                      "Total friends using the app",
                                      userList.size(),
                                      "Followings",
                                      followingCount,
                                      "Channel",
                                      "Twitter" });

        CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW, new Serializable[] {
                                      "Users unfollowed",
                                      unfollowedCount,
                                      "Total friends using the app",
                                      userList.size(),
                                      "Followings",
                                      followingCount,
                                      "Channel",
                                      "Twitter" });
    }
}
