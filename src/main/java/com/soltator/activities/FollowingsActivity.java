/*
 * Shows the current user's followed people as a sectioned list backed by locally cached
 * UsersFbFriends rows tagged with Screen 1. loadFollowings fetches pages of 50 users from the API
 * and writes them into that table. refreshList then re-queries the table into three groups (new
 * friends, people followed, people not followed) and rebuilds the shared items list that
 * PeopleFollowAdapter displays. The ViewFlipper switches between child 0 (shown before a reload),
 * 1 (the list), 2 (nothing to show) and 3 (error). Scrolling to the bottom fetches the next page
 * while hasMore is set, a "refreshFollowingsList" broadcast triggers a reload, and leaving the
 * screen clears the new-friend flags.
 */
package com.soltator.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.UsersFbFriendsDao;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.ViewUtils;

import app.base.common.network.rest.util.NetworkUtils;
import app.ui.adapters.PeopleFollowAdapter;
import app.tallelia.UserViewHolder;
import app.analytics2.EventTracker;
import app.api.ApiClient;
import d.v.callbacks.Selectable;
import app.database.WineDatabaseHelper;
import app.listitems.ListRowItem;
import app.listitems.TitledCountSeparatorItem;
import app.social.follow.FollowingAdapter;
import app.vintage.UserUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import soltator.web.app.R;

public class FollowingsActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, View.OnClickListener, Selectable, UserViewHolder.OnFollowChangedListener {

    /**
     * Used as the log tag when unregistering the receiver fails in onDestroy.
     */
    public final String tag = FollowingsActivity.class.getSimpleName();

    public ViewFlipper viewFlipper;
    public ListView listView;
    public TextView tryAgainText;
    /**
     * Kept so the user-info callback in onActivityResult can update the title and count in place;
     * it stays null until refreshList builds a non-empty following section.
     */
    public TitledCountSeparatorItem headerItem;

    public TextView addFriendsText;

    public Button retryButton;
    public TextView errorMessage;
    /**
     * When non-null and carrying a nonzero friend id, its following flag is re-read from
     * UserRelationship after request code 2 returns.
     */
    public UsersFbFriends selectedFriend;

    /**
     * Paging offset passed to getFollowing; onScrollStateChanged advances it by 50, and a response
     * at offset 0 replaces the cached rows instead of adding to them.
     */
    public int offset = 0;
    public int followingsCount = 0;
    public long userId;
    /**
     * Set after each response when the page held 50 or more users, which permits the next
     * scroll-triggered load.
     */
    public boolean hasMore = false;
    /**
     * The same list instance is handed to the adapter, so refreshList must clear and refill it in
     * place and then call notifyDataSetChanged.
     */
    public ArrayList<ListRowItem> items = new ArrayList<>();

    public PeopleFollowAdapter adapter;

    /**
     * The three groups are disjoint by their queries: new friends are flagged New_friend, and the
     * other two differ on Request_status and Is_following.
     */
    public ArrayList<UsersFbFriends> newFriends = new ArrayList<>();
    public ArrayList<UsersFbFriends> following = new ArrayList<>();
    public ArrayList<UsersFbFriends> notFollowing = new ArrayList<>();


    public String userName;
    public RefreshFollowingsListBroadcastReceiver refreshReceiver;
    /**
     * Footer spinner row; its VISIBLE state also blocks a second page request until refreshList
     * hides it again.
     */
    public View pendingFooter;
    /**
     * Set by the broadcast receiver and cleared when refreshList finds a non-empty following
     * group.
     */
    public boolean reloadPending = false;

    /**
     * Rebuilds the whole list from the database rather than from the response, so it also reflects
     * local edits. Sections are added in a fixed order: new friends, then people followed, then
     * people not followed.
     */
    public final void refreshList() {
        pendingFooter.setVisibility(View.GONE);
        newFriends.clear();

        // friends flagged as new on this screen
        QueryBuilder<UsersFbFriends> newFriendsQuery = WineDatabaseHelper.getUsersFbFriendsDao().queryBuilder();
        newFriendsQuery.where(UsersFbFriendsDao.Properties.User_id.eq(userId), UsersFbFriendsDao.Properties.New_friend.eq(true), UsersFbFriendsDao.Properties.Screen.eq(1));
        newFriends.addAll(newFriendsQuery.list());

        notFollowing.clear();
        // neither approved nor followed
        QueryBuilder<UsersFbFriends> notFollowingQuery = WineDatabaseHelper.getUsersFbFriendsDao().queryBuilder();
        // Not-followed rows need a request status ordered after approved and Is_following false,
        // so an approved request never lands here.
        notFollowingQuery.where(UsersFbFriendsDao.Properties.User_id.eq(userId), UsersFbFriendsDao.Properties.New_friend.eq(false), UsersFbFriendsDao.Properties.Screen.eq(1),
                UsersFbFriendsDao.Properties.Request_status.gt(RequestStatusType.approved),
                UsersFbFriendsDao.Properties.Is_following.eq(false));
        notFollowing.addAll(notFollowingQuery.list());

        following.clear();
        // approved or followed
        QueryBuilder<UsersFbFriends> followingQuery = WineDatabaseHelper.getUsersFbFriendsDao().queryBuilder();
        followingQuery.where(UsersFbFriendsDao.Properties.User_id.eq(userId), UsersFbFriendsDao.Properties.New_friend.eq(false), UsersFbFriendsDao.Properties.Screen.eq(1));
        // greenDAO ANDs this OR group with the conditions above, giving user, not new, screen 1
        // and (approved or following).
        followingQuery.whereOr(UsersFbFriendsDao.Properties.Request_status.eq(RequestStatusType.approved), UsersFbFriendsDao.Properties.Is_following.eq(true));
        following.addAll(followingQuery.list());
        // Remains true only if all three groups are empty, which selects the empty child instead
        // of the list.
        boolean empty = true;

        items.clear();

        if (!newFriends.isEmpty()) {
            empty = false;
            // Header shows the group size, e.g. three new friends give "3 " followed by the
            // uppercased peoples string.
            items.add(new TitledCountSeparatorItem(this, getString(R.string.friends_who_just_joined_soltator).toUpperCase(Locale.ENGLISH), newFriends
                    .size() + " " + getString(R.string.peoples).toUpperCase(Locale.ENGLISH)));
            for (int i = 0; i < newFriends.size(); i++) {
                UsersFbFriends friend = newFriends.get(i);
                items.add(new FollowingAdapter(this, friend, true, this, this));
            }
        }

        if (!following.isEmpty()) {
            empty = false;
            if (reloadPending) {
                reloadPending = false;
            }
            // Unlike the other headers this uses followingsCount, so it can show a server total of
            // 120 while only the first 50 rows are loaded.
            headerItem = new TitledCountSeparatorItem(this, getString(R.string.people_i_follow).toUpperCase(Locale.ENGLISH), followingsCount + " " + getString(R.string.peoples).toUpperCase(Locale.ENGLISH));
            items.add(headerItem);
            for (int i = 0; i < following.size(); i++) {
                UsersFbFriends friend = following.get(i);
                items.add(new FollowingAdapter(this, friend, false, this, this));
            }
        }

        if (!notFollowing.isEmpty()) {
            empty = false;
            items.add(new TitledCountSeparatorItem(this, getString(R.string.people_i_dont_follow).toUpperCase(Locale.ENGLISH), notFollowing
                    .size() + " " + getString(R.string.peoples).toUpperCase(Locale.ENGLISH)));
            for (int i = 0; i < notFollowing.size(); i++) {
                UsersFbFriends friend = notFollowing.get(i);
                items.add(new FollowingAdapter(this, friend, false, this, this));
            }
        }

        if (!empty) {
            // The list state is saved around notifyDataSetChanged and restored afterwards, so
            // appending a page keeps the scroll position instead of jumping to the top.
            Parcelable state = listView.onSaveInstanceState();
            adapter.notifyDataSetChanged();
            listView.onRestoreInstanceState(state);

            viewFlipper.setDisplayedChild(1);
        } else {
            viewFlipper.setDisplayedChild(2);
        }
    }

    /**
     * Static helper that takes the activity explicitly so it can be called from API callbacks. It
     * shows the error child and picks the text by connectivity: a generic connectivity message
     * when online, a no-internet message when offline.
     */
    public static void showError(final FollowingsActivity context, final Throwable error) {
        error.toString();
        context.viewFlipper.setDisplayedChild(3);

        if (NetworkUtils.isOnline()) {
            context.errorMessage.setText(context.getString(R.string.networkconnectivity_title));
            context.tryAgainText.setText(context.getString(R.string.networkconnectivity_desc));
        } else {
            context.errorMessage.setText(context.getString(R.string.no_internet_connection));
            context.tryAgainText.setText(context.getString(R.string.try_again_when_you_are_online));
        }
    }

    @Override
    public void finish() {
        // Returns the number of rows in the local following group (not followingsCount) to the
        // caller under "FOLLOW".
        Intent returnIntent = new Intent();
        returnIntent.putExtra("FOLLOW", following.size());
        setResult(RESULT_OK, returnIntent);
        super.finish();
    }

    public final void loadFollowings() {
        // Requests the current user's followings at the current offset with a page size of 50. The
        // result is handled asynchronously, and both failure and a non-successful response lead to
        // the error view.
        getApiService()
                .getFollowing(CoreApplication.getCurrentUserId(), offset, 50)
                .enqueue(new Callback<List<UserBackend>>() {
                    @Override
                    public void onFailure(
                            final Call<List<UserBackend>> call, final Throwable error) {
                        showError(FollowingsActivity.this, error);
                    }

                    @Override
                    public void onResponse(final Call<List<UserBackend>> call, final Response<List<UserBackend>> response) {
                        if (response.isSuccessful()) {
                            final List<UserBackend> users = response.body();
                            // Only the first page wipes this screen's cached non-new rows, so
                            // people no longer followed disappear while new-friend rows survive
                            // the reload.
                            if (offset == 0) {
                                QueryBuilder<UsersFbFriends> deleteQuery = WineDatabaseHelper.getUsersFbFriendsDao().queryBuilder();
                                deleteQuery.where(UsersFbFriendsDao.Properties.User_id.eq(userId), UsersFbFriendsDao.Properties.Screen.eq(1),
                                        UsersFbFriendsDao.Properties.New_friend.eq(false));
                                // Deletes in SQL without detaching cached entities, so objects
                                // already held in memory, such as selectedFriend, stay attached to
                                // the DAO.
                                deleteQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                            }

                            int size = 0;
                            if (users != null && users.size() > 0) {
                                for (final UserBackend userBackend : users) {
                                    // Each user is converted, then tagged as a screen 1 member who
                                    // is not new, so the refreshList queries pick it up.
                                    UsersFbFriends userFbFriends = UserUtils.toFbFriendsFromBackend(userBackend, userId, null);
                                    userFbFriends.setScreen(1);
                                    userFbFriends.setIs_soltator_member(true);
                                    userFbFriends.setNew_friend(false);

                                    // insertOrReplace overwrites a row with the same key, so
                                    // reloading a page does not duplicate people.
                                    WineDatabaseHelper.getUsersFbFriendsDao().insertOrReplace(userFbFriends);
                                }
                                size = users.size();
                            }

                            refreshList();
                            // A full page suggests more exist: 50 users set hasMore, while 37
                            // clear it and stop further paging.
                            hasMore = size >= 50;

                        } else {
                            showError(FollowingsActivity.this, new RuntimeException());
                        }
                    }
                });
    }

    /**
     * Clears New_friend on every screen 1 row for the user and then finishes, so the new-friends
     * section is shown only until the user leaves. Used by both back and home navigation.
     */
    public final void markNewFriendsSeen() {
        QueryBuilder<UsersFbFriends> unseenQuery = WineDatabaseHelper.getUsersFbFriendsDao().queryBuilder();
        unseenQuery.where(UsersFbFriendsDao.Properties.User_id.eq(userId), UsersFbFriendsDao.Properties.Screen.eq(1));
        List<UsersFbFriends> unseenList = unseenQuery.list();

        for (UsersFbFriends item : unseenList) {
            item.setNew_friend(false);
            WineDatabaseHelper.getUsersFbFriendsDao().insertOrReplace(item);
        }

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // For request code 2, re-syncs the selected friend's following flag from the relationship
        // table and rebuilds the list.
        if (requestCode == 2) {
            if (selectedFriend != null && selectedFriend.getFriend_soltatorId() != null && selectedFriend.getFriend_soltatorId() != 0) {
                QueryBuilder<UserRelationship> relationshipQuery = WineDatabaseHelper.getUserRelationshipDao().queryBuilder();
                relationshipQuery.where(UserRelationshipDao.Properties.Id.eq(selectedFriend.getFriend_soltatorId()));
                List<UserRelationship> relationships = relationshipQuery.build().list();
                if (relationships != null && !relationships.isEmpty()) {
                    // update writes the changed flag, and refresh then reloads the entity from the
                    // database so the in-memory object matches the stored row.
                    selectedFriend.setIs_following(relationships.get(0).getIs_followed_by_me());
                    selectedFriend.update();
                    selectedFriend.refresh();
                }
            }
            refreshList();
            adapter.notifyDataSetChanged();
        }

        // Runs for every result code and request code, refetching the user's statistics so the
        // header count reflects follows changed in the launched screen.
        ApiClient.getInstance().getApi().getUserInfo(userId, true, true).enqueue(new Callback<UserBackend>() {
            @Override
            public void onResponse(final Call<UserBackend> call, final Response<UserBackend> response) {
                if (response.isSuccessful()) {
                    final UserBackend apiUser = response.body();
                    endFk:
                    {
                        // A response without statistics resets the count to 0.
                        followingsCount = apiUser.statistics != null ? apiUser.statistics.getFollowings_count() : 0;

                        // Leaving the labeled block skips the header update when no following
                        // section exists yet; the new count is still used on the next refreshList.
                        if (null == headerItem) {
                            break endFk;
                        }

                        headerItem.title = getString(R.string.people_i_follow).toUpperCase(Locale.ENGLISH);
                        headerItem.count = followingsCount + " " + getString(R.string.peoples).toUpperCase(Locale.ENGLISH);

                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Call<UserBackend> call, Throwable error) {
            }
        });
    }

    @Override
    public void onJsonResponse(JSONObject jsonObject, boolean status) {
    }

    @Override
    public void onBackPressed() {
        markNewFriendsSeen();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Retry shows child 0 and reloads at the unchanged offset.
            case R.id.btnRetry:
                viewFlipper.setDisplayedChild(0);
                loadFollowings();
                break;

            case R.id.txtAddFriends:
                getApplicationContext();
                if (NetworkUtils.isOnline()) {
                    // With "profile_modified" true (also the default when unset) the user goes to
                    // friend search for a result; otherwise registration opens instead.
                    if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", true)) {
                        Intent intent = new Intent(this, FindFriendsActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Intent intent = new Intent(this, RegisterActivity.class);
                        startActivity(intent);
                    }
                } else {
                    showMessage(getString(R.string.no_internet_connection));
                }
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Records the screen view before any setup.
        EventTracker.trackItemView("Android - Profile - Following");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.people_i_follow);

        retryButton = (Button) findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this);

        userId = CoreApplication.getCurrentUserId();
        try {
            // Falls back to 0 when the caller passes no "followings" extra.
            followingsCount = getIntent().getIntExtra("followings", 0);
        }catch (Exception e){}

        userName = getIntent().getStringExtra("user_name");
        viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);

        listView = (ListView) findViewById(R.id.listView);

        addFriendsText = (TextView) findViewById(R.id.txtAddFriends);
        addFriendsText.setOnClickListener(this);

        adapter = new PeopleFollowAdapter(this, items);

        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with the list as parent but not attached gives the footer correct layout
        // params. It starts hidden and is shown only while a page is loading.
        pendingFooter = inflater.inflate(R.layout.pending_layout, listView, false);
        pendingFooter.setVisibility(View.GONE);

        // The footer is added before setAdapter, which older ListView versions require for
        // footers.
        listView.addFooterView(pendingFooter);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        errorMessage = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainText = (TextView) findViewById(R.id.txtTryAgain);

        refreshReceiver = new RefreshFollowingsListBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("refreshFollowingsList");
        // Registered here and unregistered in onDestroy, so broadcasts only reload the list while
        // the activity exists.
        registerReceiver(refreshReceiver, intentFilter);

        // First load at offset 0, which replaces any stale cached rows.
        loadFollowings();

        getSupportActionBar().setSubtitle(userName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.followings, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so a failed unregister is logged instead of crashing teardown.
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            Log.e(tag, "Error", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        // Anything other than the home button either opens add-friends or falls through to the
        // base class.
        if (itemId != android.R.id.home) {
            if (itemId == R.id.action_add_friends) {
                getApplicationContext();
                if (NetworkUtils.isOnline()) {
                    if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", true)) {
                        Intent intent = new Intent(this, FindFriendsActivity.class);
                        // Passes the origin and screen 1 so the friend search knows which list it
                        // serves; its result comes back with request code 1.
                        intent.putExtra("from", FollowingsActivity.class.getSimpleName());
                        intent.putExtra("screen", 1);
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(this, RegisterActivity.class);
                        startActivity(intent);
                    }
                } else {
                    showMessage(getString(R.string.no_internet_connection));
                }
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        // Home behaves like back: clear new-friend flags, then finish.
        markNewFriendsSeen();
        return true;
    }

    @Override
    public void onPause() {
        // Repeats the flag clearing from markNewFriendsSeen without finishing, so new friends are
        // also marked seen when the screen is merely paused.
        QueryBuilder<UsersFbFriends> unseenQuery = WineDatabaseHelper.getUsersFbFriendsDao().queryBuilder();
        unseenQuery.where(UsersFbFriendsDao.Properties.User_id.eq(userId), UsersFbFriendsDao.Properties.Screen.eq(1));
        List<UsersFbFriends> unseenList = unseenQuery.list();

        for (UsersFbFriends item : unseenList) {
            item.setNew_friend(false);
            WineDatabaseHelper.getUsersFbFriendsDao().insertOrReplace(item);
        }
        super.onPause();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {

        // With a threshold of 0, loading starts only when the very last row is visible; with 50
        // rows plus the footer, getCount is 51 and the last visible position must reach 50.
        final int treshold = 0;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() >= view.getCount() - 1 - treshold && hasMore) {
                // The footer's visibility works as an in-flight guard, so repeated idle events do
                // not advance the offset twice for one page.
                if (pendingFooter.getVisibility() != View.VISIBLE) {
                    pendingFooter.setVisibility(View.VISIBLE);
                    offset += 50;
                    loadFollowings();
                }
            }
        }
    }

    @Override
    public void onFollowChanged() {

        // Only redraws the existing rows; the database is not re-queried.
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles "refreshFollowingsList" broadcasts by showing child 0 and reloading from the current
     * offset.
     */
    public class RefreshFollowingsListBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadPending = true;

            viewFlipper.setDisplayedChild(0);
            loadFollowings();
        }
    }
}
