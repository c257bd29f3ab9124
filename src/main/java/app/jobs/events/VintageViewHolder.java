/*
 * Collects an activity, a UserVintage, two ids, a View and a count into one event payload.
 */
package app.jobs.events;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public class VintageViewHolder {
	public final FragmentActivity activity;
	public final UserVintage userVintage;
	public final Long wineId;
	public final View view;
	public final long id;
	public final Integer count;

	/**
	 * rootView, isNotification and disableUndo are accepted but not stored.
	 */
	public VintageViewHolder(FragmentActivity activity, UserVintage userVintage, long wineId, Long vintageId, View notificationContainer, View rootView, boolean isNotification, Integer notificationCount, boolean  disableUndo) {
		this.activity = activity;
		this.userVintage = userVintage;
		// The id field takes the wineId argument, while the wineId field takes the vintageId
		// argument.
		this.id = wineId;
		this.wineId = vintageId;
		this.view = notificationContainer;
        this.count = notificationCount;
	}

}
