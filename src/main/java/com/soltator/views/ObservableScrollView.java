/*
 * Extends ScrollView to cap vertical overscroll at a density-based limit that changes with scroll
 * direction. It forwards every scroll change to an optional callback and an optional scroll
 * handler, and can stop intercepting touches. The constructor sets the first limit from the
 * density bucket. onScrollChanged recomputes it through setMaxScrollDistance only when the
 * direction flips by more than 20 px, and overScrollBy hands the current limit to ScrollView in
 * place of the one it receives.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private ScrollCallbacks mCallbacks;
    private Context mContext;
    private CustomScrollView.ScrollChangeHandler Slistener;
    /**
     * Direction latches: after the first qualifying move exactly one is true, so
     * setMaxScrollDistance runs once per change of direction rather than on every scroll event.
     */
    private boolean movingUpSet = false;
    private boolean movingDownSet = false;
    private boolean mIsDisable = false;

    /**
     * Limit in dp-like units before scaling by density; reassigned by the constructor and
     * setMaxScrollDistance.
     */
    private float MAX_Y_OVERSCROLL_DISTANCE = 160f;
    // Maximum vertical overscroll in pixels, derived from the screen density.
    private int mMaxYOverscrollDistance;
    /**
     * Limit used once the content scrolls toward its end; it can be replaced through
     * setDefaultDownMaxYScrollDist.
     */
    private float DEFAULT_DOWN_MAX_Y_OVERSCROLL_DISTANCE = 50f;

    public interface ScrollCallbacks {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // In the layout editor this block is skipped and the pixel limit stays 0. Densities
        // without a case keep the 160 from the field initializer; XHIGH at density 2, for example,
        // gives 240 * 2 = 480 px.
        if (!isInEditMode()) {
            float density = mContext.getResources().getDisplayMetrics().density;
            int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    MAX_Y_OVERSCROLL_DISTANCE = 120;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    if (ViewUtils.isTablet(mContext)) {
                        MAX_Y_OVERSCROLL_DISTANCE = 300f;
                    } else {
                        MAX_Y_OVERSCROLL_DISTANCE = 160;
                    }
                    break;
                case DisplayMetrics.DENSITY_TV:
                    MAX_Y_OVERSCROLL_DISTANCE = 340;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    MAX_Y_OVERSCROLL_DISTANCE = 160;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    MAX_Y_OVERSCROLL_DISTANCE = 240;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    MAX_Y_OVERSCROLL_DISTANCE = 240;
                    break;
            }
            mMaxYOverscrollDistance = (int) (density * MAX_Y_OVERSCROLL_DISTANCE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, touches are never intercepted here, so child views receive whole
        // gestures.
        if (!mIsDisable) {
            return (super.onInterceptTouchEvent(ev));
        }
        return false;
    }

    /**
     * For movingUp, the limit comes from the density bucket as in the constructor, except that a
     * medium-density tablet gets 100 here and unlisted densities get 160 through the default.
     * Otherwise the limit is the down default (50 unless changed) times density, for example 100
     * px at density 2.
     */
    private void setMaxScrollDistance(boolean movingUp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;

        if (movingUp) {
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    MAX_Y_OVERSCROLL_DISTANCE = 120;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    if (ViewUtils.isTablet(mContext)) {
                        MAX_Y_OVERSCROLL_DISTANCE = 100f;
                    } else {
                        MAX_Y_OVERSCROLL_DISTANCE = 160;
                    }
                    break;
                case DisplayMetrics.DENSITY_TV:
                    MAX_Y_OVERSCROLL_DISTANCE = 340;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    MAX_Y_OVERSCROLL_DISTANCE = 160;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    MAX_Y_OVERSCROLL_DISTANCE = 240;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    MAX_Y_OVERSCROLL_DISTANCE = 240;
                    break;
                default:
                    MAX_Y_OVERSCROLL_DISTANCE = 160;
                    break;
            }
        } else {
            MAX_Y_OVERSCROLL_DISTANCE = DEFAULT_DOWN_MAX_Y_OVERSCROLL_DISTANCE;
        }

        mMaxYOverscrollDistance = (int) (density * MAX_Y_OVERSCROLL_DISTANCE);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(l, t, oldl, oldt);
        }
        if (Slistener != null) {
            Slistener.getScrollValues(getScrollY());
        }
        // A drop of more than 20 px in scroll position (toward the top) selects the bucket limit.
        // A rise of more than 20 px while away from the top selects the smaller down limit. Steps
        // of 20 px or less change nothing.
        if (t <= oldt && oldt - t > 20) {
            if (!movingDownSet) {
                movingDownSet = true;
                movingUpSet = false;
                setMaxScrollDistance(true);
            }
        } else if (t - oldt > 20) {
            if (t > 0) {
                if (!movingUpSet) {
                    movingUpSet = true;
                    movingDownSet = false;
                    setMaxScrollDistance(false);
                }
            }
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        // Only the vertical limit is replaced; the horizontal values pass through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                mMaxYOverscrollDistance, isTouchEvent);
    }

    public void setCallbacks(ScrollCallbacks listener) {
        mCallbacks = listener;
    }

    /**
     * Takes effect the next time the down limit is chosen, that is after the next qualifying
     * scroll toward the end, not immediately.
     */
    public void setDefaultDownMaxYScrollDist(float distance) {
        DEFAULT_DOWN_MAX_Y_OVERSCROLL_DISTANCE = distance;
    }

    public void setDisableStatus(boolean status) {
        mIsDisable = status;
    }

    public void setOnScrollListener(CustomScrollView.ScrollChangeHandler scrollChangeHandler) {
        Slistener = scrollChangeHandler;
    }
}
