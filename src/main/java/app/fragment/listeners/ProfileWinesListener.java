/*
 * Receives the wines list from the adventure manager, lets the shared AdventureManager instance
 * split it into started and completed adventures, and hands both lists to the profile fragment in
 * one updateAdventureList call.
 */
package app.fragment.listeners;

import com.soltator.fragments.ProfileFragment;

import adventure.logic.AdventureManager;

import java.util.List;
import java.util.Objects;

public final class ProfileWinesListener implements AdventureManager.AdventureObserver {
    public final ProfileFragment fragment;

    @Override
    public final void onWinesLoaded(final List list) {
        final ProfileFragment instance = this.fragment;
        Objects.requireNonNull(instance);
        instance.updateAdventureList(AdventureManager.getInstance().getStartedAdventures(list), AdventureManager.getInstance().getCompletedAdventures(list));
    }

    public ProfileWinesListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
