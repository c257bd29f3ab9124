/*
 * An image view whose height is derived from its measured width times a ratio read from XML. The
 * ratio is read together with two flags, one that adds a container-height dimension and one that
 * subtracts a top-margin dimension.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SuperCardImage extends AppCompatImageView {

    /**
     * With the default of 0 and both flags off, the measured height is 0.
     */
    private float superCardRatio = 0;
    private boolean superCardAddWineRatingContainerHeight = false;
    private boolean superCardAddTopMargin = false;

    /**
     * Created without attributes, the view keeps all defaults and so measures to zero height.
     */
    public SuperCardImage(Context context) {
        super(context);
    }

    public SuperCardImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(context, attrs);
    }

    public SuperCardImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttributes(context, attrs);
    }

    private void setAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SuperCard,
                0, 0);
        try {
            superCardRatio = a.getFloat(R.styleable.SuperCard_super_card_image_ratio, 0);
            superCardAddWineRatingContainerHeight = a.getBoolean(R.styleable.SuperCard_super_card_add_wine_rating_container_height, false);
            superCardAddTopMargin = a.getBoolean(R.styleable.SuperCard_super_card_add_top_margin, false);
        } finally {
            // Recycled in `finally` so the `TypedArray` is released even if a read throws.
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int wineRatingContainerHeight = superCardAddWineRatingContainerHeight ? (int)getResources().getDimension(R.dimen.super_card_wine_rating_container_height) : 0;
        int topMargin = superCardAddTopMargin ? (int)getResources().getDimension(R.dimen.super_card_top_margin) : 0;
        // The height spec is ignored; for example, width 1080, ratio 0.5, container 120 and margin
        // 30 give 540 + 120 - 30 = 630.
        setMeasuredDimension(width, (int)(width * superCardRatio + wineRatingContainerHeight - topMargin));
    }

}
