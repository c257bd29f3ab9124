/*
 * Keeps a reference to the content frame and manages a plain overlay view that covers the content
 * while the screen is not resumed. addOverlayDelayed adds the overlay after a delay unless the
 * screen has come back by then, and onResume removes it.
 */
package com.soltator.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens that have an action bar.
 */
public class BaseActivity extends AppCompatActivity {

    /** The window's content frame (android.R.id.content), set once the content view is set. */
    public ViewGroup rootView;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs after setContentView. Until then rootView is null and
        // addOverlayDelayed does nothing.
        rootView = (ViewGroup) findViewById(android.R.id.content);
    }

    /** Covers the content while another screen is shown over this one; removed on return. */
    public View overlay;

    /** Adds the overlay over the content after delayMs, e.g. once a started screen's transition has begun. */
    public void addOverlayDelayed(int delayMs) {
        if (rootView == null) return;
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips when an overlay is already there, the screen is finishing, or the screen
                // has resumed during the delay, so a quick return never leaves a stale cover.
                if (overlay != null || isFinishing()
                        || getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) return;
                overlay = new View(BaseActivity.this);
                overlay.setBackground(getWindow().getDecorView().getBackground());
                rootView.addView(overlay, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delayMs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (overlay != null) {
            // overlay is only ever created when rootView is set, so it is removed from that same
            // frame.
            rootView.removeView(overlay);
            overlay = null;
        }
    }
}
