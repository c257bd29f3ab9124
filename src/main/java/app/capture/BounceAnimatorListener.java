/*
 * Chains a second animation onto the end of another: when the observed animator finishes, it is
 * detached and cancelled, and a ViewPropertyAnimator on the fragment's compareView starts. That
 * second run's own listener detaches and cancels itself the same way when it ends.
 */
package app.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.BounceInterpolator;

import com.soltator.camera.CameraFragment;

/**
 * After the first animation ends, plays a 300 ms bounce on the fragment's compareView, moving it by
 * translationY.
 */
public class BounceAnimatorListener extends AnimatorListenerAdapter {

    public final CameraFragment fragment;
    public final float translationY;

    public BounceAnimatorListener(CameraFragment fragment, float translationY) {
        this.fragment = fragment;
        this.translationY = translationY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Listeners are removed before cancel so that cancelling cannot call back into this
        // listener or notify other listeners a second time.
        animation.removeAllListeners();
        animation.cancel();
        // translationYBy is relative, so each run shifts the view a further translationY from
        // where it already sits.
        fragment.compareView.animate()
                .translationYBy(translationY)
                .setDuration(300)
                .setInterpolator(new BounceInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animation.removeAllListeners();
                        animation.cancel();
                    }
                }).start();
    }
}
