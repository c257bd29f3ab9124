/*
 * Stand-in for xyz.santeri.wvp.WrappingViewPager, which no registry serves: a ViewPager whose
 * height follows the page on show. Written from the app's callers.
 */
package xyz.santeri.wvp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrappingViewPager extends ViewPager {

    private View currentView;
    private long animationDuration;
    /** The height shown while a height change animates; -1 when none runs. */
    private int animatedHeight = -1;

    public WrappingViewPager(Context context) {
        super(context);
    }

    public WrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by the adapter when a page is shown; the pager then takes that page's height. */
    public void onPageChanged(View currentView) {
        this.currentView = currentView;
        if (animationDuration > 0 && currentView != null && getHeight() > 0) {
            currentView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            ValueAnimator animator = ValueAnimator.ofInt(getHeight(), currentView.getMeasuredHeight());
            animator.setDuration(animationDuration);
            animator.addUpdateListener(animation -> {
                animatedHeight = animation.getAnimatedFraction() < 1f ? (Integer) animation.getAnimatedValue() : -1;
                requestLayout();
            });
            animator.start();
        } else {
            requestLayout();
        }
    }

    /** How long the height change between pages of different height takes. */
    public void setAnimationDuration(long ms) {
        this.animationDuration = ms;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (animatedHeight >= 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(animatedHeight, MeasureSpec.EXACTLY);
        } else if (currentView != null) {
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = Math.max(0, currentView.getMeasuredHeight());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
