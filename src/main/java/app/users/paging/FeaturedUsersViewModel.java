/*
 * Exposes a paged list of featured users and the load state of the data source behind it. The list
 * is built from UserDataSourceFactory, with pages of 10 fetched on a private thread pool.
 */
package app.users.paging;

import androidx.lifecycle.LiveData;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

public class FeaturedUsersViewModel extends ViewModel {
    public final LiveData<LoadState> loadState;

    public final LiveData<PagedList<User>> pagedUsers;

    private final ExecutorService executor;

    public FeaturedUsersViewModel() {
        int NUMBER_OF_THREADS = 5;
        // Loads run on a five-thread pool, which is shut down when this view model is cleared.
        executor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

        UserDataSourceFactory factory = new UserDataSourceFactory();

        // Follows the load state of whichever data source the factory currently holds
        loadState = Transformations.switchMap(factory.sourceLiveData, StateMapper.INSTANCE);

        // A prefetch distance of 10 loads the next page once the user comes within one page of the
        // end. Placeholders are off, and the number of retained items has no cap.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(PAGE_SIZE).setPrefetchDistance(PAGE_SIZE)
                .setEnablePlaceholders(false).setInitialLoadSizeHint(PAGE_SIZE).setMaxSize(Integer.MAX_VALUE).build();

        // The fetch executor runs loadInitial and loadAfter, which only enqueue the Retrofit
        // calls.
        this.pagedUsers = new LivePagedListBuilder<>(factory, config).setFetchExecutor(executor).build();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        executor.shutdown();
    }

    private static final int PAGE_SIZE = 10;
}
