/*
 * A `Drawable` that draws one fixed string in a given colour at 12dp in the Graphik font, sized by
 * the text's measured width. It serves as a text label in compound-drawable slots.
 */
package com.soltator.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.soltator.CoreApplication;


import androidx.core.content.res.ResourcesCompat;
public class TextDrawable extends Drawable {
  private final String text;
  private final Paint paint;

  public TextDrawable(String text, int color) {
    this.text = text;

    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    // Text size and font come from the application-wide context in `CoreApplication.instance`, not
    // from a caller's context.
    paint.setTextSize(Util.dpToPx(CoreApplication.instance, 12.0f));
    paint.setStyle(Paint.Style.FILL);
    paint.setTextAlign(Paint.Align.LEFT);
    paint.setTypeface(ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_regular));
  }

  @Override
  public void draw(Canvas canvas) {
    // Draws at the canvas origin with the baseline at y 0; the drawable's bounds are not
    // consulted.
    canvas.drawText(text, 0, 0, paint);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  @Override
  public int getOpacity() {
    // Only the glyph pixels are painted, so the rest of the drawable is transparent.
    return PixelFormat.TRANSLUCENT;
  }

  /**
   * @return - the intrinsic image width
   */
  @Override
  public int getIntrinsicWidth() {
    // The float text advance is truncated to whole pixels; no intrinsic height override is
    // present.
    return (int) paint.measureText(text);
  }
}
