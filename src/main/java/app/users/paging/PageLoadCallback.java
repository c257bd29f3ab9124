package app.users.paging;

import java.util.List;

import k.t.h_2;

/**
 * Handles the result of a later page load and stores the key for the page after it.
 */
public final class PageLoadCallback implements FeaturedUsersDataSource.UsersLoadedCallback {
    public final k.t.g.a_2 delegate;

    public PageLoadCallback(k.t.g.a_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onPageLoaded(List list, Long nextKey) {
        k.t.g.b syntheticCallback = (k.t.g.b) this.delegate;
        if (!syntheticCallback.a.a()) {
            // When the delegate's a field is 1, the key goes to d_5; otherwise it goes to e. Both
            // writes hold the data source lock.
            if (syntheticCallback.a.a == 1) {
                k.t.g dataSource = syntheticCallback.b;
                synchronized (dataSource.c) {
                    dataSource.d_5 = nextKey;
                }
            } else {
                k.t.g dataSource = syntheticCallback.b;
                synchronized (dataSource.c) {
                    dataSource.e = nextKey;
                }
            }
            syntheticCallback.a.b(new h_2(list, 0, 0, 0));
        }
    }
}
