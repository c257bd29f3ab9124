/*
 * Hosts FindFriendsFragment behind an action-bar SearchView and passes search text, activity
 * results and Facebook login results on to it. Each change of the query goes into a Debouncer
 * created with 600L and a FindFriendsCallback bound to this activity. Expanding and collapsing the
 * search item shows or hides the fragment's pill row and restores its adapter sections.
 * getSourceName and getSearchQuery let the no-match and trendsetter adapters read the selected
 * network's title and the current text.
 */
package com.soltator.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.social.follow2.NoMatchesAdapter;
import app.social.follow2.TrendsetterAdapter;
import app.listeners.FindFriendsCallback;
import app.vintage.Debouncer;
import d.v.callbacks.SearchQueryListener;
import app.checkout.util.CheckoutUtils;

import org.json.JSONObject;

import soltator.web.app.R;

public class FindFriendsActivity extends BaseFragmentActivity implements NoMatchesAdapter.NoMatchesCallbacks, TrendsetterAdapter.TrendsetterCallbacks {
    /** The fragment that runs the search; FindFriendsQueryRunnable hands the debounced query to it. */
    public SearchQueryListener queryTextListener;

    public static final String TAG = FindFriendsActivity.class.getSimpleName();

    public SearchView searchView;

    public FindFriendsFragment friendsFragment;
    public MenuItem searchMenuItem;
    public Debouncer searchDebouncer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_friends);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            ViewUtils.setActionBarTypeface(this);
        }

        // The fragment is looked up once from the layout. The menu listeners and the result
        // forwarding below use it directly.
        friendsFragment = (FindFriendsFragment) getSupportFragmentManager().findFragmentById(R.id.find_friends);
        queryTextListener = friendsFragment;

        // Each call to schedule2 on this debouncer is meant to replace the one before, so fast
        // typing leads to fewer searches.
        searchDebouncer = new Debouncer(600L, new FindFriendsCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_find_friends, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Opening search reveals the pill row only if it is hidden, so it is not animated
                // twice.
                if (friendsFragment.pillsRecyclerView.getVisibility() == View.GONE) {
                    AnimationUtils.showView(friendsFragment.pillsRecyclerView);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Without a linked social network, closing search hides the pills and brings back
                // the ratings section.
                if (!CheckoutUtils.isSocialLinked()) {
                    if (friendsFragment.pillsRecyclerView.getVisibility() == View.VISIBLE) {
                        AnimationUtils.hideView(friendsFragment.pillsRecyclerView);
                    }
                    friendsFragment.friendsAdapter.setRatingsSectionVisible(true);
                }
                // With no network selected, the default sections come back. With one selected,
                // that network's friends are reloaded using the current query.
                if (friendsFragment.selectedNetwork == null) {
                    friendsFragment.friendsAdapter.setFollowersSectionVisible(true);
                    friendsFragment.friendsAdapter.setReviewsSectionVisible(true);
                    friendsFragment.friendsAdapter.notifyDataSetChanged();
                } else {
                    friendsFragment.loadFriends(searchView.getQuery().toString());
                }
                return true;
            }
        });

        searchView = (SearchView) searchMenuItem.getActionView();

        // Set up the searchView and hint text
        searchView.setQueryHint(getString(R.string.search_friends));
        // Keeps the search field expanded inside the action view instead of showing only an icon.
        searchView.setIconifiedByDefault(false);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.clearFocus();

        // The close button is found by the app's search_close_btn id and given a gray close icon.
        int closeButtonId = soltator.web.app.R.id.search_close_btn;
        ImageView closeButtonImage = (ImageView) searchView.findViewById(closeButtonId);
        closeButtonImage.setImageResource(R.drawable.ic_close_gray_24dp);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting is consumed and does nothing, because searching runs from the
                // debounced text changes.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every change reschedules the search, flagging whether a network is selected.
                // Returning false leaves SearchView's default handling in place.
                searchDebouncer.schedule2(s, friendsFragment.selectedNetwork != null);
                return false;
            }
        });


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (android.R.id.home == id) {
            // Finishes so that any shared-element exit transition can play.
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on unchanged so the fragment can handle requests it started.
        friendsFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFacebookLoginResult(JSONObject me, boolean activateFBConnect) {
        // Only the activation flag reaches the fragment; the profile JSON is not used.
        friendsFragment.onFacebookSessionChecked(activateFBConnect);
    }

    @Override
    public void onTryNewSearch() {
        if (searchView != null) {
            // Clearing with submit set to true also fires onQueryTextChange, so an empty search is
            // scheduled.
            searchView.setQuery("", true);
        }
    }

    @Override
    public String getSourceName() {
        // Returns the selected network's title, or an empty string when none is selected.
        return friendsFragment.selectedNetwork != null ? getString(friendsFragment.selectedNetwork.titleRes) : "";
    }

    @Override
    public String getSearchQuery() {
        // Returns an empty string both before the menu creates searchView and when the query is
        // empty.
        return searchView != null && !TextUtils.isEmpty(searchView.getQuery()) ? searchView.getQuery().toString() : "";
    }
}
