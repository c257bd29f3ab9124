/*
 * Replaces a seek bar's thumb with a red rounded rectangle sized from the bar's current width, and
 * pads the bar so the thumb fits at both ends.
 */
package app.market.listeners;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.SeekBar;

import soltator.web.app.R;
import com.soltator.elbevik.activities.TasteCharacteristicsStructureFeedbackFragment;

import app.util.AppUtils;

public final class SeekBarThumbRunnable implements Runnable {
    public final TasteCharacteristicsStructureFeedbackFragment.StructureAdapter.ViewHolder holder;

    public SeekBarThumbRunnable(TasteCharacteristicsStructureFeedbackFragment.StructureAdapter.ViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public final void run() {
        TasteCharacteristicsStructureFeedbackFragment.StructureAdapter.ViewHolder holder = this.holder;
        TasteCharacteristicsStructureFeedbackFragment.StructureAdapter outer = holder.outer;
        SeekBar seekBar = holder.seekBar;
        // One radius serves every corner; the eight entries are the x and y radius of each of the
        // four corners.
        float radius = AppUtils.dpToPx(outer.context, 1, 8.0F);
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape shape = new RoundRectShape(radii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        Paint paint = drawable.getPaint();
        Resources resources = seekBar.getResources();
        int colorRes = R.color.red_new;
        paint.setColor(resources.getColor(colorRes));
        drawable.setIntrinsicHeight((int) (radius * 2.0F));
        // The bar must already be laid out: before layout getWidth() is 0, which gives a
        // zero-width thumb and no padding.
        drawable.setIntrinsicWidth(seekBar.getWidth() / 5);
        int padding = drawable.getIntrinsicWidth() / 2;
        // For example, a 500 px wide bar gets a 100 px thumb, 50 px side padding and 33 px top and
        // bottom padding.
        int verticalPadding = (int) ((float) padding / 1.5F);
        seekBar.setPadding(padding, verticalPadding, padding, verticalPadding);
        seekBar.setThumb(drawable);
    }
}
