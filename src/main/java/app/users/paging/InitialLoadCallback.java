package app.users.paging;

import java.util.List;

import k.t.h_2;

/**
 * Handles the result of the first page load and hands it to the paging callback it wraps.
 */
public final class InitialLoadCallback implements FeaturedUsersDataSource.UsersLoadedCallback {
    public final k.t.g.c delegate;

    public InitialLoadCallback(k.t.g.c delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onPageLoaded(List list, Long nextKey) {
        k.t.g.d_2 syntheticCallback = (k.t.g.d_2) this.delegate;
        // When the wrapped callback reports true, the result is dropped and neither stored key is
        // changed.
        if (!syntheticCallback.a.a()) {
            k.t.g dataSource = syntheticCallback.b;
            // Under the data source lock, e is cleared and d_5 takes the key for the next page.
            synchronized (dataSource.c) {
                dataSource.e = null;
                dataSource.d_5 = nextKey;
            }
            syntheticCallback.a.b(new h_2(list, 0, 0, 0));
        }
    }
}
