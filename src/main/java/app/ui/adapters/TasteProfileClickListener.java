/*
 * Click handler that opens the full list for the selected taste-profile tab; only the grapes,
 * regions and styles tabs react. On the current user's own profile it opens UserPreferenceActivity
 * with the matching object type and the TRIED fragment type. For another user it opens
 * TasteProfileListActivity with that user's id and the tab id.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.profile.TasteProfileListActivity;

import app.market.adapters.ProfileTabsAdapter;

import soltator.web.app.R;

public final class TasteProfileClickListener implements  View.OnClickListener {
	public TasteProfileClickListener(TasteProfileAdapter host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		TasteProfileAdapter adapter = this.host;
		int tab = adapter.selectedTab;
		Intent intent;
		if (tab == R.id.grapes || tab == R.id.regions || tab == R.id.styles) {
			if (CoreApplication.getCurrentUserId() == adapter.user.getId().longValue()) {
				// firstLoad is a static field of the activity class, and it is set before the
				// intent is started.
				UserPreferenceActivity.firstLoad = false;
				intent = new Intent(adapter.activity, UserPreferenceActivity.class);
				tab = adapter.selectedTab;
				ObjectTypeId objectType;
				if (tab == R.id.grapes) {
					objectType = ObjectTypeId.GRAPE;
				} else if (tab == R.id.regions) {
					objectType = ObjectTypeId.REGION;
				} else if (tab == R.id.styles) {
					objectType = ObjectTypeId.STYLE;
				} else {
					objectType = null;
				}

				intent.putExtra("object_type", objectType);
				intent.putExtra("fragment_type", ProfileTabsAdapter.TabType.TRIED);
				adapter.activity.startActivity(intent);
			} else {
				tab = adapter.selectedTab;
				intent = new Intent(adapter.activity, TasteProfileListActivity.class);
				intent.putExtra("arg_user_id", adapter.user.getId());
				intent.putExtra("ARG_TASTE_PROFILE_TAB_ID", tab);
				adapter.activity.startActivity(intent);
			}
		}

	}

	public final TasteProfileAdapter host;
}
