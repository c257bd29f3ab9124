/*
 * A SwipeRefreshLayout that applies a four-color progress indicator once inflated and exposes the
 * refreshing flag through isInRefreshState and setInRefreshState.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SoltatorSwipeRefreshLayout extends SwipeRefreshLayout {

    public SoltatorSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SoltatorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No-argument overload that passes the four indicator colors to the inherited varargs
     * setColorSchemeResources.
     */
    private void setColorSchemeResources() {
        setColorSchemeResources(
                R.color.swipe_refresh_layout_indicator_color_1,
                R.color.swipe_refresh_layout_indicator_color_2,
                R.color.swipe_refresh_layout_indicator_color_3,
                R.color.swipe_refresh_layout_indicator_color_4
        );
    }

    public boolean isInRefreshState() {
        return isRefreshing();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // isInEditMode is true in the layout editor preview, so the colors are applied only when
        // running in the app.
        if (!this.isInEditMode()) {
            this.setColorSchemeResources();
        }
    }

    public void setInRefreshState(boolean value) {
        setRefreshing(value);
    }
}
