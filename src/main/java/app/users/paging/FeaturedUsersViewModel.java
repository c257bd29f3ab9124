package app.users.paging;

import androidx.lifecycle.LiveData;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import k.o.a0_2;
import k.o.k0;
import k.o.m0;
import k.t.i_2;

/**
 * Exposes the paged featured users and the load state of the current data source.
 */
public class FeaturedUsersViewModel extends m0 {
    public final LiveData<LoadState> loadState;

    public final LiveData<i_2<User>> pagedUsers;

    public FeaturedUsersViewModel() {
        int NUMBER_OF_THREADS = 5;
        // Loads run on a five-thread pool, which is never shut down by this class.
        Executor executor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

        UserDataSourceFactory factory = new UserDataSourceFactory();

        // Follows the load state of whichever data source the factory currently holds
        a0_2<LoadState> stateLiveData = new a0_2<>();
        stateLiveData.l(factory.sourceLiveData, new k0(StateMapper.INSTANCE, stateLiveData));

        loadState = stateLiveData;

        Executor mainThreadExecutor = k.c.a.a.a_2.d;

        // Page size 10 is used for the page size, the prefetch distance and the initial load size,
        // and the total size is unbounded.
        i_2.b config = new i_2.b(PAGE_SIZE, PAGE_SIZE, false, PAGE_SIZE, Integer.MAX_VALUE);

        this.pagedUsers = new k.t.f(
                executor,
                null, factory, config, mainThreadExecutor, executor).b;
    }

    private static final int PAGE_SIZE = 10;
}
