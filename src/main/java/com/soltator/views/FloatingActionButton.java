/*
 * Sets a floating action button's tint from a normal and a pressed colour, and shows it with or
 * without the Material scale-in.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;

/**
 * A floating action button whose normal and pressed colours are set in code, and that can be
 * shown with a short scale-in.
 */
public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {
    /**
     * Both start at 0; applyColors treats a zero pressed colour as unset.
     */
    private int colorNormal;
    private int colorPressed;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        applyColors();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        applyColors();
    }

    public void setColorRippleResId(int colorRes) {
        setRippleColor(getContext().getColor(colorRes));
    }

    /**
     * A ColorStateList uses the first entry that matches, so pressed comes first and the empty
     * state set catches all other states; e.g. with no pressed colour set, pressing shows the
     * normal colour.
     */
    private void applyColors() {
        setBackgroundTintList(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{colorPressed != 0 ? colorPressed : colorNormal, colorNormal}));
    }

    /** Shows the button, scaling it in when animate is set. */
    public void show(boolean animate) {
        // Without animation the view is just made visible, with no scale.
        if (!animate) {
            setVisibility(View.VISIBLE);
            return;
        }
        // Material's show() carries out the scale-in animation.
        show();
    }
}
