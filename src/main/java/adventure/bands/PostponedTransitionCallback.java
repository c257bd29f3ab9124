/*
 * Picasso callback that resumes the hosting FragmentActivity's postponed enter transition once a
 * header image load ends. Success and error do the same thing, so a failed load cannot leave the
 * screen waiting. If the context is not a FragmentActivity, both callbacks do nothing.
 */
package adventure.bands;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Callback;

public class PostponedTransitionCallback implements Callback {
    public final WinerySponsorHeaderBinder binder;

    public PostponedTransitionCallback(WinerySponsorHeaderBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onSuccess() {
        if (binder.context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) binder.context;
            fragmentActivity.supportStartPostponedEnterTransition();
        }
    }

    @Override
    public void onError(Exception e) {
        if (binder.context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) binder.context;
            fragmentActivity.supportStartPostponedEnterTransition();
        }
    }
}
