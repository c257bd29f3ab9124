/*
 * Observer that stores the received user on the fragment. Then, by the fullSetup flag fixed at
 * construction, it runs setupUserContent or refreshHeader.
 */
package app.main.profile;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ProfileFragment;

/**
 * Receives the user stored from the profile's user info response: a full content setup on
 * first load, or a header refresh otherwise.
 */
public class ProfileUserInfoObserver implements Observer<User> {
    public final ProfileFragment fragment;
    public final boolean fullSetup;

    public ProfileUserInfoObserver(ProfileFragment fragment, boolean fullSetup) {
        this.fragment = fragment;
        this.fullSetup = fullSetup;
    }

    @Override
    public void onChanged(User user) {
        // Updates that arrive while the fragment is not added are dropped, so nothing is set on a
        // detached fragment.
        if (!fragment.isAdded()) {
            return;
        }
        // The user is stored before either call, so both methods can read it from the fragment.
        fragment.user = user;
        if (fullSetup) {
            fragment.setupUserContent();
        } else {
            fragment.refreshHeader();
        }
    }
}
