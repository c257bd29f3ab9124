/*
 * Shows the current user's followers and pending follow requests as one sectioned list, paging
 * both from the server 50 rows at a time. Each page response is written into the local
 * UsersFbFriends table with screen value 2, and loadFriends then rebuilds the list from database
 * queries, so what is shown comes from the table, not from the responses. Followers load first,
 * and each handled followers response chains into loadRequests while hasMoreRequests is true.
 * Scrolling to the bottom fetches the next followers page until followers run out, then the next
 * requests page. Returning from a profile refreshes the chosen entry from the relationship table,
 * and leaving clears the new flag on every stored row.
 */
package com.soltator.activities;

import app.analytics2.EventTracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.UsersFbFriendsDao;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.ViewUtils;

import app.ui.adapters.FollowersAdapter;
import app.api.ApiClient;
import d.v.callbacks.UserFriendsListener;
import app.database.WineDatabaseHelper;
import app.core.events.social.FollowersRefreshEvent;
import app.listitems.ListRowItem;
import app.listitems.TitledCountSeparatorItem;
import app.ui.wine.ActivityLauncher;
import app.vintage.UserUtils;
import app.checkout.util.CheckoutUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class FollowersActivity extends BaseFragmentActivity implements View.OnClickListener, AbsListView.OnScrollListener, UserFriendsListener {

	public final String TAG = FollowersActivity.class.getSimpleName();

	/**
	 * Offsets of the next page to fetch; onScrollStateChanged advances each by 50 before fetching,
	 * and a followersOffset of 0 makes loadFollowers clear stored followers first.
	 */
	public int followersOffset = 0;
	public int requestsOffset = 0;


	/**
	 * The two user lists are refilled from the database by loadFriends; listItems backs the
	 * adapter and is cleared and rebuilt on every loadFriends call.
	 */
	public ArrayList<UsersFbFriends> followRequests = new ArrayList<>();
	public ArrayList<UsersFbFriends> followers = new ArrayList<>();
	public ArrayList<ListRowItem> listItems = new ArrayList<>();

	public FollowersAdapter adapter;
	public TextView addFriendsText;
	/**
	 * Count shown in the followers header, taken from the "followers" extra; if it is still 0 when
	 * followers exist, loadFriends uses the loaded size once and keeps that value afterwards.
	 */
	public int followersCount = 0;
	public Button retryButton;

	public String userName;
	public long userId;
	public TextView errorMessageText;
	public TextView tryAgainText;
	public ViewFlipper viewFlipper;
	public ListView listView;
	/**
	 * Footer shown while a page request is in flight; onScrollStateChanged starts no new request
	 * while it is visible, and loadFriends hides it again.
	 */
	public View pendingView;
	/**
	 * Set in onFbFriendsLoaded and read when the profile screen returns with request code 1.
	 */
	public UsersFbFriends selectedFriend;

	public UsersFbFriends getCurrentFriend() {
		return selectedFriend;
	}
	/**
	 * Each flag becomes true only after a page returns a full 50 rows; hasMoreRequests starts true
	 * so the first followers response also loads requests.
	 */
	public boolean hasMoreFollowers = false;
	public boolean hasMoreRequests = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EventTracker.trackItemView("Android - Profile - Followers");

		setContentView(R.layout.followers);
		final Bundle b = this.getIntent().getExtras();
		if (b != null && b.containsKey("followers")) {
			followersCount = b.getInt("followers");
		}
		retryButton = (Button) findViewById(R.id.btnRetry);
		retryButton.setOnClickListener(this);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
		listView = (ListView) findViewById(R.id.listView);
		// Stored rows are filtered by this id in every query, delete and update below.
		userId = CoreApplication.getCurrentUserId();
		userName = this.getIntent().getStringExtra("user_name");
		addFriendsText = (TextView) findViewById(R.id.txtAddFriends);
		addFriendsText.setOnClickListener(this);
		getSupportActionBar().setSubtitle(userName);
		// The adapter holds listItems itself, so rebuilding that list and resetting the adapter in
		// loadFriends is enough to redraw.
		adapter = new FollowersAdapter(this, listItems);
		final LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pendingView = mInflater.inflate(R.layout.pending_layout, null, false);
		pendingView.setVisibility(View.GONE);
		listView.addFooterView(pendingView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);				

		errorMessageText = (TextView) findViewById(R.id.txtErrorMessage);
		tryAgainText = (TextView) findViewById(R.id.txtTryAgain);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		ViewUtils.setActionBarTypeface(this);

		loadFollowers();
	}

	/**
	 * Switches to the empty-state child only when both lists are empty; otherwise the displayed
	 * child is left as it is.
	 */
	public static void showEmptyState(FollowersActivity activity) {
		if (activity.followers.isEmpty() && activity.followRequests.isEmpty()) {	
			activity.viewFlipper.setDisplayedChild(2);
		} 			
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// With threshold 0 the check passes only when the last position is visible. For
			// example, 50 followers plus one header plus the footer give a count of 52, so
			// position 51, the footer, must be on screen.
			int threshold = 0;
			int count = view.getCount();
			if ((view.getLastVisiblePosition()) >= (count - threshold - 1)) {
				// reached end of list
				if(hasMoreFollowers) {
					if (pendingView.getVisibility() != View.VISIBLE) {
						pendingView.setVisibility(View.VISIBLE);
						followersOffset += 50;
						loadFollowers();
					}
				}
				else if (hasMoreRequests){
					if (pendingView.getVisibility() != View.VISIBLE) {
						pendingView.setVisibility(View.VISIBLE);
						requestsOffset += 50;
						loadRequests();
					}	
				}
			}
		}
	}

	public final void loadFollowers() {

		getSocialApi().getFollowers(CoreApplication.getCurrentUserId(), followersOffset, 50).enqueue(new retrofit2.Callback<List<UserBackend>>() {
			@Override
			public void onFailure(Call<List<UserBackend>> call, Throwable t) {
				FollowersActivity.showError(FollowersActivity.this, t);
			}

			@Override
			public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
				if (response.isSuccessful()) {
					List<UserBackend> backends = response.body();
					// A first page replaces the stored set: every stored row for this user with
					// screen value 2 and new_friend false is deleted before the new rows are
					// inserted.
					if (followersOffset == 0) {
						QueryBuilder<UsersFbFriends> deleteQuery = WineDatabaseHelper.getUsersFbFriendsDao().queryBuilder();
						deleteQuery.where(UsersFbFriendsDao.Properties.User_id.eq(userId), UsersFbFriendsDao.Properties.Screen.eq(2), UsersFbFriendsDao.Properties.New_friend.eq(false));
						deleteQuery.buildDelete().executeDeleteWithoutDetachingEntities();
					}
					if (!backends.isEmpty()) {
						for (UserBackend backend : backends) {
							UsersFbFriends us = UserUtils.toFbFriendsFromBackend(backend, userId, false);
							// Rows are saved with new_friend false and screen 2, which the delete
							// above and the queries in loadFriends rely on.
							us.setNew_friend(false);
							us.setScreen(2);
							WineDatabaseHelper.getUsersFbFriendsDao().insertOrReplace(us);
						}
					}
					// Rebuilding here also hides the pending footer, which re-enables paging in
					// onScrollStateChanged.
					loadFriends(true);

					// A full page suggests more rows: 50 returned gives true, 49 gives false.
					hasMoreFollowers =  backends.size() >= 50;
					if (hasMoreRequests) {
						loadRequests();
					} else {
						FollowersActivity.showEmptyState(FollowersActivity.this);
					}
				} else {
					FollowersActivity.showError(FollowersActivity.this, new RuntimeException());
				}
			}
		});
	}

	public final void loadRequests() {
		getApplicationContext();
		// When offline, no request is made and the error child is shown without setting its texts.
		if (CheckoutUtils.isOnline()) {
			ApiClient.getInstance().getApi().getFollowerRequests(CoreApplication.getCurrentUserId(), requestsOffset, 50).enqueue(new retrofit2.Callback<List<UserBackend>>() {
				@Override
				public void onFailure(Call<List<UserBackend>> call, Throwable t) {
					FollowersActivity.showError(FollowersActivity.this, t);
				}

				@Override
				public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
					if (response.isSuccessful()) {
						List<UserBackend> backends = response.body();
						if (backends != null && !backends.isEmpty()) {
							for (UserBackend backend : backends) {
								UsersFbFriends ufb = UserUtils.toFbFriendsFromBackend(backend, userId, true);
								ufb.setScreen(2);
								WineDatabaseHelper.getUsersFbFriendsDao().insertOrReplace(ufb);
							}
						}
						loadFriends(true);
						// A null body counts as no further requests.
						hasMoreRequests =  backends != null && backends.size() >= 50;
						FollowersActivity.showEmptyState(FollowersActivity.this);
					} else {
						FollowersActivity.showError(FollowersActivity.this, new RuntimeException());
					}
				}
			});
		} else {
			viewFlipper.setDisplayedChild(3);
		}
	}

	/**
	 * Picks the message by connectivity: when online, the failure is reported with the network
	 * connectivity texts, otherwise with the offline texts.
	 */
	public static void showError(FollowersActivity activity, Throwable e) {
		e.toString();

		activity.viewFlipper.setDisplayedChild(3);
		if(CheckoutUtils.isOnline()){
			activity.errorMessageText.setText(activity.getString(R.string.networkconnectivity_title));
			activity.tryAgainText.setText(activity.getString(R.string.networkconnectivity_desc));
		}else{
			activity.errorMessageText.setText(activity.getString(R.string.no_internet_connection));
			activity.tryAgainText.setText(activity.getString(R.string.try_again_when_you_are_online));	
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// returning from the user profile opened in onFbFriendsLoaded
		case 1:

			// The replacement loops below swap in the same object as selectedFriend, so the
			// relationship updates further down also show in the list.
			if (getCurrentFriend() != null) {
				new StringBuilder("REQ_PROFILE user : ").append(getCurrentFriend()).toString();
				if (followers != null && !followers.isEmpty()) {
					int index = -1;
					// Matches by Friend_soltatorId and swaps in the current friend at the same
					// index, keeping list order; if several match, the last one wins.
					for (UsersFbFriends frd : followers) {
						if (frd != null
								&& frd.getFriend_soltatorId() != null
								&& getCurrentFriend().getFriend_soltatorId() != null
								&& frd.getFriend_soltatorId().equals(getCurrentFriend().getFriend_soltatorId())) {

							index = followers.indexOf(frd);
						}
					}
					if (index != -1) {
						followers.remove(index);
						followers.add(index, getCurrentFriend());
					}
				}

				if (followRequests != null && !followRequests.isEmpty()) {
					int index = -1;
					for (UsersFbFriends frd : followRequests) {
						if (frd.getFriend_soltatorId().equals(getCurrentFriend().getFriend_soltatorId())) {
							index = followRequests.indexOf(frd);
						}
					}
					if (index != -1) {
						followRequests.remove(index);
						followRequests.add(index, getCurrentFriend());
					}
				}

				// Copies the stored relationship for this friend into the entry: is_followed_by_me
				// becomes is_following, and follow_requested true gives a pending request status,
				// false gives none.
				if (selectedFriend != null &&  selectedFriend.getFriend_soltatorId() != null && selectedFriend.getFriend_soltatorId() != 0) {

					QueryBuilder<UserRelationship> qb = WineDatabaseHelper.getUserRelationshipDao().queryBuilder();
					qb.where(UserRelationshipDao.Properties.Id.eq(selectedFriend.getFriend_soltatorId()));

					List<UserRelationship> list = qb.build().list();

					if (list != null && !list.isEmpty()) {
						UserRelationship ur = list.get(0);
						selectedFriend.setIs_following(ur.getIs_followed_by_me());
						if (ur.getFollow_requested()) {
							selectedFriend.setRequest_status(RequestStatusType.pending);
						} else {
							selectedFriend.setRequest_status(RequestStatusType.none);

						}
						// A failure to persist or reload the entry is ignored and the list is
						// still redrawn.
						try {
							selectedFriend.update();
							selectedFriend.refresh();							
						} catch (Exception e) {

						}															
					}										
				}
				// Rebuilds from the in-memory lists without requerying, keeping the swapped-in
				// entries.
				loadFriends(false);
			}
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// markRequestsSeen finishes the activity itself.
		markRequestsSeen();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			markRequestsSeen();
			return true;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Clears the new flag on every stored row for this user with screen value 2, saves each row,
	 * then finishes with the exit transition.
	 */
	public final void markRequestsSeen() {
		QueryBuilder<UsersFbFriends> qb = WineDatabaseHelper.getUsersFbFriendsDao().queryBuilder();
		qb.where(UsersFbFriendsDao.Properties.User_id.eq(userId), UsersFbFriendsDao.Properties.Screen.eq(2));
		List<UsersFbFriends> list = qb.list();
		for (UsersFbFriends ufb : list) {
			ufb.setNew_friend(false);
			WineDatabaseHelper.getUsersFbFriendsDao().insertOrReplace(ufb);
		}
		supportFinishAfterTransition();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {

		case R.id.txtAddFriends:

			getApplicationContext();
			if (CheckoutUtils.isOnline()) {

				// The "profile_modified" preference, true by default, decides between the
				// find-friends screen and the registration screen.
				if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", true)) {
					startActivity(new Intent(FollowersActivity.this, FindFriendsActivity.class));
				} else {
					startActivity(new Intent(FollowersActivity.this, RegisterActivity.class));
				}


			} else {
				showMessage(FollowersActivity.this.getString(R.string.no_internet_connection));
			}
			break;
		case R.id.btnRetry:
			// Shows the first child again and reloads from the current followersOffset, so a
			// failed later page is retried rather than the first.
			viewFlipper.setDisplayedChild(0);
			loadFollowers();
			break;
		}   
	}

	@Override
	public void onTabSelected(int tabPosition) {
		// not required
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// not required

	}

	/**
	 * With load true, both lists are requeried from the table; with false, the current in-memory
	 * lists are reused.
	 */
	public void loadFriends(boolean load) {
		pendingView.setVisibility(View.GONE);
		if (load) {
			QueryBuilder<UsersFbFriends> requestsQuery = WineDatabaseHelper.getUsersFbFriendsDao().queryBuilder();
			// Rows with Follower_request_status true are requests, and rows with false are
			// followers, both limited to screen value 2.
			requestsQuery.where(UsersFbFriendsDao.Properties.User_id.eq(userId), UsersFbFriendsDao.Properties.Follower_request_status.eq(true), UsersFbFriendsDao.Properties.Screen.eq(2));
			List<UsersFbFriends> list = requestsQuery.list();

			followRequests.clear();
			if (list != null && list.size() > 0)
				followRequests.addAll(list);

			QueryBuilder<UsersFbFriends> followersQuery = WineDatabaseHelper.getUsersFbFriendsDao().queryBuilder();
			followersQuery.where(UsersFbFriendsDao.Properties.User_id.eq(userId), 
					UsersFbFriendsDao.Properties.Follower_request_status.eq(false), 
					UsersFbFriendsDao.Properties.Screen.eq(2));
			List<UsersFbFriends> listFollowers = followersQuery.list();

			followers.clear();
			if (listFollowers != null && listFollowers.size() > 0) {
				followers.addAll(listFollowers);
			}
		}

		listItems.clear();
		if (followRequests != null && !followRequests.isEmpty()) {
			// The header text is built from xx_peoples with the number of requests, for example 3
			// requests gives that string formatted with 3.
			String header = String.format(getString(R.string.xx_peoples), followRequests.size());
			listItems.add(new TitledCountSeparatorItem(this, getString(R.string.follow_requests_peoples), header));
			for (int i=0; i < followRequests.size(); i++) {
				UsersFbFriends usersFb = followRequests.get(i);
				listItems.add(new app.social.follow.FollowersAdapter(this, usersFb, this));										
			}
		}

		if(followers != null && !followers.isEmpty()){
			if(followersCount == 0){
				followersCount = followers.size(); 
			}
			String header = String.format(getString(R.string.xx_peoples), followersCount);
			listItems.add(new TitledCountSeparatorItem(this, getResources().getString(R.string.followers), header));

			for (int i = 0; i < followers.size(); i++) {
				UsersFbFriends user = followers.get(i);
				listItems.add(new app.social.follow.FollowersAdapter(this, user, this));					
			}
		}

		// Resetting the adapter would jump to the top; saving and restoring the list state keeps
		// the scroll position after a page is appended.
		Parcelable state = listView.onSaveInstanceState();
		listView.setAdapter(adapter);
		listView.onRestoreInstanceState(state);

		// The list child is shown even when both lists are empty; callers run showEmptyState
		// afterwards where needed.
		viewFlipper.setDisplayedChild(1);

	}

	@Override
	public void onUnfollowed(Long followeeId) {
		//not required
	}

	@Override
	public void onFollowed(Long follweeId) {
		//not required
	}

	@Override
	public void onUserLoaded(UserBackend userBackend) {
		// not required
	}


	@Override
	public void onRefresh() {
		// Rebuilds from the stored rows only, with no network call.
		loadFriends(true);
	}

	@Override
	public void onFbFriendsLoaded(UsersFbFriends usersFb) {
		selectedFriend = usersFb;
		selectedUser = usersFb;
		// An id of 0 opens no profile; request code 1 is the case handled in onActivityResult.
		if (usersFb.getFriend_soltatorId()!= 0) {
			ActivityLauncher.openUserProfileForResult(this, usersFb.getFriend_soltatorId(), 1, false);
		}
	}

	@Override
	public void onJsonResponse(JSONObject response, boolean noChangeInServerContent) {
		//not required
	}

	@Override
	public void onStart() {
		super.onStart();
		// Events are delivered only between onStart and onStop, so a refresh posted while stopped
		// is missed.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FollowersRefreshEvent event)
	{	
		// Reloads using the current followersOffset, so after paging this fetches that page, not
		// the first.
		loadFollowers();
	}
}
