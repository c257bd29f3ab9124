/*
 * Floats a text label in a window of its own over the screen. show adds it at a point, move
 * repositions it, and remove takes it off. The point always sets where the registration point
 * lands, so setRegistrationXY must come before show for the offset to apply there.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small label that floats over the screen in its own window, placed by its registration point
 * (the point of the label that sits at the given coordinates).
 */
public class DragView extends AppCompatTextView {
    private final WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private int registrationX;
    private int registrationY;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setRegistrationXY(int x, int y) {
        registrationX = x;
        registrationY = y;
    }

    /** Shows the label at (x, y) of the window that the token belongs to. */
    public void show(IBinder windowToken, int x, int y) {
        // An application panel is attached to the window that owns the token. Not focusable and
        // not touchable, so input passes through to the window below.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        params.token = windowToken;
        // With START|TOP gravity, x and y place the label's top-left; e.g. point (300, 500) with
        // registration (40, 20) puts it at (260, 480).
        params.x = x - registrationX;
        params.y = y - registrationY;
        windowManager.addView(this, params);
    }

    public void move(int x, int y) {
        // Does nothing until show has attached the view.
        if (params == null || getParent() == null) return;
        params.x = x - registrationX;
        params.y = y - registrationY;
        windowManager.updateViewLayout(this, params);
    }

    public void remove() {
        // The parent is set only while the view is attached, so a second remove is a no-op.
        if (getParent() != null) windowManager.removeView(this);
    }
}
