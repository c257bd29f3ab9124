package app.users.paging;

import java.util.List;

import androidx.paging.PageKeyedDataSource;

import com.soltator.databasemanager.vivinomodels.User;

/**
 * Handles the result of the first page load and hands it to the paging callback it wraps.
 */
public final class InitialLoadCallback implements FeaturedUsersDataSource.UsersLoadedCallback {
    public final PageKeyedDataSource.LoadInitialCallback<Long, User> delegate;

    public InitialLoadCallback(PageKeyedDataSource.LoadInitialCallback<Long, User> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onPageLoaded(List list, Long nextKey) {
        // The first page has no previous page; nextKey is where the next one starts.
        this.delegate.onResult(list, null, nextKey);
    }
}
