package app.users.paging;

import com.soltator.databasemanager.vivinomodels.User;

import k.o.c0;

public class UserDataSourceFactory extends k.t.e.a_2<Long, User> {

    /**
     * Publishes each data source it creates, so observers can reach that source's load state.
     */
    public c0<app.users.paging.FeaturedUsersDataSource> sourceLiveData = new c0<>();


}
