/*
 * Progress of the latest page load posted by FeaturedUsersDataSource.
 */
package app.users.paging;

public enum LoadState {
    RUNNING,
    SUCCESSFUL,
    FAILED;
}
