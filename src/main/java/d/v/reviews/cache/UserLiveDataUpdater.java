/*
 * Task run on the repository executor that saves a backend user through CheckoutUtils.saveUser and
 * posts the stored User into the owning live data.
 */
package d.v.reviews.cache;

import com.soltator.restmanager.vivinomodels.UserBackend;

import app.checkout.util.CheckoutUtils;

import java.util.Objects;

public final class UserLiveDataUpdater implements Runnable {
    public final UserLiveData liveData;
    public final UserBackend user;

    @Override
    public final void run() {
        UserLiveData userLiveData = this.liveData;
        UserBackend userBackend = this.user;
        Objects.requireNonNull(userLiveData);
        // postValue is used because this runs on the executor thread; observers receive the value
        // later on the main thread.
        userLiveData.postValue(CheckoutUtils.saveUser(userBackend));
    }

    public UserLiveDataUpdater(UserLiveData userLiveData, UserBackend userBackend) {
        this.liveData = userLiveData;
        this.user = userBackend;
    }
}
