/*
 * Animator listener that sets the given view to GONE once its animation ends, used to remove
 * faded-out loading dots.
 */
package app.chat.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final View view;

    public HideOnAnimationEndListener(LinkPreviewViewHolder holder, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
