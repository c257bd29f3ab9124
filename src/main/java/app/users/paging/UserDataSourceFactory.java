package app.users.paging;

import com.soltator.databasemanager.vivinomodels.User;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class UserDataSourceFactory extends DataSource.Factory<Long, User> {

    /**
     * Publishes each data source it creates, so observers can reach that source's load state.
     */
    public MutableLiveData<app.users.paging.FeaturedUsersDataSource> sourceLiveData = new MutableLiveData<>();

    /** Each (re)load gets a new data source, published so its load state can be followed. */
    @Override
    public DataSource<Long, User> create() {
        FeaturedUsersDataSource source = new FeaturedUsersDataSource();
        sourceLiveData.postValue(source);
        return source;
    }


}
