package app.fragment.listeners;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ProfileFragment.ProfileCallbacks;

/**
 * Keeps the profile fragment's user in step with the observed value. The value may be null.
 */
public final class ProfileUserObserver implements androidx.lifecycle.Observer<Object> {
    public final ProfileCallbacks callbacks;

    public ProfileUserObserver(ProfileCallbacks profileCallbacks) {
        this.callbacks = profileCallbacks;
    }

    @Override
    public final void onChanged(Object obj) {
        this.callbacks.fragment.user = (User) obj;
    }
}
