package app.ralvatix.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.ralvatix.activities.ChangeWineryActivity;

/**
 * Animator listener that hides the winery screen's loading progress view once an animation ends.
 * GONE also removes the view from layout, not only from sight.
 */
public class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final ChangeWineryActivity host;

    public HideOnAnimationEndListener(ChangeWineryActivity host) {
        super();
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final ChangeWineryActivity wineryActivity = host;
        wineryActivity.loadingProgress.setVisibility(View.GONE);
    }
}
