/*
 * Runs a screen for finding people to follow: a row of network pills (Facebook, Google, Twitter)
 * above a paginated list. Picking a pill goes through onFilterSelected into loadFriends. That
 * either reuses the list cached for that network or signs in to the network and then asks the
 * backend for friends. Backend results pass through onUsersLoaded, which converts, sorts and
 * caches them, into showUsers, which filters them by the query words and sets up the follow-all
 * bar. With no network selected, a non-empty query starts a name search on a SessionWorker, whose
 * results come back through LoadListener on the UI thread. pendingRequests keeps the loading
 * section visible while any counted request is open, and everything here uses views built in
 * onCreateView.
 */
package com.soltator.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PaginatedRecyclerView;

import app.checkout.util.CheckoutUtils;
import app.fragment.listeners.FriendsListCallback;
import app.fragment.listeners.RankingsCallback;
import app.fragment.listeners.UserAliasComparator;
import app.fragment.listeners.FacebookTokenRefreshCallback;
import app.fragment.listeners.FindFriendsUsersRunnable;
import app.fragment.listeners.FriendsFragmentRunnable;
import app.fragment.listeners.TwitterConnectCallback;
import app.fragment.listeners.LoadMoreListener;
import app.fragment.listeners.FollowAllClickListener;
import app.fragment.listeners.GooglePlusCallback;
import app.fragment.listeners.UnfollowAllClickListener;
import app.api.ApiClient;
import app.vintage.GoogleSignInHelper;
import app.vintage.SocialConnectHelper;
import app.vintage.UserUtils;
import app.vintage.ConnectivityHelper;
import app.vintage.ConnectionUtils;
import app.vintage.SessionWorker;
import d.v.callbacks.FilterItemCallback;
import d.v.callbacks.ShareCallback;
import d.v.callbacks.MarkerInterface;
import d.v.callbacks.SearchQueryListener;
import app.social.follow2.UserSearchAdapter;
import app.ui.adapters.UserProfileAdapter;
import app.ui.adapters.UserProfileSummary;
import app.ui.adapters.SocialPillAdapter;
import app.social.follow2.TrendsetterAdapter;
import app.social.follow2.NoMatchesAdapter;
import app.tallelia.UserViewHolder;

import com.soltator.jsonModels.BasicUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Serves as the pill filter, share, header and search-query callback target for its adapters, and
 * as the listener for Google sign-in.
 */
public class FindFriendsFragment extends BaseFragment
        implements FilterItemCallback, ShareCallback, NoMatchesAdapter.NoMatchesCallbacks,
        TrendsetterAdapter.TrendsetterCallbacks, SearchQueryListener, MarkerInterface {

    public static final String TAG = FindFriendsFragment.class.getSimpleName();
    /**
     * Paging offset handed to the name search; onQueryTextChange sets it back to 0 for each new
     * query.
     */
    public int offset = 0;
    /**
     * While true, searchByName starts nothing; onQueryTextChange clears it.
     */
    public boolean loading = false;
    public UserProfileAdapter friendsAdapter;
    public String searchQuery;
    public SocialPillAdapter pillsAdapter;
    public RecyclerView pillsRecyclerView;
    /**
     * Null means no network pill is chosen, so the list shows name-search results or the default
     * sections instead of a friend list.
     */
    public SocialPillAdapter.SocialNetwork2 selectedNetwork;

    public TextView unfollowAllButton;
    public TextView followAllButton;

    /**
     * Set when loadFriends starts a Facebook login or token refresh for the user_friends
     * permission.
     */
    public boolean awaitingFacebookLogin;
    public SessionWorker searchRequester;

    /**
     * Per-network caches, null until a non-empty friend list has loaded; getUsersForNetwork
     * returns them so reselecting a pill skips the request.
     */
    public List<User> facebookFriends;
    public List<User> googleFriends;
    public List<User> twitterFriends;
    /**
     * Only read in loadFriends, to choose a token refresh over a full login.
     */
    public AccessToken facebookAccessToken;
    public PaginatedRecyclerView recyclerView;

    /**
     * Kept so onActivityResult can hand the authorization result back to the same client.
     */
    public TwitterAuthClient twitterAuth;
    public View followAllView;
    /**
     * Number of requests, which have been started, but haven't been
     * callbacked yet.
     */
    public int pendingRequests = 0;
    /**
     * tryAcquire gates each name search; it is reset whenever loadFriends finds the device
     * offline.
     */
    public ConnectivityHelper connectionHelper = new ConnectivityHelper();

    @Override
    public void onShare(String text, final String url) {
        // Shares only when a Google+ user id is stored; with an empty id the call does nothing.
        CoreApplication appContext = CoreApplication.instance;
        final String googlePlusUserId = appContext.getWineListPreferences()
                .getString("googleplus_user_id", "");
        if (!TextUtils.isEmpty(googlePlusUserId)) {
            new SocialConnectHelper()
                    .connectSocialNetwork(googlePlusUserId, text,
                            new GooglePlusCallback(this, text));
        }
    }

    public void onFacebookSessionChecked(boolean success) {
        // Friends load only if the current token is non-empty and includes the user_friends
        // permission; in every other case the screen falls back to no network.
        if (success) {
            if (AccessToken.getCurrentAccessToken() != null && !TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken()) && AccessToken.getCurrentAccessToken().getPermissions() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
                loadFacebookFriends();
                return;
            }
        }

        onFilterSelected(null);
    }

    @Override
    public String getSourceName() {
        // Returns an empty string rather than null when no pill is chosen.
        return this.selectedNetwork != null ? this.getString(this.selectedNetwork.titleRes) : "";
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onFilterSelected(SocialPillAdapter.SocialNetwork2 socialNetwork) {
        // A null argument is allowed and clears the pill selection.
        selectedNetwork = socialNetwork;

        friendsAdapter.setReviewsSectionVisible(false);
        // ... and reset header state
        friendsAdapter.headerSection.hide();

        friendsAdapter.setStatsSectionVisible(false);
        // The first selection reveals the hidden pill row and hides the ratings section that stood
        // in its place.
        if (pillsRecyclerView.getVisibility() == View.GONE) {
            AnimationUtils.showView(pillsRecyclerView);
            friendsAdapter.setRatingsSectionVisible(false);
        }

        if (SocialPillAdapter.SocialNetwork2.TWITTER.equals(socialNetwork)) {
            pillsRecyclerView.scrollToPosition(2);
        }

        pillsAdapter.selected = socialNetwork;
        pillsAdapter.notifyDataSetChanged();
        // Only a cleared selection hides the follow-all bar here; with a network, showUsers
        // decides.
        if (socialNetwork == null) {
            AnimationUtils.hideView(followAllView);
        }
        // Reloads with the current query, so a typed filter carries over to the new pill.
        loadFriends(getQuery());
    }

    @Override
    public String getSearchQuery() {
        return getQuery();
    }

    public String getQuery() {
        return searchQuery != null ? searchQuery : "";
    }

    public void loadFriends(final String searchQuery) {
        // The query is stored first because getQuery, and through it the filter in showUsers,
        // reads this field.
        this.searchQuery = searchQuery;
        // Offline, only a cached network list can be shown; with nothing cached the user gets the
        // please-be-online message instead.
        if (!CheckoutUtils.isOnline()) {
            connectionHelper.reset();
            if (selectedNetwork != null) {
                resetListState();
                List<User> users = getUsersForNetwork();
                if (users != null) {
                    showUsers(users, true);
                    return;
                }
            }

            CheckoutUtils.showMessage(getActivity(), R.string.please_make_sure_you_are_online);
            return;
        }
        if (selectedNetwork != null) {
            resetListState();
            final List<User> users = getUsersForNetwork();
            // A cached list is shown with clear=true, so it replaces the rows and no request is
            // made.
            if (users != null) {
                showUsers(users, true);
            } else {
                // Cleared before sign-in or fetching so the previous network's friends are not
                // left on screen.
                friendsAdapter.clearFriends();

                switch (selectedNetwork) {
                    case FACEBOOK:
                        // When Facebook is not linked, user_friends is requested by refreshing an
                        // existing token or, with no token, by a full login; results come back
                        // through FacebookTokenRefreshCallback or the login flow rather than here.
                        if (!CheckoutUtils.isFacebookLinked()) {
                            awaitingFacebookLogin = true;
                            // A mutable ArrayList wraps the singleton list because addAll below
                            // would fail on an immutable one.
                            List<String> permissionNeeds = new ArrayList<>(
                                    Collections.singletonList("user_friends"));

                            if (facebookAccessToken != null) {
                                AccessToken.refreshCurrentAccessTokenAsync(
                                        new FacebookTokenRefreshCallback(this, permissionNeeds)
                                );
                            } else {
                                // No token yet: log in asking for the extra read permissions too
                                permissionNeeds.addAll(Arrays.asList(UserUtils.permissions));
                                LoginManager.getInstance().logInWithReadPermissions((Activity) getActivity(), permissionNeeds);
                            }
                        } else {
                            loadFacebookFriends();
                        }
                        break;
                    case GOOGLE:
                        startGoogleSignIn();
                        break;
                    case TWITTER:
                        // Without a valid session a new TwitterAuthClient authorizes first and
                        // TwitterConnectCallback takes over; otherwise friends are fetched at
                        // once.
                        if (!ConnectionUtils.validateTwitterSession()) {
                            twitterAuth = new TwitterAuthClient();
                            twitterAuth.authorize(getActivity(), new TwitterConnectCallback(this));
                        } else {
                            loadTwitterFriends();
                        }
                        break;
                }
            }

        } else {
            friendsAdapter.clearFriends();

            // With no network, an empty query shows the followers and reviews sections instead of
            // searching.
            if (!TextUtils.isEmpty(searchQuery)) {
                searchByName(searchQuery);
            } else {
                friendsAdapter.setFollowersSectionVisible(true);
                friendsAdapter.setReviewsSectionVisible(true);
            }
        }
    }

    public final void startGoogleSignIn() {
        Activity activity = getActivity();
        // Sign-in needs a live activity to launch from, so a detached or finishing fragment does
        // nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (CheckoutUtils.supportsGoogleSignIn()) {
            GoogleSignInHelper signInHelper = GoogleSignInHelper.getInstance();
            FragmentActivity fragmentActivity = getActivity();
            // The helper is a shared instance, so it is pointed at this fragment before each
            // sign-in to route results such as onCancel here.
            signInHelper.listener = this;
            // Asks for read-only contacts access and a server auth code on top of the default
            // sign-in.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope("https://www.googleapis.com/auth/contacts.readonly"))
                    .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", true)
                    .build();
            signInHelper.googleSignInClient = GoogleSignIn.getClient(fragmentActivity, options);
            fragmentActivity.startActivityForResult(signInHelper.googleSignInClient.getSignInIntent(), 9002);
        } else {
            GoogleSignInHelper.getInstance().signInWithGoogle(getActivity(), this);
        }
    }

    public final void searchByName(String query) {
        // Skipped while loading or when the connectivity helper refuses; otherwise load-more
        // scrolling is paused and the loading section shown until a matching finishRequest.
        if (!loading) {
            if (connectionHelper.tryAcquire()) {
                recyclerView.disableOnScrollListener();
                beginRequest();
                searchRequester.scheduleSearch(query, this.offset);
            }
        }
    }

    public final List<User> getUsersForNetwork() {
        // Requires a non-null selectedNetwork, because a switch on a null enum throws a
        // NullPointerException; callers check before calling. Returns null when that network has
        // nothing cached.
        switch (selectedNetwork) {
            case FACEBOOK:
                return facebookFriends;
            case GOOGLE:
                return googleFriends;
            case TWITTER:
                return twitterFriends;
            default:
                return null;
        }
    }

    public final void loadFacebookFriends() {
        CoreApplication appContext = CoreApplication.instance;

        // Without a stored Facebook user id no request is made and the list stays as it is; the
        // token may be null.
        final String facebookUserId = appContext.getWineListPreferences().getString("facebook_user_id", "");
        final String facebookToken = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
        if (!TextUtils.isEmpty(facebookUserId)) {
            final Call<List<UserBackend>> socialFriends
                    = getGoSoltatorRestInterface().getSocialFriends(SocialNetwork.facebook, facebookUserId, facebookToken);
            socialFriends.enqueue(new Callback<List<UserBackend>>() {
                @Override
                public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                    // Responses arriving after the activity is gone are dropped, since the
                    // callbacks touch the adapter and show toasts.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if (response.isSuccessful()) {
                        List<UserBackend> userBackends = response.body();
                        if (userBackends != null && !userBackends.isEmpty()) {
                            onUsersLoaded(FindFriendsFragment.this, userBackends, true);
                        } else {
                            showEmptyState(FindFriendsFragment.this);
                        }
                    } else {
                        // A non-2xx reply goes through onFailure with a null throwable, giving the
                        // same error toast and empty state as a network failure.
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    MyApplication.showToast(R.string.error);
                    showEmptyState(FindFriendsFragment.this);
                }
            });
        }
    }

    public final void loadTwitterFriends() {
        final String authToken, userId;

        // Assumes an active session; loadFriends calls this only after validateTwitterSession
        // succeeds.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterAuthToken token = session.getAuthToken();

        // Token and secret travel as one string joined by a bar, for example token "abc" and
        // secret "xyz" give "abc|xyz".
        authToken = token.token + "|" + token.secret;
        userId = String.valueOf(session.getId());

        final Call<List<UserBackend>> socialFriends
                = ApiClient.getInstance().getApi()
                .getSocialFriends(SocialNetwork.twitter, userId, authToken);
        socialFriends.enqueue(new Callback<List<UserBackend>>() {
            @Override
            public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (response.isSuccessful()) {
                    List<UserBackend> userBackends = response.body();
                    if (userBackends != null && !userBackends.isEmpty()) {
                        onUsersLoaded(FindFriendsFragment.this, userBackends, true);
                    } else {
                        showEmptyState(FindFriendsFragment.this);
                    }
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                MyApplication.showToast(R.string.error);
                showEmptyState(FindFriendsFragment.this);

            }
        });
    }

    @Override
    public void onCancel() {
        CoreApplication appContext = CoreApplication.instance;
        // Any stored Gmail token is wiped, the failure toast shown and the pill selection cleared.
        if (!TextUtils.isEmpty(appContext.getWineListPreferences().getString("gmail_access_token", ""))) {
            appContext.getWineListPreferences().edit().putString("gmail_access_token", "").apply();
        }
        MyApplication.showToast(getString(R.string.gmail_auth_fail));
        onFilterSelected(null);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // Every result reaches the Google helper first, whatever its request code.
        GoogleSignInHelper.getInstance().handleActivityResult(requestCode, responseCode, intent);

        // A successful Facebook login result stops here, so the Twitter client never sees it.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            Bundle extras = intent != null ? intent.getExtras() : null;
            if (extras != null && extras.containsKey("com.facebook.LoginFragment:Result") && responseCode == Activity.RESULT_OK) {
                return;
            }
        }
        // Only results with request code 140 reach the Twitter client, and only once it exists.
        if (requestCode == 140 && twitterAuth != null) {
            twitterAuth.onActivityResult(requestCode, responseCode, intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_friends, container, false);

        followAllView = view.findViewById(R.id.follow_all);
        followAllButton = view.findViewById(R.id.follow_all_button);
        unfollowAllButton = view.findViewById(R.id.unfollow_all_button);
        pillsRecyclerView = view.findViewById(R.id.pills_recycler_view);
        recyclerView = view.findViewById(R.id.recycler_view);

        unfollowAllButton.setOnClickListener(new UnfollowAllClickListener(this));
        followAllButton.setOnClickListener(new FollowAllClickListener(this));

        pillsAdapter = new SocialPillAdapter(this);
        pillsRecyclerView.setAdapter(pillsAdapter);

        friendsAdapter = new UserProfileAdapter(getActivity(), this);
        // The stats section gets callbacks only when the activity implements NoMatchesCallbacks;
        // otherwise the ClassCastException is logged and they stay unset.
        try {
            Activity activity = getActivity();
            NoMatchesAdapter.NoMatchesCallbacks callbacks = (NoMatchesAdapter.NoMatchesCallbacks) activity;
            friendsAdapter.statsSection.callbacks = callbacks;
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }

        // Header actions such as trying a new search are handled by this fragment.
        friendsAdapter.headerSection.callbacks = this;

        CoreApplication appContext = CoreApplication.instance;
        String loggedInFacebookName = appContext.getWineListPreferences().getString("facebook_user_name", null);
        String loggedInTwitterName = appContext.getWineListPreferences().getString("twitter_user_name", null);

        // With no social link, stored name or launch extra, the ratings section is shown in place
        // of the pills; otherwise the pill row is visible from the start.
        if (!launchedWithSocialExtra() && loggedInFacebookName == null && loggedInTwitterName == null && !CheckoutUtils.isSocialLinked()) {
            friendsAdapter.setRatingsSectionVisible(true);
        } else {
            pillsRecyclerView.setVisibility(View.VISIBLE);
        }

        recyclerView.setAdapter(friendsAdapter);
        recyclerView.addOnLoadMoreListener(new LoadMoreListener(this));
        // Each set extra selects its network in turn and reloads, so when several are set the last
        // one applied wins (Twitter over Google over Facebook).
        if (launchedWithSocialExtra()) {
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
                onFilterSelected(SocialPillAdapter.SocialNetwork2.FACEBOOK);
            }
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
                onFilterSelected(SocialPillAdapter.SocialNetwork2.GOOGLE);
            }
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
                onFilterSelected(SocialPillAdapter.SocialNetwork2.TWITTER);
            }
        }
        // Each of the two requests below is counted, so the loading section hides only after
        // finishRequest has run once for each.
        beginRequest();

        String countryCode = appContext.getWineListPreferences().getString("pref_key_country", "");
        ApiClient.getInstance().getApi()
                .topUsers(countryCode, 0, 10)
                .enqueue(new RankingsCallback(this, countryCode));

        beginRequest();
        ApiClient.getInstance().getApi()
                .getFeaturedUsers(0, 10)
                .enqueue(new FriendsListCallback(this));

        // searchByName needs this worker; the launch-extra selections above always pick a network,
        // so loadFriends never reaches searchByName before it exists.
        searchRequester = new SessionWorker(new FriendsLoader(this));

        return view;
    }

    public static void showEmptyState(FindFriendsFragment fragment) {
        // Shows the header section and the reviews section in place of a friend list.
        fragment.friendsAdapter.headerSection.show();
        fragment.friendsAdapter.setReviewsSectionVisible(true);
    }

    /**
     * Notify that the network request has started
     */
    public final void beginRequest() {
        // Every call adds one open request and shows the loading section.
        ++pendingRequests;

        if (pendingRequests > 0) {
            friendsAdapter.wineListSection.show();
        }
    }

    /**
     * If all request are done (callbacked), we can assume that
     * the {@link #friendsAdapter} wineListSection shouldn't be visible
     */
    public static void finishRequest(FindFriendsFragment fragmentt) {
        // Uses <= 0 so the section hides once the count reaches zero or below. Example: two begins
        // then two finishes give 2, 1, 0, hiding it on the second finish.
        --fragmentt.pendingRequests;

        if (fragmentt.pendingRequests <= 0) {

            fragmentt.friendsAdapter.wineListSection.hide();
        }
    }

    public final void showUsers(List<User> users, boolean clear) {
        // Does nothing until onCreateView has built the adapter.
        if (friendsAdapter != null) {
            // Only network lists are filtered and get the follow-all bar; name-search results go
            // to the list as they are.
            if (selectedNetwork != null) {
                friendsAdapter.setStatsSectionVisible(false);
                boolean follow = true;
                LinkedList<User> filteredUsers = new LinkedList<>(users);
                // A user stays if their alias contains any space-separated word of the query,
                // ignoring case; quoting makes regex characters match literally. Example: query
                // "ann bo" keeps "Joanna" and "Bob" and drops "Carl".
                if (!TextUtils.isEmpty(getQuery())) {
                    String[] formattedQuery = getQuery().split(" ");
                    Iterator<User> it = filteredUsers.iterator();

                    loop2:
                    while (it.hasNext()) {
                        User next = it.next();

                        for (String q : formattedQuery) {
                            Pattern pattern = Pattern.compile(Pattern.quote(q), Pattern.CASE_INSENSITIVE);
                            if (pattern.matcher(next.getAlias()).find()) {
                                continue loop2;
                            }
                        }

                        it.remove();
                    }
                }

                // No match after filtering shows the stats section.
                if (filteredUsers.isEmpty()) {
                    friendsAdapter.setStatsSectionVisible(true);
                }

                // The bar appears only for three or more users; with two it is hidden.
                if (filteredUsers.size() >= 3) {
                    followAllButton.setText(getString(R.string.follow_all_x_friends, filteredUsers.size()));
                    unfollowAllButton.setText(getString(R.string.unfollow_all_x_friends, filteredUsers.size()));

                    // Both buttons are hidden first so exactly one is made visible below.
                    followAllButton.setVisibility(View.GONE);
                    unfollowAllButton.setVisibility(View.GONE);

                    // follow turns false at the first user who is neither followed nor
                    // follow-requested, whatever their visibility; then Follow all shows, and
                    // otherwise Unfollow all.
                    for (User user : filteredUsers) {
                        UserVisibility visibility = UserViewHolder.visibilityOf(user);

                        UserRelationship relationship = user.getUserRelationship();
                        boolean isFollowRequestedByMe = relationship != null ? relationship.getFollow_requested() : false;
                        boolean isFollowedByMe = relationship != null ? relationship.getIs_followed_by_me() : false;

                        if (!isFollowRequestedByMe && !isFollowedByMe) {
                            boolean thisUserIsRestricted = visibility == null || visibility.equals(UserVisibility.authorized);

                            boolean thisUserIsPublic = visibility != null && !visibility.equals(UserVisibility.authorized);

                            if (thisUserIsRestricted || thisUserIsPublic) {
                                follow = false;
                                break;
                            }
                        }
                    }
                    // At least one user is not followed yet
                    if (!follow) {
                        followAllButton.setVisibility(View.VISIBLE);
                    } else {
                        unfollowAllButton.setVisibility(View.VISIBLE);
                    }

                    if (View.GONE == followAllView.getVisibility()) {
                        AnimationUtils.showView(followAllView);

                    }
                } else {
                    if (followAllView.getVisibility() == View.VISIBLE) {
                        AnimationUtils.hideView(followAllView);
                    }
                }

                // The filtered list replaces the input, so rows match the labels' counts.
                users = filteredUsers;
            }

            List<UserSearchAdapter.UserSearchItem> items = new ArrayList<>();
            for (User user : users) {
                items.add(new UserProfileSummary(friendsAdapter, user));
            }
            // clear decides whether the new rows replace or extend the list.
            friendsAdapter.setFriends(items, clear);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final void resetListState() {
        friendsAdapter.setRatingsSectionVisible(false);
        friendsAdapter.setFollowersSectionVisible(false);
        friendsAdapter.setReviewsSectionVisible(false);
    }

    /**
     * @return True if the application was launched with a {@code LAUNCH_FACEBOOK_FRIENDS}, {@code LAUNCH_GMAIL_CONTACTS} or {@code LAUNCH_TWITTER_FRIENDS}
     * extra on the fragment's activity.
     */
    public final boolean launchedWithSocialExtra() {
        // False whenever the fragment has no live activity or intent.
        return getActivity() != null && !getActivity().isFinishing() &&
                getActivity().getIntent() != null &&
                (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false) ||
                        getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false) ||
                        getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false));
    }

    @Override
    public void onQueryTextChange(String query) {

        // Ignored before onCreateView has run.
        if (friendsAdapter == null) {
            return;
        }

        searchQuery = query;
        // A new query restarts paging and lets searchByName start again.
        offset = 0;
        loading = false;

        if (!TextUtils.isEmpty(query)) {
            resetListState();
        } else {
            // With an empty query the default sections come back; followers and reviews only when
            // no network is chosen.
            if (!CheckoutUtils.isSocialLinked()) {
                friendsAdapter.setRatingsSectionVisible(true);
            }

            if (selectedNetwork == null) {
                friendsAdapter.setFollowersSectionVisible(true);
                friendsAdapter.setReviewsSectionVisible(true);
            }
        }

        friendsAdapter.setStatsSectionVisible(false);

        // No network selected and no query: clear the list
        if (selectedNetwork == null && TextUtils.isEmpty(query)) {
            friendsAdapter.clearFriends();
        }

        // A network list is refiltered even for an empty query, and a name search runs for any
        // non-empty one.
        if (!TextUtils.isEmpty(query) || selectedNetwork != null) {
            loadFriends(query);
        }
    }

    public static void onUsersLoaded(FindFriendsFragment fragment, List<UserBackend> userBackends, boolean clear) {
        List<User> usersAsDbModel = new ArrayList<>();
        // Each backend user is converted to the database model in the order received.
        if (!userBackends.isEmpty()) {
            for (UserBackend userBackend : userBackends) {
                usersAsDbModel.add(CheckoutUtils.toUser(userBackend));
            }
        }

        // Sorted by alias and cached under whichever network is selected when the response
        // arrives; without a network nothing is cached.
        if (fragment.selectedNetwork != null) {
            Collections.sort(usersAsDbModel, UserAliasComparator.instance);
            switch (fragment.selectedNetwork) {
                case FACEBOOK:
                    fragment.facebookFriends = usersAsDbModel;
                    break;
                case GOOGLE:
                    fragment.googleFriends = usersAsDbModel;
                    break;
                case TWITTER:
                    fragment.twitterFriends = usersAsDbModel;
                    break;
            }
        }

        fragment.showUsers(usersAsDbModel, clear);
    }

    @Override
    public void onTryNewSearch() {
        // Do nothing
    }

    /** Takes the results of the name search, which arrive off the main thread, to the list. */
    public static class LoadListener implements SessionWorker.WorkerListener {
        public final FindFriendsFragment fragment;

        public LoadListener(FindFriendsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onUsersFound(List<BasicUser> users) {
            // Results arrive off the main thread, so they are posted to the UI thread, and dropped
            // if the activity is gone.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.getActivity().runOnUiThread(new FindFriendsUsersRunnable(this, users));
            }
        }

        @Override
        public void onNoResults() {
            // No results pass through onUsersFound as a null list.
            onUsersFound(null);
        }
    }

    /** The listener of the name search that this fragment runs. */
    public static class FriendsLoader extends LoadListener {
        public FriendsLoader(FindFriendsFragment fragment) {
            super(fragment);
        }

        @Override
        public void onNoResults() {
            // Overrides the null-list path to post FriendsFragmentRunnable instead.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.getActivity().runOnUiThread(new FriendsFragmentRunnable(this));
            }
        }
    }
}
