/*
 * Outlines the preview frame as a rounded rectangle drawn in four passes, each a quarter-length
 * dash for one side index. Each dash is colored by detection state. setHighlightedSides takes the
 * detected borders, reduces them to distinct side indices, stores them and asks for a redraw. When
 * three or more sides are found, it also records a full detection in the shared CameraState once.
 * frameShape must be set before the view draws.
 */
package com.torrator.android.quavavik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import quavavik.camera.CameraState;
import card.scan.camera.frame.DetectedBorder;
import quavavik.camera.PreviewHost;

import java.util.ArrayList;

public class CornerView extends View {

	/**
	 * Distinct side indices 0 to 3, in ascending order.
	 */
	public ArrayList<Integer> highlightedSides = new ArrayList<>();
	public boolean highlightAll = false;
	public boolean dashedAnimation = false;
	public int inactiveColor = Color.argb(255, 0x80, 0x80, 0x80);
	public int activeColor = Color.argb(255, 0, 0xff, 0xff);
	public int fullColor = Color.argb(255, 0, 0xff, 0);
	public float strokeWidth = 15;
	public CameraState state = CameraState.getInstance();
	public PreviewHost frameShape;
	public Path path;
	public Paint paint;
	public RectF bounds;

	public CornerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(inactiveColor);
		path = new Path();
		bounds = new RectF();
	}

	public void setStrokeWidth(float strokeWidth) {
		paint.setStrokeWidth(strokeWidth);
	}

	public final void setHighlightedSides(final ArrayList<DetectedBorder> borders, boolean highlightAll) {
		this.highlightAll = highlightAll;
		boolean[] highlighted = {false, false, false, false};
		for (int i = 0; i < borders.size(); i++) {
			// getSide() must return 0 to 3, or the array index fails.
			highlighted[borders.get(i).getSide()] = true;
		}

		ArrayList<Integer> highlightedSides = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			if (highlighted[i]) {
				highlightedSides.add(i);
			}
		}

		if (highlightedSides.size() >= 3) {
			// Three or more sides found: record the full detection once
			if (state.fullDetection == null) {
				state.fullDetection = state.createFullDetection();
			}

		}
		this.highlightedSides = highlightedSides;
		// postInvalidate lets this be called from a thread other than the UI thread.
		postInvalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The path is rebuilt on every draw from the current frame rect.
		path.rewind();
		float roundness = 30 * (float)getWidth() / 720;
		float[] radii = {roundness,roundness,roundness,roundness,roundness,roundness,roundness,roundness};
		frameShape.copyFrameRect(bounds);
		path.addRoundRect(bounds, radii, Path.Direction.CCW);
		// The path length is the outline's perimeter, so a quarter-length dash with a
		// three-quarter gap gives one segment per pass.
		PathMeasure pm = new PathMeasure(path, false);
		float pathLen = pm.getLength();
		for (int i = 0; i < 4; i++) {
			if (dashedAnimation) {
				// Each pass moves the dash phase by a quarter of the perimeter. With pathLen 2000,
				// dashes are 500 long and phases are 200 + 500i; the other branch uses 320 + 500i.
				paint.setPathEffect(new DashPathEffect(new float[]{pathLen / 4, 3 * pathLen / 4}, (0.10f + i * 0.25f) * pathLen));
			} else {
				paint.setPathEffect(new DashPathEffect(new float[]{pathLen / 4, 3 * pathLen / 4}, (0.16f + i * 0.25f) * pathLen));
			}
			// highlightAll wins with fullColor. Otherwise a segment turns active when its index is
			// highlighted or when three or more sides are, and stays inactive if not.
			if (highlightAll) {
				paint.setColor(fullColor);
			} else {
				paint.setColor(inactiveColor);
				for (Integer side : highlightedSides) {
					if (side == i || highlightedSides.size() >= 3) {
						paint.setColor(activeColor);
						break;
					}
				}
			}

			canvas.drawPath(path, paint);
		}
	}
}
