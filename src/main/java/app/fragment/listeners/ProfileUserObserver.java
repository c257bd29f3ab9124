/*
 * Lifecycle observer that copies each emitted value into the profile fragment's user field; null
 * is stored as is, and a value that is not a User throws ClassCastException.
 */
package app.fragment.listeners;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ProfileFragment;

public final class ProfileUserObserver implements androidx.lifecycle.Observer<Object> {
    public final ProfileFragment fragment;

    public ProfileUserObserver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        this.fragment.user = (User) value;
    }
}
