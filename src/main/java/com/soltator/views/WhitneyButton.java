/*
 * Deprecated button that reads its gravity, its layout_width and optional compound drawables from
 * XML attributes. On every draw it moves the left drawable next to centered text through
 * ViewUtils.adjustLeftDrawable.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

@Deprecated
public class WhitneyButton extends AppCompatButton {

    /**
     * Read once at construction, so onDraw does not see later changes to gravity or layout params.
     */
    private int gravity;
    private int layout_width;
    private TypedArray typedArray = null;

    public WhitneyButton(final Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public WhitneyButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public WhitneyButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs, defStyleAttr);
    }

    private void initAttrs(final AttributeSet attrs, final int defStyle) {
        try {
            // TypedArray indices follow this array: 0 is gravity and 1 is layout_width, defaulting
            // to CENTER and MATCH_PARENT when absent.
            int[] ai = {android.R.attr.gravity, android.R.attr.layout_width};

            typedArray = getContext().obtainStyledAttributes(attrs, ai);
            gravity = typedArray.getInt(0, Gravity.CENTER);
            layout_width = typedArray.getLayoutDimension(1, ViewGroup.LayoutParams.MATCH_PARENT);
            typedArray.recycle();

            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WhitneyButton, defStyle, 0);

            Drawable left = typedArray.getDrawable(R.styleable.WhitneyTextView_drawableLeftCompat);
            Drawable right = typedArray.getDrawable(R.styleable.WhitneyTextView_drawableRightCompat);
            Drawable bottom = typedArray.getDrawable(R.styleable.WhitneyTextView_drawableBottomCompat);
            Drawable top = typedArray.getDrawable(R.styleable.WhitneyTextView_drawableTopCompat);

            // Drawables are set only when at least one is given, so a button without them keeps
            // whatever compound drawables the superclass applied.
            if (left != null || top != null || right != null || bottom != null) {
                setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            }

        } catch (Exception ex) {
        } finally {
            // The current TypedArray is recycled even when reading attributes throws, and the
            // exception itself is swallowed.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ViewUtils.adjustLeftDrawable(gravity, layout_width, this);
    }
}
