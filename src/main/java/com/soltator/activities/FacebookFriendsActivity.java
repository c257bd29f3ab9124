/*
 * Shows which of the user's Facebook friends also use the app, grouped into alphabetical sections,
 * and tracks follows and unfollows made here so the caller gets a count back. onCreate first makes
 * sure the Facebook token carries the user_friends permission, either by refreshing an existing
 * token or by starting a Facebook login. onFacebookLoginResult then calls loadFriends, which
 * fetches the list from the backend and hands it to populateFriends. populateFriends sorts the
 * list and rebuilds one FollowersAdapter2 per first letter inside a SectionedListAdapter. A
 * ViewFlipper switches between child 0 while loading, 1 for the list, 2 for errors and 3 for the
 * invite prompt. followedIds, unfollowCount and followingCount feed both the result intent and the
 * analytics logged in finish.
 */
package com.soltator.activities;

import com.soltator.dialogfragments.TellAFriendDialogFragment;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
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

import app.ui.adapters.FollowersAdapter2;
import app.ui.adapters.SectionedListAdapter;
import app.analytics.Analytics;
import app.listeners.FacebookFriendsSuccessCallback;
import app.jobs.FollowUserJob;
import d.v.callbacks.UserFriendsListener;
import app.ui.wine.ActivityLauncher;
import app.analytics2.EventTracker;
import app.vintage.ConstantsHolder;
import app.vintage.FacebookLoginFlow;
import app.vintage.FacebookTokenCallback;
import app.checkout.util.CheckoutUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Receives button clicks, follow and profile callbacks from the list rows, the follow-all question
 * dialog's answers and the tell-a-friend dialog's share choices.
 */
public class FacebookFriendsActivity extends BaseFragmentActivity implements View.OnClickListener, UserFriendsListener, QuestionDialogFragment.QuestionCallbacks, TellAFriendDialogFragment.TellAFriendCallbacks {

    /**
     * Also forms part of the preference key "first_time_visit" + TAG, so renaming the class resets
     * the first-visit auto-follow for every user.
     */
    public static final String TAG = FacebookFriendsActivity.class.getSimpleName();

    /** The Facebook sign-in that asks for the friends permission. */
    public final FacebookLoginFlow facebookLoginFlow = new FacebookLoginFlow();

    /** Signs in with Facebook, as SignInActivity.startLogin does. */
    public void startFacebookLogin(boolean forceReauth, boolean showProgress) {
        // Callbacks are registered on this activity before the login starts, and forceReauth is
        // passed through to the flow.
        facebookLoginFlow.registerCallbacks(this);
        facebookLoginFlow.logIn(this, forceReauth, false);
    }

    /**
     * Replaced wholesale by the backend response in loadFriends, sorted in place by
     * populateFriends, and edited by index in refreshFriendEntry.
     */
    public List<UserBackend> friends = new ArrayList<UserBackend>();
    public ListView friendsList;
    public SectionedListAdapter sectionAdapter;
    public ViewFlipper viewFlipper;
    public TextView errorMessageText;
    public TextView tryAgainText;
    /**
     * Ids followed while this screen is open, kept free of duplicates by onFollowed. Its size
     * becomes the "fb_followed_count" result extra and decides whether the result is OK.
     */
    public ArrayList<Long> followedIds = new ArrayList<Long>();
    /**
     * Counts friends who are visible, not yet followed, and have no pending or ignored request. It
     * is reset at the start of every populateFriends.
     */
    public int followingCount = 0;
    public SpannableTextView headerTitleView;
    public Button retryButton;
    /**
     * Counts every onUnfollowed call, including unfollows of users who were followed before this
     * screen opened.
     */
    public int unfollowCount = 0;
    public LinearLayout tellAFriendLayout;
    /**
     * Stays false until the first populateFriends finishes, so FollowersAdapter2.sharedCounter is
     * incremented only on the first build.
     */
    public boolean friendsLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.socialmedia_friends_layout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        EventTracker.trackItemView("Android - Add Friends - Facebook Friends");

        sectionAdapter = new SectionedListAdapter(this);
        // The separator layout is set before any section is added, so every section header uses
        // list_header.
        sectionAdapter.separatorLayoutRes = R.layout.list_header;

        // Reset on each creation, because populateFriends counts follow candidates into this
        // static only on its first build.
        FollowersAdapter2.sharedCounter = 0;

        friendsList = (ListView) findViewById(R.id.lstFriends);
        viewFlipper = (ViewFlipper) findViewById(R.id.vwFliper);

        errorMessageText = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainText = (TextView) findViewById(R.id.txtTryAgain);
        retryButton = (Button) findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this);
        // The header is added here, before populateFriends calls setAdapter, which older ListView
        // versions require. It is marked not selectable, and its title is filled in with the
        // friend count later.
        View view = getLayoutInflater().inflate(R.layout.different_channels_headerview,
                friendsList, false);

        // Hides the invite part of the shared header layout.
        view.findViewById(R.id.sendinviteparent).setVisibility(View.GONE);
        headerTitleView = (SpannableTextView) view.findViewById(soltator.web.app.R.id.title);
        friendsList.addHeaderView(view, null, false);

        /* Ask Facebook for the friends permission before loading the friend-list */
        if (CheckoutUtils.isOnline()) {
            FacebookLoginFlow loginFlow = this.facebookLoginFlow;
            loginFlow.forceReauth = true;
            ArrayList<String> permission = new ArrayList<>(Collections.singletonList("user_friends"));
            // With an existing token, the token is refreshed asynchronously and
            // FacebookTokenCallback receives the requested permissions. Without one, a full login
            // asks for user_friends plus every entry of ConstantsHolder.permissions.
            if (loginFlow.accessToken != null) {
                AccessToken.refreshCurrentAccessTokenAsync(new FacebookTokenCallback(loginFlow, permission, this));
            } else {
                permission.addAll(Arrays.asList(ConstantsHolder.permissions));
                LoginManager.getInstance().logInWithReadPermissions(this, permission);
            }
        } else {
            // Offline, no login is tried and the error page is shown straight away.
            showNoInternetError();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public void onFacebookLoginResult(JSONObject me, boolean activateFBConnect) {
        // Friends load only when the token exists, is non-empty and actually includes
        // user_friends. If the user declines that permission, nothing loads and the flipper stays
        // where it was.
        if (activateFBConnect && AccessToken.getCurrentAccessToken() != null && !TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken()) && AccessToken.getCurrentAccessToken().getPermissions() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
            loadFriends();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The result is OK only while at least one follow remains. A follow followed by an
                // unfollow of the same user leaves followedIds empty and gives a cancelled result.
                if (!followedIds.isEmpty()) {
                    finishWithResult(true);
                } else {
                    finishWithResult(false);
                }
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Reads the request code from the intent that started this activity. For code 1, the
        // deserialized user only gates the refresh, and refreshFriendEntry works from the selected
        // friend instead.
        int requestCode = this.getIntent().getIntExtra("request_code", -1);
        if (requestCode != -1) {
            switch (requestCode) {
                case 1:
                    UsersFbFriends user = (UsersFbFriends) this.getIntent().getBundleExtra("result_data").getSerializable("user");
                    if (user != null) refreshFriendEntry();
                    break;
                default:
                    break;
            }
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returning profile screen (request 1, OK) puts the selected friend's updated state into
        // the list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (BaseFragmentActivity.getSelectedFriend() != null) {
                refreshFriendEntry();
            }
        }
        // Any other request that comes back cancelled closes this screen too, with a cancelled
        // result.
        if (requestCode != 1 && resultCode == Activity.RESULT_CANCELED) {
          finishWithResult(false);
        }
    }

    public final void loadFriends() {
        /* Load the friend-list from all Soltator users */
        String userName = CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", "");
        final String accessToken = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
        if (!TextUtils.isEmpty(userName)) {

            Call<List<UserBackend>> userListCall = getApiService().getSocialFriends(SocialNetwork.facebook, userName, accessToken);
            userListCall.enqueue(new Callback<List<UserBackend>>() {
                @Override
                public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                    if(response.isSuccessful()) {
                    // The response body replaces the whole list, including any entries that
                    // refreshFriendEntry changed earlier.
                    friends = response.body();
                    if (!friends.isEmpty()) {
                        /* Populate all friends to listview */
                        populateFriends(false);
                    } else {
                        try {
                            // With no friends on the app, child 3 shows the tell-a-friend prompt,
                            // and its click is routed to onClick.
                            if (viewFlipper == null) {
                                viewFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
                            }
                            if (viewFlipper != null) {
                                viewFlipper.setDisplayedChild(3);
                                tellAFriendLayout = (LinearLayout) findViewById(R.id.tellAFriendAboutSoltatorLayout);
                                tellAFriendLayout.setOnClickListener(FacebookFriendsActivity.this);
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, "Exception: ", ex);
                        }

                    }
                    } else {
                        // Non-2xx responses reuse onFailure with a null throwable, so they show
                        // the same error page as a failed call.
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                    // Being online at this point means the server or the connection failed.
                    // Otherwise the plain offline message is shown.
                    if (CheckoutUtils.isOnline()) {
                        errorMessageText.setText(getResources().getString(R.string.networkconnectivity_title));
                        tryAgainText.setText(getResources().getString(R.string.networkconnectivity_desc));
                    } else {
                        errorMessageText.setText(getResources().getString(R.string.no_internet_connection));
                        tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
                    }
                    viewFlipper.setDisplayedChild(2);
                }
            });
        }
    }

    /**
     * refetchCalled is true only from refreshFriendEntry. In that case, friends already marked as
     * followed are added to followedIds, so follows made on a profile screen are counted.
     */
    public final void populateFriends(boolean refetchCalled) {
        followingCount = 0;
        sectionAdapter.clearSections();
        viewFlipper.setDisplayedChild(1);
        // Sorting first means each initial letter is met in alphabetical order, so new sections
        // are created in that order.
        Collections.sort(friends, new AliasComparator());
        // The header count is the full list size, including friends whose visibility is none or
        // who have no alias.
        headerTitleView.setText(String.format(getString(R.string.you_have_x_friends_on_facebook_using_soltator), friends.size()));

        ArrayList<String> sectionHeader = new ArrayList<String>();
        for (int counter = 0; counter < friends.size(); counter++) {
            UserBackend friend = friends.get(counter);
            UsersFbFriends user = ConstantsHolder.toFbFriendsFromBackend(friend, null, null);
            // A follow candidate is visible to some degree, not yet followed, and has no pending
            // or ignored request.
            if(!UserVisibility.none.equals(user.getVisibility()) && !user.getIs_following() && !RequestStatusType.pending.equals(user.getRequest_status()) && !RequestStatusType.ignored.equals(user.getRequest_status())) {
                followingCount++;
                //increase prefetch followed count
                if(!friendsLoaded){
                    FollowersAdapter2.sharedCounter++;
                }
            }

            // User visited current screen first time, automatically follow all users using the app
            if (CoreApplication.instance.getWineListPreferences().getBoolean("first_time_visit" + TAG, true)) {
                /* Only auto-follow when at most 5 friends use the app */
                if (friends.size() <= 5 && UserVisibility.all.equals(user.getVisibility())) {
                    user.setIs_following(true);
                    CoreApplication.getCurrentUserId();
                    // The follow job runs in the background, while local state is updated at once
                    // so rows show the friend as followed. friend.relationship is changed because
                    // the section adapters hold friend.
                    MainApplication.sessionManager.addJobInBackground(new FollowUserJob(user.getFriend_soltatorId(), FollowUserJob.FollowAction.FOLLOWING));
                    user.toString();
                    onFollowed(user.getFriend_soltatorId());
                    friend.relationship.setIs_followed_by_me(true);
                    friend.relationship.setFollow_requested(false);
                }
            } else if (refetchCalled && user.getIs_following()) {
                if(!followedIds.contains(user.getFriend_soltatorId())) {
                    followedIds.add(user.getFriend_soltatorId());
                }
            }

            // Friends with an empty alias get no section and are not listed, though they still
            // count in the header.
            if (!TextUtils.isEmpty(user.getAlias())) {
                // The section key is the uppercased first character, so "anna" goes under "A".
                String currentHeader = user.getAlias().toUpperCase().charAt(0) + "";
                if (sectionHeader.contains(currentHeader)) {
                    FollowersAdapter2 sectionObj = (FollowersAdapter2) sectionAdapter.getSection(currentHeader);
                    if (sectionObj != null) {
                        sectionObj.users.add(friend);
                        sectionObj.notifyDataSetChanged();
                    }
                } else {
                    ArrayList<UserBackend> users = new ArrayList<>();
                    users.add(friend);
                    sectionHeader.add(currentHeader);
                    FollowersAdapter2 sectionObj = new FollowersAdapter2(this, users);
                    sectionAdapter.addSection(currentHeader, sectionObj);
                }
            }
        }
        // Cleared after the first build even when nothing was auto-followed, for example with 8
        // friends.
        CoreApplication.instance.getWineListPreferences().edit()
                .putBoolean("first_time_visit" + TAG, false).apply();
        friendsLoaded = true;
        // Save the internal view state (scrollposition) of the ListView.
        Parcelable state = friendsList.onSaveInstanceState();
        friendsList.setAdapter(sectionAdapter);
        // Restore the previously saved state of the ListView.
        friendsList.onRestoreInstanceState(state);
    }

    public final void showNoInternetError() {
        errorMessageText.setText(getResources().getString(R.string.no_internet_connection));
        tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
        viewFlipper.setDisplayedChild(2);
    }

    /**
     * Replaces the friend that was opened in the profile screen with its updated copy and rebuilds the list.
     */
    public final void refreshFriendEntry() {
        new StringBuilder("REQ_PROFILE user : ").append(BaseFragmentActivity.getSelectedFriend()).toString();
        // Matching is by Soltator id, and a selected friend must be set whenever friends is
        // non-empty. The replacement keeps its index, and the list is rebuilt even when no match
        // is found.
        if (friends != null && !friends.isEmpty()) {
            // position stays -1 when no Soltator id matches, and then friends is left as it was.
            int position = -1;
            for (int counter = 0; counter < friends.size(); counter++) {
                if (Objects.equals(ConstantsHolder.toFbFriendsFromBackend(friends.get(counter), null, null).getFriend_soltatorId(),
                        BaseFragmentActivity.getSelectedFriend().getFriend_soltatorId())) {
                    position = counter;
                    break;
                }
            }
            if (position != -1) {
                friends.remove(position);
                // The selected friend is converted back to a UserBackend and put at the old index.
                // populateFriends then re-sorts the list anyway.
                UserBackend updatedFriend = ConstantsHolder.toUserBackend(BaseFragmentActivity.getSelectedFriend());
                friends.add(position, updatedFriend);
            }
            populateFriends(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, through finishWithResult, which also calls
        // finish.
        if (!followedIds.isEmpty()) {
            finishWithResult(true);
        } else {
            finishWithResult(false);
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide animation is set right after super.finish, and analytics are logged on every
        // way out of the screen.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);

        // "Users followed" is the net count after unfollows, while unfollowCount below counts
        // every unfollow call.
        Serializable followAnalyticsData[] = {"Users followed", Integer.valueOf(followedIds.size()),
                "Total friends using the app", Integer.valueOf(friends.size()),
                "Followings", Integer.valueOf(followingCount),
                "Channel", "Facebook"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, followAnalyticsData);

        Serializable unfollowAnalyticsData[] = {"Users unfollowed", unfollowCount,
                "Total friends using the app", Integer.valueOf(friends.size()),
                "Followings", Integer.valueOf(followingCount),
                "Channel", "Facebook"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW, unfollowAnalyticsData);
    }

    @Override
    public void onFbFriendsLoaded(UsersFbFriends friend) {
    }

    @Override
    public void onUserLoaded(UserBackend user) {
        UsersFbFriends friend = ConstantsHolder.toFbFriendsFromBackend(user, null, null);
        BaseFragmentActivity.selectedFriend = friend;
        // The friend is stored as selected before the check, so refreshFriendEntry can find it
        // when the profile returns. Only a present, nonzero id opens a profile.
        if (friend.getFriend_soltatorId() != null && friend.getFriend_soltatorId() != 0) {
            ActivityLauncher.openUserProfile(this, friend.getFriend_soltatorId());
        }
    }

    @Override
    public void onFollowed(Long userId) {
        // increase follow counter for analytics
        if(!followedIds.contains(userId)) {
            followedIds.add(userId);
        }
    }

    @Override
    public void onUnfollowed(Long userId) {
        // The count grows even when the id was not in followedIds, for example a friend followed
        // before this screen opened.
        unfollowCount++;
        if(followedIds.contains(userId)) {
            // userId is a Long object, so remove(Object) is chosen and the id is removed by value,
            // not treated as an index.
            followedIds.remove(userId);
        }
    }

    public final void finishWithResult(boolean isResultOK) {
        Intent intent = new Intent();
        // The follow count is attached to both OK and cancelled results.
        intent.putExtra("fb_followed_count", followedIds.size());
        if (isResultOK) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRetry) {
            // Shows child 0 while retrying. With a usable token the list is reloaded, otherwise a
            // forced re-login is started.
            viewFlipper.setDisplayedChild(0);
            getApplicationContext();
            // check network availability
            if (CheckoutUtils.isOnline()) {
                if (AccessToken.getCurrentAccessToken() != null && !TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken())) {
                    loadFriends();
                } else {
                    startFacebookLogin(true, false);
                }
            } else {
                showNoInternetError();
            }
        } else if (v.getId() == R.id.tellAFriendAboutSoltatorLayout) {
            // friends can be null if the backend returned no body, so the count falls back to 0.
            int socialFriendsCount = friends != null ? friends.size() : 0;
            Serializable tellAFriendAnalyticsData[] = {"Total friends using the app", socialFriendsCount,
                    "Followings", followingCount, "Channel", "Facebook"};
            CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_INVITE_BUTTON, tellAFriendAnalyticsData);

            inviteFriends();
        }

    }

    @Override
    public void onTabSelected(int tabIndex) {
        FragmentManager fm = getSupportFragmentManager();
        // Any dialog already showing under this tag is removed in the same transaction. Adding to
        // the back stack lets Back dismiss the new one.
        FragmentTransaction ft = fm.beginTransaction();

        Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // tabIndex is used as the number in the "follow all" message, and the dialog index is
        // fixed at 0.
        QuestionDialogFragment newDialog = QuestionDialogFragment.newInstance(getString(R.string.follow_all_x_frnds, tabIndex), null, getString(R.string.follow_all), getString(R.string.no_thanks), 0);
        newDialog.show(ft, "notificationDialog");
    }

    @Override
    public void onYesClicked(int index) {
        // Accepting "follow all" runs FriendsLoadTask, which ends by rebuilding the list from the
        // current friends without refetching.
        new FriendsLoadTask().execute(new Void[]{null, null});
    }

    @Override
    public void onNoClicked(int index) {
    }

    @Override
    public void onRefresh() {
    }

    /** Invites friends: asks how to send the tell-a-friend message (mail, text message, Twitter). */
    public final void inviteFriends() {
        // The dialog calls back into onShareByMail, onShareByText or onShareByTwitter, depending
        // on the user's choice.
        new TellAFriendDialogFragment().show(getSupportFragmentManager(), TellAFriendDialogFragment.TAG);
    }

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
     * onPreExecute shows child 0 on the UI thread, doInBackground runs the login check off it, and
     * onPostExecute rebuilds the list on the UI thread.
     */
    public class FriendsLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            CheckoutUtils.requireLogin(FacebookFriendsActivity.this, new FacebookFriendsSuccessCallback(FacebookFriendsActivity.this));
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            /* Populate all friends to listview */
            populateFriends(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            viewFlipper.setDisplayedChild(0);
        }
    }


    /**
     * Sorts case-insensitively by alias. An empty or null alias sorts before any named one, and
     * such entries compare equal to each other.
     */
    public class AliasComparator implements Comparator<Object> {
        @Override
        public int compare(Object object, Object object2) {
            // Only UserBackend elements can be compared; any other type fails this cast.
            User user1 = (UserBackend) object;
            User user2 = (UserBackend) object2;
            String alias1 = user1.getAlias();
            String alias2 = user2.getAlias();
            if (TextUtils.isEmpty(alias1) || TextUtils.isEmpty(alias2)) {
                // Example: an empty alias1 against "Bob" gives 0 - 1 = -1, so the empty one sorts
                // first.
                return (TextUtils.isEmpty(alias1) ? 0 : 1) - (TextUtils.isEmpty(alias2) ? 0 : 1);
            } else {
                return user1.getAlias().compareToIgnoreCase(user2.getAlias());
            }
        }
    }
}
