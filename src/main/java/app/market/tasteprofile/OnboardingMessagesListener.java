/*
 * Listens for a Firebase database value and stores it, converted to an Integer, as the rating on
 * the onboarding fragment's adapter.
 */
package app.market.tasteprofile;

import com.soltator.elbevik.fragments.OnboardingMessagesFragment;

import app.vintage.RemoteConfigManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class OnboardingMessagesListener implements ValueEventListener {
    public final OnboardingMessagesFragment fragment;

    @Override
    public void onCancelled(DatabaseError error) { }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Returns early when the fragment is detached, its activity is finishing or its adapter is
        // not yet set, and the value is dropped in those cases.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.adapter == null) {
            return;
        }
        fragment.adapter.rating = RemoteConfigManager.getInstance().getValueAs(
                snapshot,
                Integer.class
        );
    }

    public OnboardingMessagesListener(OnboardingMessagesFragment aFragment) {
        fragment = aFragment;
    }
}
