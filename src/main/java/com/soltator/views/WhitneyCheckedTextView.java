/*
 * Deprecated checked text view that, like the button variant, reads gravity, layout_width and
 * compound drawables from XML and moves the left drawable beside centered text on each draw. It
 * also reads a tint color list and recolors every compound drawable whenever the view's drawable
 * state changes.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;

@Deprecated
public class WhitneyCheckedTextView extends AppCompatCheckedTextView {

    private int gravity;
    private int layout_width;

    private ColorStateList tint;
    private TypedArray typedArray;

    public WhitneyCheckedTextView(final Context context) {
        super(context);
        init(null, 0);
    }

    public WhitneyCheckedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public WhitneyCheckedTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(final AttributeSet attrs, final int defStyleAttr) {
        try {
            // Index 0 is gravity and 1 is layout_width, defaulting to CENTER and MATCH_PARENT when
            // absent.
            int[] ai = {android.R.attr.gravity, android.R.attr.layout_width};

            typedArray = getContext().obtainStyledAttributes(attrs, ai);
            gravity = typedArray.getInt(0, Gravity.CENTER);
            layout_width = typedArray.getLayoutDimension(1, ViewGroup.LayoutParams.MATCH_PARENT);
            typedArray.recycle();

            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WhitneyCheckedTextView, defStyleAttr, 0);
            // Stays null when the attribute is absent, which turns off the state-based tinting.
            tint = typedArray.getColorStateList(R.styleable.WhitneyCheckedTextView_drawableTintCompat);

            Drawable left = typedArray.getDrawable(R.styleable.WhitneyCheckedTextView_drawableLeftCompat);
            Drawable right = typedArray.getDrawable(R.styleable.WhitneyCheckedTextView_drawableRightCompat);
            Drawable bottom = typedArray.getDrawable(R.styleable.WhitneyCheckedTextView_drawableBottomCompat);
            Drawable top = typedArray.getDrawable(R.styleable.WhitneyCheckedTextView_drawableTopCompat);

            if (left != null || top != null || right != null || bottom != null) {
                setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            }
        } catch (Exception ex) {
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * Picks the color for the current state set, or 0 (transparent) when no entry matches, and
     * applies it to each non-null compound drawable.
     */
    private void updateTintColor() {
        final int tintColor = tint.getColorForState(getDrawableState(), 0);
        final Drawable[] compoundDrawables = getCompoundDrawables();
        for (Drawable d : compoundDrawables) {
            if (d != null) {
                d.setTint(tintColor);
            }
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // tint is null until init has read it and whenever the attribute is absent; a color list
        // that is not stateful is never applied by this view.
        if (tint != null && tint.isStateful()) {
            updateTintColor();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw, so the bounds it sets take effect on the next draw rather than
        // the current one.
        ViewUtils.adjustLeftDrawable(gravity, layout_width, this);
    }
}
