/*
 * Deprecated text view that reads the standard gravity and layout_width attributes plus its own
 * styleable attributes for compound drawables and a tint colour list. init pulls these from XML
 * once. The tint is reapplied to all compound drawables on every draw, and again whenever a
 * stateful tint sees a drawable-state change. Each draw ends by handing the stored gravity and
 * width to ViewUtils.adjustLeftDrawable, and a static helper rasterises a drawable resource into a
 * bitmap.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

@Deprecated
public class WhitneyTextView extends AppCompatTextView
{

    /**
     * Raw layout dimension from XML: MATCH_PARENT when the attribute is absent, and 0, like
     * gravity, when the view is built without attributes because init returns early.
     */
    private int       layout_width;

    private int        gravity;

    /**
     * Kept as a field so the finally block in init can recycle whichever array is currently held.
     */
    private TypedArray  typedArray    = null;

    private ColorStateList             tint;

    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = context.getDrawable(drawableId);

        // The bitmap takes the drawable's intrinsic size and the bounds are set to fill it, so the
        // drawable is drawn once at its natural size; ARGB_8888 keeps transparency.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }


    public WhitneyTextView(Context context)
    {
        super(context);
        init(null, 0);
    }

    public WhitneyTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }

    public WhitneyTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle)
    {
        if(attrs == null){
            return;
        }

        try{
            // Results are read by position, so indices 0 and 1 below must follow the order of this
            // array.
            final int[] ATTRS = { android.R.attr.gravity, android.R.attr.layout_width };

            typedArray = getContext().obtainStyledAttributes(attrs, ATTRS);
            gravity = typedArray.getInt(0, Gravity.CENTER);
            layout_width = typedArray.getLayoutDimension(1, ViewGroup.LayoutParams.MATCH_PARENT);
            typedArray.recycle();

            //Load attributes

            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WhitneyTextView, defStyle, 0);

            //Load tint color
            tint = typedArray.getColorStateList(R.styleable.WhitneyTextView_drawableTintCompat);

            Drawable drawableLeft = typedArray.getDrawable(R.styleable.WhitneyTextView_drawableLeftCompat);
            Drawable drawableRight = typedArray.getDrawable(R.styleable.WhitneyTextView_drawableRightCompat);
            Drawable drawableBottom = typedArray.getDrawable(R.styleable.WhitneyTextView_drawableBottomCompat);
            Drawable drawableTop = typedArray.getDrawable(R.styleable.WhitneyTextView_drawableTopCompat);

            // Only called when at least one compat drawable exists, so compound drawables the
            // superclass already set from standard attributes are otherwise kept.
            if(drawableLeft != null || drawableTop != null || drawableRight != null || drawableBottom != null){
                setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
            }
        }catch (Throwable e){
            // Attributes that cannot be read leave the default appearance
        }finally {
            if(typedArray != null){
                typedArray.recycle();
            }
        }

    }

    private void updateTintColor(){
        // States the list does not match resolve to colour 0, and the one colour goes to every
        // non-null compound drawable; both callers check tint for null first.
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

    public boolean isEllipsized()
    {
        final Layout layout = getLayout();
        if (layout != null)
        {
            final int lines = layout.getLineCount();
            if (lines > 0)
            {
                // Only the last line is checked, and a null layout before the first layout pass
                // counts as not ellipsized.
                final int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) { return true; }
            }
        }
        return false;
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(tint != null){
            updateTintColor();
        }

        ViewUtils.adjustLeftDrawable(gravity, layout_width, this);
    }

}
