/*
 * Adapts UsersLoadedCallback to Paging's LoadCallback for pages after the first; a null nextKey
 * from an empty page tells paging the list has ended.
 */
package app.users.paging;

import java.util.List;

import androidx.paging.PageKeyedDataSource;

import com.soltator.databasemanager.vivinomodels.User;

public final class PageLoadCallback implements FeaturedUsersDataSource.UsersLoadedCallback {
    public final PageKeyedDataSource.LoadCallback<Long, User> delegate;

    public PageLoadCallback(PageKeyedDataSource.LoadCallback<Long, User> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onPageLoaded(List list, Long nextKey) {
        this.delegate.onResult(list, nextKey);
    }
}
