/*
 * Stateless task that, when run, sets the SignalTypeManager singleton's ready state to false.
 */
package app.market.tasteprofile;

import com.soltator.elbevik.fragments.OnboardingMessagesFragment;

import app.market.actions.SignalTypeManager;

public final class DismissOnboardingTask implements Runnable {
    /**
     * One shared instance is enough because the task holds no state.
     */
    public static final DismissOnboardingTask INSTANCE = new DismissOnboardingTask();

    @Override
    public final void run() {
        int initialPage = OnboardingMessagesFragment.INITIAL_PAGE;
        SignalTypeManager.getInstance().setReady(false);
    }
}
