/*
 * A two-thumb slider that paints a filled curve graph above its track, with the part between the
 * thumbs shown in a highlight colour. The graph is a closed path built from `graphData`, whose
 * keys are slider steps mapped through `normalizeValue` and whose values scale so that 1000
 * reaches the full graph height. The path is rebuilt after every layout and whenever data is
 * replaced while the view has a width. `onMeasure` adds extra height for the graph, and `onDraw`
 * shifts the slider itself down by half of that extra height.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import io.apptik.widget.MultiSlider;

import java.util.HashMap;
import java.util.Map;

public class StructureGraphMultiSlider extends MultiSlider {
    private static final String TAG = StructureGraphMultiSlider.class.getSimpleName();
    private static final int GRAPH_HEIGHT_DP = 33;
    /**
     * One point per slider step from 0 to `size` inclusive, so 17 points span 16 intervals.
     */
    private static final int dataPoints = 17;
    private static final int size = 16;
    /**
     * Graph keys advance by this much per slider step.
     */
    private static final float interval = 0.25f;
    private final float graphHeight;
    private final float graphSpacing;
    private final Paint inactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint selected;
    private final Path path = new Path();
    /**
     * Curve points per step, filled by `initializeDataPoints`.
     */
    private final PointF[] points = new PointF[dataPoints];
    /**
     * Bezier control points for the segment ending at the same index; index 0 is never set or
     * read.
     */
    private final PointF[] pointsCon1 = new PointF[dataPoints];
    private final PointF[] pointsCon2 = new PointF[dataPoints];
    private float dataPointSpacing = 0;
    /**
     * Computed in `onMeasure` and read in `onDraw` to offset the slider below the graph.
     */
    private float requiredExtraHeight;
    /**
     * Lookups use exact float equality against `normalizeValue(i)`, so keys must be the same
     * floats that method produces.
     */
    private final Map<Float, Integer> graphData = new HashMap<>();

    public StructureGraphMultiSlider(Context context, AttributeSet attr) {
        super(context, attr);
        selected = new Paint();
        this.selected.setColor(getResources().getColor(R.color.ruby_bright));
        inactive.setColor(getResources().getColor(R.color.background_color));
        // The maximum equals `size`, so thumb values 0..16 match point indices and
        // `dataPointSpacing` converts them to x positions.
        setMax(size, false, false);
        setMin(0, false, false);
        final float cornerRadius = 5;
        inactive.setPathEffect(new CornerPathEffect(cornerRadius));
        selected.setPathEffect(new CornerPathEffect(cornerRadius));
        // Preallocates every slot so the layout pass only mutates existing objects.
        for (int i = 0; i <= size; i++) {
            points[i] = new PointF();
            pointsCon1[i] = new PointF();
            pointsCon2[i] = new PointF();
        }

        // Graph area height in pixels; y 0 is the top of the graph and `graphHeight` is its
        // baseline.
        graphHeight = BaseTextureView.dipToPx(getContext(), GRAPH_HEIGHT_DP);
        graphSpacing = Math.max(getResources().getDimensionPixelSize(R.dimen.multislider_range_height_material),
                getResources().getDimensionPixelSize(R.dimen.multislider_track_height_material));
    }

    private void initializeDataPoints() {
        // Content width split into 16 steps, for example 320px of content gives 20px per step.
        dataPointSpacing = (getWidth() - getPaddingRight() - getPaddingLeft()) / (float) size;
        final float max = 1000;
        final float mapHeight = graphHeight;
        // Data units per pixel: a value of 1000 maps to y 0 (top) and a value of 0 maps to y
        // `graphHeight` (baseline).
        final float mult = max / mapHeight;

        for (int i = 0; i <= size; i++) {
            final float aValue = normalizeValue(i);
            Integer graphValue = graphData.get(aValue);
            // Steps with no entry sit on the baseline.
            if (graphValue == null) {
                graphValue = 0;
            }
            Integer height = Math.round(mapHeight - graphValue * 1f / mult);
            points[i].set(getPaddingLeft() + dataPointSpacing * i, height);
        }


        for (int i = 1; i <= size; i++) {
            // Both control points share the segment's horizontal midpoint, one at the previous y
            // and one at the current y, so each segment is an S-curve that is flat at both data
            // points.
            pointsCon1[i].set((points[i].x + points[i - 1].x) / 2, points[i - 1].y);
            pointsCon2[i].set((points[i].x + points[i - 1].x) / 2, points[i].y);
        }

        // Traces from the baseline at the left edge, up to the first point, through every curve,
        // down to the baseline at the right edge, then closes, so the path fills as an area.
        path.reset();
        path.moveTo(getPaddingLeft(), mapHeight);
        path.lineTo(getPaddingLeft(), points[0].y);
        for (int i = 1; i <= size; i++) {
            path.cubicTo(pointsCon1[i].x, pointsCon1[i].y, pointsCon2[i].x, pointsCon2[i].y, points[i].x, points[i].y);
        }
        path.lineTo(getWidth() - getPaddingRight(), mapHeight);
        path.close();
    }


    /**
     * Maps a slider step to a graph key: 0 gives 1.0, 4 gives 2.0, 16 gives 5.0.
     */
    public static float normalizeValue(int input) {
        return 1 + interval * input;
    }

    /**
     * Reverses `normalizeValue` and rounds to the nearest step, for example 2.1 becomes 1.1 / 0.25
     * = 4.4, which rounds to 4.
     */
    public static int inverseNormalizeValue(float input) {
        input = input - 1;
        return Math.round(input / interval);
    }

    @Override
    public synchronized void onDraw(final Canvas canvas) {
        // The whole graph is painted first in the inactive colour.
        canvas.drawPath(path, inactive);
        canvas.save();
        // Clips to the x range between thumb 0 and thumb 1, so repainting the same path only
        // recolours the selected span; this expects at least two thumbs.
        canvas.clipRect(getPaddingLeft() + getThumb(0).getValue() * dataPointSpacing, 0, getPaddingLeft() + getThumb(1).getValue() * dataPointSpacing, getHeight());
        canvas.drawPath(path, selected);
        // Drops the clip so the slider below draws unclipped.
        canvas.restore();
        // Moves the slider's own drawing down so it sits beneath the graph inside the extra
        // measured height.
        canvas.translate(0, Math.round(requiredExtraHeight / 2f));
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The path depends on the final width and padding, so it is rebuilt after each layout.
        initializeDataPoints();
    }

    @Override
    public synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The part of the graph that does not fit above the vertical centre of the content. For
        // example, a 99px graph over 48px of content leaves 99 - 24 = 75px, and with 6px of track
        // spacing the extra height is 78px.
        final float cutOffGraph = graphHeight - contentHeight / 2f;
        requiredExtraHeight = cutOffGraph + graphSpacing / 2;
        int w = View.resolveSizeAndState(getMeasuredWidth(), widthMeasureSpec, getMeasuredWidth());
        // Requests the base height plus the extra; `resolveSizeAndState` still honours the
        // parent's constraint.
        int h = View.resolveSizeAndState((int) (requiredExtraHeight + getMeasuredHeight()), heightMeasureSpec, getMeasuredHeight());
        setMeasuredDimension(w, h);
    }

    public void setGraphData(Map<Float, Integer> graphData) {
        // Entries are copied into the view's own map, so later changes to the caller's map have no
        // effect.
        this.graphData.clear();
        this.graphData.putAll(graphData);
        // Before the first layout the width is 0; `onLayout` builds the path then instead.
        if (getWidth() > 0) {
            initializeDataPoints();
            invalidate();
        }
    }
}
