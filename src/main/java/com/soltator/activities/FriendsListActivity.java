/*
 * Shows either the followers or the followings of one user, chosen by the task_name extra, as a
 * paged list built from server pages. Each page from the API service is written into the
 * OtherFollowers table, then the whole stored set for this owner is read back into the followers
 * and otherFollowers lists, and refreshFollowersList or refreshFollowingList rebuilds items and
 * switches the ViewFlipper. onCreate empties that table first, so the stored set only holds pages
 * fetched on this screen. Scrolling to the bottom fetches the next page of 50, and while the
 * loading footer is visible no further page is requested. Returning from a profile opened with
 * request code 2 swaps the returned user into place and rebuilds the list.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soltator.databasemanager.othermodels.FollowersListType;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.OtherFollowersDao;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.ViewUtils;

import app.ui.wine.ActivityLauncher;
import app.vintage.UserUtils;
import d.v.callbacks.UserFriendsListener;
import app.listitems.ListRowItem;
import app.listitems.TitledCountSeparatorItem;
import app.social.follow.LegacyFollowingAdapter;
import app.ui.adapters.PeopleFollowAdapter;
import app.tallelia.UserViewHolder;
import app.database.WineDatabaseHelper;
import app.checkout.util.CheckoutUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Followers and followings of a user.
 */
public class FriendsListActivity extends BaseFragmentActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, UserFriendsListener, UserViewHolder.OnFollowChangedListener {

    public static final String TAG = FriendsListActivity.class.getSimpleName();

    public ListView listView;
    public PeopleFollowAdapter adapter;
    public long userId;
    public String userName;
    public String taskName;
    public View loadingFooter;
    /**
     * Rows backing the adapter: a titled count separator followed by one row per user for each
     * non-empty group; both refresh methods clear and refill it in place, so the adapter keeps
     * working on the same list instance.
     */
    public final ArrayList<ListRowItem> items = new ArrayList<ListRowItem>();
    /**
     * Count shown in the following-mode header; read from the followers or followings extra
     * depending on the mode, and replaced by the API statistics when no user name was passed.
     */
    public int followingCount = 0;
    /**
     * Offset of the next followers or followings page; it grows by 50 per scroll-triggered load,
     * and while it is 0 an empty result shows the empty view instead of the list.
     */
    public int followersOffset = 0;
    /**
     * Offset of the next mutual-followers page, advanced by 50 only from onScrollStateChanged.
     */
    public int mutualOffset = 0;
    /**
     * In followers mode, the users stored under common_list by the mutual-followers request;
     * nothing fills it in following mode.
     */
    public final ArrayList<UsersFbFriends> followers = new ArrayList<UsersFbFriends>();
    /**
     * Followers stored under other_list in followers mode, or every stored following in following
     * mode.
     */
    public final ArrayList<UsersFbFriends> otherFollowers = new ArrayList<UsersFbFriends>();
    /**
     * True when the last followers or followings page came back full with 50 users, so another
     * page may exist; checked before hasMoreMutual when the list reaches its end.
     */
    public boolean hasMoreFollowers = false;
    /**
     * Starts true so the first followers response also requests the first mutual page; a mutual
     * page of fewer than 50 users turns it off.
     */
    public boolean hasMoreMutual = true;
    public TextView description;
    public TextView nameText;
    public Button retryButton;
    /**
     * Screens are picked by index: 1 shows the list, 2 is the one showEmptyView fills and most
     * load failures show, 3 is shown when offline or when the mutual request fails, and 0 is shown
     * again before a retry.
     */
    public ViewFlipper viewFlipper;

    /**
     * Saving Followers into DB
     *
     * @param users Users
     */
    public static void saveFollowers(final FriendsListActivity object, List<UserBackend> users,
                                     boolean isCommon) {
        // Maps each user to an OtherFollowers row tagged common_list or other_list and stores it.
        // Both in-memory lists are then rebuilt from every stored follower row of this owner, so
        // earlier pages stay in the lists and the screen always shows the full accumulated set.
        // Hiding the footer here lets onScrollStateChanged request the next page.
        object.loadingFooter.setVisibility(View.GONE);

        if (!users.isEmpty()) {
            for (UserBackend user : users) {
                OtherFollowers model = new OtherFollowers();
                model.setAlias(user.getAlias());
                model.setFeatured(user.getIs_featured());
                WineImageBackend image = user.image;
                if (image != null) {
                    ImageVariations variations = image.variations;
                    if (variations != null) {
                        Uri smallSquare = variations.small_square;
                        if (smallSquare != null) {
                            model.setUser_logo(smallSquare.toString());
                        }
                    }
                }
                UserStatistics statistics = user.statistics;
                // Missing statistics count as zero ratings and zero followers.
                model.setRates(statistics != null ? statistics.getRatings_count().intValue() : 0);
                model.setFollowers(statistics != null ? statistics.getFollowers_count() : 0);
                model.setVisibility(user.getVisibility());
                UserRelationship relationship = user.relationship;
                // Without relationship data the row gets no pending request and its follow flag is
                // left unset.
                if (relationship != null) {
                    if (relationship.getFollow_requested()) {
                        model.setRequest_status(RequestStatusType.pending);
                    } else {
                        model.setRequest_status(RequestStatusType.none);
                    }
                    if (relationship.getIs_followed_by_me()) {
                        model.setIs_follow(Boolean.TRUE);
                    } else {
                        model.setIs_follow(Boolean.FALSE);
                    }
                } else {
                    model.setRequest_status(RequestStatusType.none);
                }
                if (isCommon) {
                    model.setArray_name(FollowersListType.common_list);
                } else {
                    model.setArray_name(FollowersListType.other_list);
                }
                if (user.getId() != null) {
                    model.setUser_id(user.getId());
                } else {
                    model.setOwner_id(object.userId);
                }
                model.setType(FollowersType.followers);
                model.setOwner_id(object.userId);

                // insertOrReplace overwrites any existing row with the same primary key instead of
                // failing.
                WineDatabaseHelper.getOtherFollowersDao().insertOrReplace(model);
            }
        }

        // Reads the groups back from the table rather than using the page alone; filtering on
        // owner, list name and the followers type keeps following rows out.
        QueryBuilder<OtherFollowers> builder = WineDatabaseHelper.getOtherFollowersDao().queryBuilder();
        builder.where(OtherFollowersDao.Properties.Owner_id.eq(object.userId),
                OtherFollowersDao.Properties.Array_name.eq(FollowersListType.common_list),
                OtherFollowersDao.Properties.Type.eq(FollowersType.followers));
        List<OtherFollowers> followers = builder.list();
        object.followers.clear();
        for (OtherFollowers follower : followers) {
            object.followers.add(UserUtils.toUsersFbFriends(follower, null));
        }

        builder = WineDatabaseHelper.getOtherFollowersDao().queryBuilder();
        builder.where(OtherFollowersDao.Properties.Owner_id.eq(object.userId),
                OtherFollowersDao.Properties.Array_name.eq(FollowersListType.other_list),
                OtherFollowersDao.Properties.Type.eq(FollowersType.followers));
        followers = builder.list();
        object.otherFollowers.clear();
        for (OtherFollowers follower : followers) {
            object.otherFollowers.add(UserUtils.toUsersFbFriends(follower, null));
        }

        object.refreshFollowersList();
    }

    /**
     * Requests one page of 50 mutual followers at mutualOffset and stores it as common_list
     * through saveFollowers. Both a network failure and an unsuccessful response switch the
     * flipper to child 3.
     */
    public final void loadMutualFollowers() {
        getApiService()
                .getMutualFollowers(this.userId,
                        this.mutualOffset, 50)
                .enqueue(new Callback<List<UserBackend>>() {

                    @Override
                    public void onFailure(
                            Call<List<UserBackend>> call,
                            Throwable t) {
                        viewFlipper.setDisplayedChild(3);
                    }

                    @Override
                    public void onResponse(
                            Call<List<UserBackend>> call,
                            Response<List<UserBackend>> response) {
                        if (response.isSuccessful()) {
                            final List<UserBackend> users = response.body();
                            // A page of 50 users means another mutual page may exist; 49 or fewer
                            // means the end.
                            FriendsListActivity.this.hasMoreMutual = users.size() >= 50;
                            FriendsListActivity
                                    .saveFollowers(FriendsListActivity.this, users, true);
                        } else {
                            viewFlipper.setDisplayedChild(3);
                        }
                    }
                });
    }

    /**
     * Child 2 shows the user name with a message matching the mode; it is used when the first page
     * has nobody in it.
     */
    public final void showEmptyView() {
        viewFlipper.setDisplayedChild(2);
        description.setText(userName);
        if ("get_followers_people".equalsIgnoreCase(taskName)) {
            nameText.setText(getString(R.string.does_not_have_any_follower));
        } else {
            nameText.setText(getString(R.string.is_not_following_anyone));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one onFbFriendsLoaded passes when opening a profile; only a
        // RESULT_OK result is applied.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (followers != null && !followers.isEmpty()) {
                // Finds the entry with the same soltator id as the selected user and puts the
                // returned user object at that position, keeping the list order; with no match the
                // list is left unchanged.
                int index = -1;
                for (UsersFbFriends item : followers) {
                    if (item.getFriend_soltatorId().equals(getSelectedUser().getFriend_soltatorId())) {
                        index = followers.indexOf(item);
                    }
                }
                if (index != -1) {
                    followers.remove(index);
                    followers.add(index, getSelectedUser());
                }
            }

            if (otherFollowers != null && !otherFollowers.isEmpty()) {
                int index = -1;
                for (UsersFbFriends item : otherFollowers) {
                    if (item.getFriend_soltatorId().equals(getSelectedUser().getFriend_soltatorId())) {
                        index = otherFollowers.indexOf(item);
                    }
                }
                if (index != -1) {
                    otherFollowers.remove(index);
                    otherFollowers.add(index, getSelectedUser());
                }
            }
            // Rebuilds only the list of the current mode, since the other list is not shown.
            if ("get_followers_people".equalsIgnoreCase(taskName)) {
                refreshFollowersList();
            } else {
                refreshFollowingList();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry returns to child 0 and reloads the page at the current offset.
            case R.id.btnRetry:
                viewFlipper.setDisplayedChild(0);
                loadPage();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.users_followers);
        // A missing userId extra gives 0. Any task_name other than get_followers_people, including
        // none, puts the screen in following mode.
        userId = getIntent().getLongExtra("userId", 0);
        userName = getIntent().getStringExtra("user_name");
        taskName = getIntent().getStringExtra("task_name");
        try {
            if ("get_followers_people".equalsIgnoreCase(taskName)) {
                followingCount = getIntent().getIntExtra("followers", 0);
            } else {
                followingCount = getIntent().getIntExtra("followings", 0);
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "Exception: ", e);
        }

        // Clears every stored OtherFollowers row, not only this user's, so the read-backs after
        // each page hold only data fetched on this screen.
        WineDatabaseHelper.getOtherFollowersDao().deleteAll();

        viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
        retryButton = (Button) findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
        listView = (ListView) findViewById(R.id.listView);
        description = (TextView) findViewById(R.id.txtDiscription);
        nameText = (TextView) findViewById(R.id.txtname);
        adapter = new PeopleFollowAdapter(this, items);

        // The footer is inflated without attaching it to the list, hidden, and added before
        // setAdapter; its visibility later marks a page request in flight.
        loadingFooter = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pending_layout, listView, false);
        loadingFooter.setVisibility(View.GONE);
        listView.addFooterView(loadingFooter);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // The first page is requested before the title is set; its callbacks arrive asynchronously
        // after the request completes.
        loadPage();

        // Without a passed name, the alias comes from the API, and on the following screen the
        // following count too. The list for the current task is refreshed afterward.
        if (userName == null) {
            getApiService()
                    .getUserInfo(userId, true, true)
                    .enqueue(new Callback<UserBackend>() {

                        @Override
                        public void onResponse(
                                Call<UserBackend> call,
                                Response<UserBackend> response) {
                            if (response.isSuccessful()) {
                                UserBackend user = response.body();
                                getSupportActionBar().setSubtitle(
                                        user.getAlias());
                                if ("get_followers_people".equalsIgnoreCase(taskName)) {
                                    refreshFollowersList();
                                } else {
                                    followingCount = (user.statistics != null) ? user.statistics
                                            .getFollowings_count() : 0;
                                    refreshFollowingList();
                                }
                            }
                        }

                        // A failed lookup leaves the subtitle unset and the list as loadPage left
                        // it.
                        @Override
                        public void onFailure(
                                Call<UserBackend> call,
                                Throwable t) {
                        }
                    });
        } else {
            getSupportActionBar().setSubtitle(userName);
        }

        if ("get_followers_people".equalsIgnoreCase(taskName)) {
            getSupportActionBar().setTitle(R.string.followers);
        } else {
            getSupportActionBar().setTitle(R.string.following);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public void onFbFriendsLoaded(UsersFbFriends user) {
        // The chosen user is kept so onActivityResult can put the updated copy back into the
        // lists; a user with id 0 is kept but no profile is opened.
        selectedUser = user;
        if (user.getFriend_soltatorId() != 0) {
            ActivityLauncher.openUserProfileForResult(this, user.getFriend_soltatorId(), 2, false);
        }
    }

    @Override
    public void onFollowChanged() {
        // Only redraws the existing rows; items is not rebuilt.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * This and the other empty callbacks below are required by the implemented listener interfaces
     * and do nothing on this screen.
     */
    @Override
    public void onFollowed(Long userId) {
    }

    @Override
    public void onJsonLoaded(JSONObject json, boolean isPrivate) {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Paging is driven by onScrollStateChanged, so per-frame scroll events are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // More rows load only once scrolling stops at the end: with 50 user rows under one
        // separator plus the footer, getCount is 52, so the last visible position must reach 51.
        // Followers or followings pages come before mutual pages, mutual paging applies only in
        // followers mode, and a visible footer means a request is already running.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() >= view.getCount() - 1) {
                if (this.hasMoreFollowers) {
                    if (this.loadingFooter.getVisibility() != View.VISIBLE) {
                        this.loadingFooter.setVisibility(View.VISIBLE);
                        // The offset is advanced before loadPage reads it, so the requests go 0,
                        // then 50, then 100.
                        this.followersOffset += 50;
                        loadPage();
                    }
                } else if (this.hasMoreMutual) {
                    if ("get_followers_people".equalsIgnoreCase(taskName)) {
                        if (this.loadingFooter.getVisibility() != View.VISIBLE) {
                            this.loadingFooter.setVisibility(View.VISIBLE);
                            this.mutualOffset += 50;
                            loadMutualFollowers();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onTabSelected(int tabIndex) {
    }

    @Override
    public void onUnfollowed(Long userId) {
    }

    @Override
    public void onUserLoaded(UserBackend user) {
    }

    /**
     * Builds two sections, mutual followers then other followers, each headed by its own size,
     * from the lists saveFollowers filled.
     */
    public final void refreshFollowersList() {
        this.items.clear();

        if (!this.followers.isEmpty()) {
            this.items.add(new TitledCountSeparatorItem(FriendsListActivity.this,getString(R.string.otheruser_people_who_follow),
                    String.format(getString(R.string.xx_peoples),
                            this.followers.size())));

            for (int i = 0; i < this.followers.size(); i++) {
                UsersFbFriends user = this.followers.get(i);
                this.items.add(new LegacyFollowingAdapter(this, user, this, this));
            }
        }
        if (!this.otherFollowers.isEmpty()) {
            this.items.add(new TitledCountSeparatorItem(FriendsListActivity.this,getString(R.string.otheruser_other_follower),
                    String.format(getString(R.string.xx_peoples),
                            this.otherFollowers.size())));
            for (int i = 0; i < this.otherFollowers.size(); i++) {
                UsersFbFriends user = this.otherFollowers.get(i);
                this.items.add(new LegacyFollowingAdapter(this, user, this, this));
            }
        }
        // The empty view is only for the first page; after further pages the list stays visible
        // even if nothing new came back.
        if (this.followersOffset == 0 && this.followers.isEmpty() && this.otherFollowers.isEmpty()) {
            showEmptyView();
        } else {
            // Saving and restoring the ListView state around the data change keeps the scroll
            // position when a new page is appended.
            Parcelable rst = listView.onSaveInstanceState();
            this.adapter.notifyDataSetChanged();
            this.listView.onRestoreInstanceState(rst);
            viewFlipper.setDisplayedChild(1);
        }
    }

    /**
     * Following mode has a single section. Its header shows the user name uppercased in the
     * English locale and followingCount rather than the number of loaded rows, so it can read 120
     * while only 50 rows are loaded.
     */
    public final void refreshFollowingList() {
        this.items.clear();

        if (!this.otherFollowers.isEmpty()) {
            String userNameAllCaps = (userName == null) ? "" : userName.toUpperCase(Locale.ENGLISH);
            this.items.add(new TitledCountSeparatorItem(FriendsListActivity.this,String.format(getString(R.string.otheruser_people_who),
                    userNameAllCaps), String.format(getString(R.string.xx_peoples),
                    followingCount)));

            for (int i = 0; i < this.otherFollowers.size(); i++) {
                UsersFbFriends user = this.otherFollowers.get(i);
                this.items.add(new LegacyFollowingAdapter(this, user, this, this));
            }
        }
        if (this.followersOffset == 0 && this.otherFollowers.isEmpty()) {
            showEmptyView();
        } else {
            Parcelable rst = listView.onSaveInstanceState();
            this.adapter.notifyDataSetChanged();
            this.listView.onRestoreInstanceState(rst);
            viewFlipper.setDisplayedChild(1);
        }
    }

    /**
     * Requests the page at followersOffset for the current mode. In followers mode each successful
     * page goes through saveFollowers as other_list, and a mutual page is requested too while
     * hasMoreMutual holds. In following mode the rows are converted by UserUtils.toOtherFollowers
     * with the followings type and stored, then all stored followings for the owner are read back
     * into otherFollowers.
     */
    public final void loadPage() {
        if (CheckoutUtils.isOnline()) {
            if ("get_followers_people".equalsIgnoreCase(taskName)) {
                getApiService().getFollowers(userId, followersOffset, 50).enqueue(new Callback<List<UserBackend>>() {
                    @Override
                    public void onFailure(
                            Call<List<UserBackend>> call, Throwable t) {
                        viewFlipper.setDisplayedChild(2);
                    }

                    @Override
                    public void onResponse(
                            Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                        if (response.isSuccessful()) {
                            final List<UserBackend> users = response.body();
                            hasMoreFollowers = users.size() >= 50;
                            saveFollowers(FriendsListActivity.this, users, false);
                            if (hasMoreMutual) {
                                loadMutualFollowers();
                            }
                        } else {
                            viewFlipper.setDisplayedChild(2);
                        }
                    }
                });
            } else {
                getApiService().getFollowing(userId, followersOffset, 50).enqueue(new Callback<List<UserBackend>>() {
                    @Override
                    public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                        viewFlipper.setDisplayedChild(2);
                    }

                    @Override
                    public void onResponse(
                            Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                        if (response.isSuccessful()) {
                            final List<UserBackend> users = response.body();
                            final FriendsListActivity object = FriendsListActivity.this;
                            object.loadingFooter.setVisibility(View.GONE);

                            if (users != null && !users.isEmpty()) {
                                for (UserBackend user : users) {
                                    OtherFollowers foll = UserUtils
                                            .toOtherFollowers(user, object.userId,
                                                    FollowersType.followings);
                                    WineDatabaseHelper.getOtherFollowersDao().insertOrReplace(foll);
                                }
                            }
                            // A null body counts as no further pages.
                            object.hasMoreFollowers = users != null && users.size() >= 50;
                            QueryBuilder<OtherFollowers> builder = WineDatabaseHelper.getOtherFollowersDao()
                                    .queryBuilder();
                            builder.where(OtherFollowersDao.Properties.Owner_id.eq(object.userId),
                                    OtherFollowersDao.Properties.Type
                                            .eq(FollowersType.followings));
                            List<OtherFollowers> followers = builder.list();

                            object.otherFollowers.clear();
                            for (OtherFollowers follower : followers) {
                                object.otherFollowers.add(UserUtils.toUsersFbFriends(follower, null));
                            }

                            object.refreshFollowingList();
                        } else {
                            viewFlipper.setDisplayedChild(2);
                        }
                    }
                });
            }
        } else {
            // When offline no request is made and child 3 is shown.
            viewFlipper.setDisplayedChild(3);
        }
    }
}
