/*
 * Pages featured users from the API for the Paging library using offset keys: the first page
 * starts at 0, and each later page starts where the previous one ended. loadPage posts RUNNING,
 * then SUCCESSFUL or FAILED, on loadState. It hands the converted users to a callback that passes
 * the initial or later-page result back to paging.
 */
package app.users.paging;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class FeaturedUsersDataSource extends PageKeyedDataSource<Long, User> {

    /**
     * Observed through the factory and StateMapper; postValue lets any thread update it.
     */
    public MutableLiveData<LoadState> loadState = new MutableLiveData<>();

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Long> params, @NonNull LoadInitialCallback<Long, User> callback) {
        loadPage(0L, params.requestedLoadSize, new InitialLoadCallback(callback));
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Long> params, @NonNull LoadCallback<Long, User> callback) {
        // Pages are only appended: the list starts at the first featured user.
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Long> params, @NonNull LoadCallback<Long, User> callback) {
        loadPage(params.key, params.requestedLoadSize, new PageLoadCallback(callback));
    }

    public final void loadPage(Long key, int loadSize, UsersLoadedCallback usersLoadedCallback) {
        loadState.postValue(LoadState.RUNNING);
        // The Long key is narrowed to int for the API call. enqueue returns at once, and the
        // response arrives through the callback.
        ApiClient.getInstance().getApi().getFeaturedUsers(key.intValue(), loadSize).enqueue(new Callback<List<UserBackend>>() {
            @Override
            public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                LoadState failedState = LoadState.FAILED;
                if (!response.isSuccessful()) {
                    loadState.postValue(failedState);
                    return;
                }
                List<UserBackend> responseData = response.body();
                // A null body is treated as a failure, so the callback never runs and paging
                // stops there. An empty body ends the list with no next key.
                if (responseData != null) {
                    List<User> users = new ArrayList<>(responseData.size());
                    for (UserBackend userBackend : responseData) {
                        users.add(CheckoutUtils.saveUser(userBackend));
                    }
                    loadState.postValue(LoadState.SUCCESSFUL);
                    // With key 0 and loadSize 10, the next key is 10, then 20; the key advances by
                    // the requested size, not by the number of users returned.
                    usersLoadedCallback.onPageLoaded(users, users.isEmpty() ? null : key + loadSize);
                    return;
                }
                loadState.postValue(failedState);
            }

            @Override
            public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                // A network failure only posts FAILED: paging gets no result for this key, and no
                // retry is made here.
                loadState.postValue(LoadState.FAILED);
            }
        });

    }

    public interface UsersLoadedCallback {
        void onPageLoaded(List<User> list, Long nextKey);
    }


}
