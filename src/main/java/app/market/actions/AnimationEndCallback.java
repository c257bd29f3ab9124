/*
 * Single-method callback that TintAnimatorListener fires once an animation has ended.
 */
package app.market.actions;

public interface AnimationEndCallback {
    void onAnimationDone();
}
