/*
 * Contract for a transition: it reports which scenes it handles, builds a view, and supplies enter
 * and exit animators and a visibility toggle for a given view.
 */
package app.ui.scene;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface SceneTransition {
    boolean supportsScene(Scene scene);

    View createView(final ViewGroup root, final Context context);

    Animator createEnterAnimator(View targetView);

    Animator createExitAnimator(View targetView);

    void setViewVisible(View targetView, boolean visible);
}
