package app.market.tasteprofile;

import com.soltator.elbevik.fragments.OnboardingMessagesFragment;

import app.vintage.RemoteConfigManager;
import d.i.c.q.a_2;
import d.i.c.q.b;
import d.i.c.q.p_2;

/**
 * Applies a remote value snapshot to the onboarding adapter's rating; errors are ignored.
 */
public class OnboardingMessagesListener implements p_2 {
    public final OnboardingMessagesFragment fragment;

    @Override
    public void a(b error) { }

    @Override
    public void b(a_2 snapshot) {
        // Skips the update when the fragment is detached, finishing, or has no adapter yet.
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
