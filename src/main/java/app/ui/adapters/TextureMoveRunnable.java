/*
 * Moves a StardustTextureView to a point taken from an anchor view's position, passing the
 * anchor's half width and half height along.
 */
package app.ui.adapters;

import android.graphics.Point;
import android.view.View;

import com.soltator.views.StardustTextureView;
import com.soltator.views.Util;

public final class TextureMoveRunnable implements Runnable {
    public final View anchorView;
    public final StardustTextureView texture;

    public TextureMoveRunnable(View view, StardustTextureView stardustTextureView) {
        this.anchorView = view;
        this.texture = stardustTextureView;
    }

    @Override
    public final void run() {
        View view = this.anchorView;
        StardustTextureView stardustTextureView = this.texture;
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        // x is the anchor's horizontal center in window coordinates and y is fixed at 85 dp in
        // pixels. For an anchor at x = 100 with width 200, x is 200.
        stardustTextureView.moveTo(new Point(location[0] + (view.getWidth() / 2), Util.dpToPx(view.getContext(), 85.0F)), view.getWidth() / 2, view.getHeight() / 2);
    }
}
