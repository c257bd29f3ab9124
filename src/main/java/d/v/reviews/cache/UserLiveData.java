/*
 * Holds a User for observers; construction queues a task on the repository executor that saves the
 * given backend user and posts the result.
 */
package d.v.reviews.cache;

import androidx.lifecycle.MutableLiveData;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.repository.LoadableRepository;

public class UserLiveData extends MutableLiveData<User> {

    public UserLiveData(UserBackend userBackend) {
        LoadableRepository.executor.execute(new UserLiveDataUpdater(this, userBackend));
    }
}
