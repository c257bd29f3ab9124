/*
 * Deprecated toggle button that reads standard gravity and layout_width plus its own styleable
 * compound drawable and tint attributes during construction. It applies the tint only when the
 * drawable state changes and the tint list is stateful. On every draw it passes its gravity to
 * ViewUtils.adjustLeftDrawable. Any exception while reading attributes is swallowed, keeping
 * whatever had been read so far.
 */
package com.soltator.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatToggleButton;

@Deprecated
public class WhitneyToggleButton extends AppCompatToggleButton
{
    private static final String TAG = WhitneyToggleButton.class.getSimpleName();
    private int              layout_width;

    /**
     * Defaults to Gravity.CENTER when the attribute is missing from the XML.
     */
    private int              gravity;

    private TypedArray       typedArray = null;
    private ColorStateList   tint;

    public WhitneyToggleButton(Context context)
    {
        super(context);
        init(null, 0);
    }

    public WhitneyToggleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }

    public WhitneyToggleButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @SuppressLint("ResourceType") private void init(AttributeSet attrs, int defStyle)
    {
        try
        {
            // Values are read by position, so indices 0 and 1 below must match this order.
            final int[] ATTRS = { android.R.attr.gravity, android.R.attr.layout_width };

            typedArray = getContext().obtainStyledAttributes(attrs, ATTRS);
            gravity = typedArray.getInt(0, Gravity.CENTER);
            layout_width = typedArray.getLayoutDimension(1, ViewGroup.LayoutParams.MATCH_PARENT);

            //Load attributes

            typedArray.recycle();
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WhitneyToggleButton, defStyle, 0);

            //Load tint color
            tint = typedArray.getColorStateList(R.styleable.WhitneyToggleButton_drawableTintCompat);

            Drawable drawableLeft = typedArray.getDrawable(R.styleable.WhitneyToggleButton_drawableLeftCompat);
            Drawable drawableRight = typedArray.getDrawable(R.styleable.WhitneyToggleButton_drawableRightCompat);
            Drawable drawableBottom = typedArray.getDrawable(R.styleable.WhitneyToggleButton_drawableBottomCompat);
            Drawable drawableTop = typedArray.getDrawable(R.styleable.WhitneyToggleButton_drawableTopCompat);

            // The guard keeps drawables already set by the superclass when no compat drawable
            // attribute is given.
            if(drawableLeft != null || drawableTop != null || drawableRight != null || drawableBottom != null){
                setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
            }

        }
        catch (Exception ex)
        {
            // Attributes that cannot be read leave the default appearance
        }finally{
            if(typedArray != null){
                typedArray.recycle();
            }
        }

    }


    private void updateTintColor(){
        // A tint takes effect only through drawableStateChanged, so it is applied only for a
        // stateful list; states it does not match resolve to colour 0.
        int color = tint.getColorForState(getDrawableState(), 0);
        Drawable[] drawables = getCompoundDrawables();

        for(Drawable drawable : drawables){
            if(drawable != null)
                drawable.setTint(color);
        }
    }

    @Override
    public void drawableStateChanged()
    {
        super.drawableStateChanged();

        if(tint != null && tint.isStateful()){
            updateTintColor();
        }
    }


    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the helper always sees a
        // match-parent width here, whatever layout_width holds.
        ViewUtils.adjustLeftDrawable(gravity, -1, this);
    }
}
