/*
 * LiveData observer that hands each new paged list of users to the featured users adapter, which
 * then updates what the list shows.
 */
package app.listeners;

import com.soltator.activities.RecommendedFeaturedUsersActivity;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.soltator.databasemanager.vivinomodels.User;

public final class RecommendedUsersPagedObserver implements Observer<Object> {
	public RecommendedUsersPagedObserver(RecommendedFeaturedUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(Object list) {
		// The unchecked cast requires the observed data to be a PagedList of User; any other type
		// throws ClassCastException here.
		this.activity.featuredAdapter.submitList((PagedList<User>) list);
	}
	public final RecommendedFeaturedUsersActivity activity;
}
