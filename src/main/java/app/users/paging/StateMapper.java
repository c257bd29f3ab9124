/*
 * Maps a FeaturedUsersDataSource to its loadState, so switchMap can follow whichever source is
 * current.
 */
package app.users.paging;

import androidx.lifecycle.LiveData;

public final class StateMapper implements androidx.arch.core.util.Function<FeaturedUsersDataSource, LiveData<LoadState>> {

  public static final StateMapper INSTANCE = new StateMapper();

  @Override
  public final LiveData<LoadState> apply(FeaturedUsersDataSource dataSource) {
    return dataSource.loadState;
  }
}
