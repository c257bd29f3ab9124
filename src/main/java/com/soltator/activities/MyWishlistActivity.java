/*
 * Shows the user's wishlisted vintages, with the most recent wishlisting first, and adds a share
 * action to the menu. The list condition keeps user vintages whose wishlisted time is set,
 * followed by the latest-review filter, and the adapter is told that the rows were wishlisted.
 * Sharing checks connectivity and the stored activity-visibility preference, then opens either the
 * share screen or a privacy notice dialog.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.checkout.util.CheckoutUtils;
import app.auth2.WineListType;
import app.util.AppUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.dialogfragments.NotificationDialogFragment;

import androidx.fragment.app.FragmentManager;

import soltator.web.app.R;

public class MyWishlistActivity extends BaseWineListActivity
{
	public final static String LOG_TAG = MyWishlistActivity.class.getSimpleName();

	@Override
	public String getListTag() {
		return "My wishlist";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Marks the rows of this list with the wishlisted action type; this is set after
		// super.onCreate.
		listFragment.listAdapter.actionType = UserVintageUnified.ActionType.WAS_WISHLISTED;
	}

	@Override public boolean isSortAndFilterEnabled() {
		return true;
	}
	@Override public int getListLayoutResId() {
		return R.layout.no_wines_wishlist;
	}

	@Override
	public String getListTitle()
	{
		return AppUtils.newBuilderWith("UV.").append(UserVintageDao.Properties.Wishlisted_at.columnName).append(" IS NOT NULL ")
			.append(buildLatestReviewFilter()).toString();
	}

	@Override public String getListSortClause()
	{
		return AppUtils.newBuilderWith("UV.").append(UserVintageDao.Properties.Wishlisted_at.columnName).append(" DESC").toString();
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// This screen's menu is inflated before super.onCreateOptionsMenu, so any items the base
		// adds come after it.
		inflater.inflate(R.menu.wish_list_colection_rated, menu);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		
		case R.id.action_share:
						
			if (CheckoutUtils.isOnline()) {
			
				// The stored int is used as an ordinal of UserVisibility, defaulting to 0, the
				// first constant; it must lie within the range of values().
				UserVisibility vis = UserVisibility.values()[CoreApplication.instance.getWineListPreferences().getInt("pref_key_activity_visibility", 0)];
	
				// sharing is only offered when the activity is visible to others
				if (UserVisibility.all == vis || UserVisibility.authorized == vis) {
	
					startActivity(new Intent(this, ShareWishlistActivity.class));
	
				} else {
	
					FragmentManager supportFragmentManager = getSupportFragmentManager();
					androidx.fragment.app.FragmentTransaction ft = supportFragmentManager.beginTransaction();
					// An earlier notification dialog with the same tag is removed in the same
					// transaction, so only one is shown.
					Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
					if (prev != null) {
						ft.remove(prev);
					}
					ft.addToBackStack(null);
	
					NotificationDialogFragment.newInstance(
														getString(R.string.tooPrivateToShare), getString(R.string.changeYourPrivacySettingsToAnyone), 
														0).show(ft, "notificationDialog");
				}
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			}
			
			// The share item is reported as handled in all three outcomes: toast, share screen or
			// dialog.
			return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

    @Override
    public WineListType getDefaultFilterType() {
        return WineListType.WISHLISTED_WINES;
    }
}
