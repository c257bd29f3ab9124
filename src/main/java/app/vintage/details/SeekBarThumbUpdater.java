/*
 * Builds and installs a rounded-rectangle thumb for a structure row's seek bar. The thumb is one
 * fifth of the bar's width, and the bar is padded by half a thumb on each side so the thumb stays
 * inside at both ends. When the bar has no width yet, the width is estimated from a dimension or
 * from the screen width.
 */
package app.vintage.details;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.SeekBar;

import app.util.AppUtils;
import soltator.web.app.R;

public final class SeekBarThumbUpdater implements Runnable {
    public final TasteCharacteristicsAdapter.StructureAdapter.StructureViewHolder holder;

    public SeekBarThumbUpdater(TasteCharacteristicsAdapter.StructureAdapter.StructureViewHolder structureViewHolder) {
        this.holder = structureViewHolder;
    }

    @Override
    public final void run() {
        TasteCharacteristicsAdapter.StructureAdapter.StructureViewHolder structureViewHolder = this.holder;
        TasteCharacteristicsAdapter.StructureAdapter structureAdapter = structureViewHolder.adapter;
        SeekBar seekBar = structureViewHolder.seekBar;
        // This one pixel value, returned for 8.0f, serves as every corner radius and as the thumb
        // height.
        float dpToPx = AppUtils.dpToPx(structureAdapter.context, 1, 8.0f);
        int width = seekBar.getWidth();
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{dpToPx, dpToPx, dpToPx, dpToPx, dpToPx, dpToPx, dpToPx, dpToPx}, null, null));
        Paint paint = shapeDrawable.getPaint();
        Resources resources = seekBar.getResources();
        // The thumb colour follows the adapter's animateOnBind flag.
        int i = structureAdapter.animateOnBind ? R.color.enthusiast : R.color.red_new;
        paint.setColor(resources.getColor(i));
        shapeDrawable.setIntrinsicHeight((int) dpToPx);
        if (width > 0) {
            width = seekBar.getWidth();
        } else {
            int scrollWidth;
            try {
                scrollWidth = (int) structureAdapter.context.getResources().getDimension(R.dimen.scrollview_width);
            } catch (Resources.NotFoundException unused) {
                scrollWidth = structureAdapter.context.getResources().getDisplayMetrics().widthPixels;
            }
            // Fallback estimate: five ninths of the scroll width minus twice the corner size. With
            // scrollWidth 900 and a corner size of 24, 900*5/9 = 500, and subtracting 48 gives
            // 452.
            width = (int) ((scrollWidth * 5.0f) / 9.0f - 2.0f * dpToPx);
        }
        // Continuing the example, 452/5 gives a 90 px thumb, and half of that gives 45 px of
        // padding on each side.
        shapeDrawable.setIntrinsicWidth(width / 5);
        int intrinsicWidth = shapeDrawable.getIntrinsicWidth() / 2;
        seekBar.setPadding(intrinsicWidth, 0, intrinsicWidth, 0);
        seekBar.setThumb(shapeDrawable);
    }
}
