/*
 * Draws a translucent overlay over the whole view, leaving a rounded-rectangle hole where the
 * frame rect from the PreviewHost lies. The outer rectangle and the inner rounded one are filled
 * with the even-odd rule, so only the area between them is painted; shape must be set before the
 * first draw.
 */
package com.torrator.android.quavavik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import quavavik.camera.PreviewHost;

public class BGView extends View {

	public int fillColor = Color.GRAY;
	/**
	 * 256 * 0.45 = 115.2, truncated to 115 out of 255.
	 */
	public int alpha = (int)(256 * 0.45f);
	public PreviewHost shape;
	public Path path;
	public Paint paint;
	public RectF bounds;
	public RectF cutoutBounds;

	public BGView(Context context, AttributeSet attrs) {
		super(context, attrs);
		path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		paint = new Paint();
		bounds = new RectF();
		cutoutBounds = new RectF();
	}

	@Override
	public void onDraw(Canvas canvas) {
		path = new Path();
		// Even-odd fill leaves the area covered by both rectangles unpainted, which makes the
		// hole.
		path.setFillType(Path.FillType.EVEN_ODD);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bounds = new RectF();
		cutoutBounds = new RectF();

		bounds.set(0, 0, getWidth(), getHeight());
		path.addRect(bounds, Path.Direction.CW);

		// The corner radius scales with width: 30 px at 720 px wide, 15 px at 360 px.
		float roundness = 30 * (float)getWidth() / 720;
		float[] radii = {roundness,roundness,roundness,roundness,roundness,roundness,roundness,roundness};
		shape.copyFrameRect(cutoutBounds);
		path.addRoundRect(cutoutBounds, radii, Path.Direction.CCW);
		paint.setColor(fillColor);
		paint.setAlpha(alpha);
		canvas.drawPath(path, paint);
	}
}
