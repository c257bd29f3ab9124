package app.users.paging;

/**
 * Maps a data source to its load state LiveData, so the view model can follow whichever source is
 * current.
 */
public final class StateMapper implements k.c.a.c.a_2 {

  public static final StateMapper INSTANCE = new StateMapper();

  @Override
  public final Object apply(Object obj) {
    return ((FeaturedUsersDataSource) obj).loadState;
  }
}
