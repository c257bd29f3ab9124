/*
 * Draws five colored bubbles that circle an ellipse, each with its own start phase, direction and
 * radius, redrawing the whole frame in onRenderThreadDraw. One angle taken from elapsed time
 * drives the orbit, a sine pulse in bubble size, and an extra wobble scaled by floatiness. moveTo
 * changes the orbit center and ellipse radii through ObjectAnimators that call the public setters
 * by property name, and expand and shrink animate shrinkFactor the same way. shrink() ends by
 * pausing rendering and hiding the view, and setVisibility pauses or resumes rendering to match.
 */
package com.soltator.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class StardustTextureView extends BaseTextureView {

    private static final String TAG = StardustTextureView.class.getSimpleName();

    /**
     * Starting ellipse radii in dp; init converts them to pixels.
     */
    private static final int INITIAL_WIDTH = 50;

    private static final int INITIAL_HEIGHT = 20;

    /**
     * Milliseconds per unit of the shared angle: it grows by 1 every 1.2 s, so one full orbit
     * takes about 7.5 s.
     */
    private static final float SPEED_FACTOR = 1200f;

    /**
     * Length in milliseconds of every position, ellipse and shrink animation.
     */
    private static final int DURATION = 1000;

    private static final float MIN_SCALE = 0.5f;

    private static final float MAX_SCALE = 1f;

    /**
     * Both animators reach shrinkFactor through setShrinkFactor by reflection, so renaming that
     * setter breaks them; the expand animator always starts from 0.01.
     */
    public final ObjectAnimator expandAnimator = ObjectAnimator.ofFloat(this, "shrinkFactor", .01f, 1f);

    public final ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(this, "shrinkFactor", 1f, .01f);

    private int offsetX = 0;

    private int offsetY = 0;

    private int ellipsisWidth = 0;

    private int ellipsisHeight = 0;

    /**
     * Time origin for the shared angle; taken when the view is constructed.
     */
    private long timeStart = System.currentTimeMillis();

    /**
     * Multiplies every bubble's radius: 1 is full size, and it falls toward 0.01 during shrink().
     */
    private float shrinkFactor = 1;

    /**
     * Scales the extra wobble added to the orbit; 0 leaves a pure ellipse.
     */
    private float floatiness = 1;

    /**
     * vertical adjusting offset to determine final position
     */
    private int adjustOffsetY;

    /**
     * Id of a view whose center the orbit moves to on attach; NO_ID when the attribute is not set.
     */
    private int targetViewId;

    private TasteBubble[] tasteBubbles;

    private TasteBubble salty;

    private TasteBubble bitter;

    private TasteBubble sour;

    private TasteBubble umami;

    private TasteBubble sweet;

    private View targetView;

    public StardustTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public StardustTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        setFrameRate(60);
        // Non-opaque so the areas the bubbles leave clear show whatever lies behind this view.
        setOpaque(false);
        this.ellipsisWidth = Util.dpToPx(getContext(), INITIAL_WIDTH);
        this.ellipsisHeight = Util.dpToPx(getContext(), INITIAL_HEIGHT);

        final TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.StardustTextureView, defStyle, 0);

        shrinkFactor = typedArray.getFloat(R.styleable.StardustTextureView_shrinkFactor, 1f);
        floatiness = typedArray.getFloat(R.styleable.StardustTextureView_floatiness, 1f);
        adjustOffsetY = typedArray.getInteger(R.styleable.StardustTextureView_adjust_offset_y, 0);
        targetViewId = typedArray.getResourceId(R.styleable.StardustTextureView_targetView, View.NO_ID);
        typedArray.recycle();

        // Arguments are the radius in pixels, a color resource and the direction of travel.
        salty = new TasteBubble(16, R.color.casetta_light, false);
        bitter = new TasteBubble(20, R.color.golden_light, true);
        sour = new TasteBubble(24, R.color.cork_light, true);
        umami = new TasteBubble(28, R.color.barrel, false);
        sweet = new TasteBubble(32, R.color.ruby_light, true);

        tasteBubbles = new TasteBubble[]{salty, bitter, sour, umami, sweet};


        expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        expandAnimator.setDuration(DURATION);
        shrinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        shrinkAnimator.setDuration(DURATION);
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A shrink cancelled by expand() must not hide the view, so the end callback
                // returns early in that case.
                if (cancelled) {
                    return;
                }
                // Stops drawing before hiding; the setVisibility override pauses again for GONE,
                // which has the same effect.
                pauseRenderThread();
                setVisibility(GONE);
            }
        });
    }

    public void expand() {
        // Cancelling a running shrink keeps its end callback from hiding the view. Expansion
        // starts only if the bubbles are below full size and no expansion is running; e.g. a
        // shrink cancelled at 0.4 restarts from 0.01.
        if (shrinkAnimator.isRunning()) {
            shrinkAnimator.cancel();
        }
        if (shrinkFactor < 1.0f && !expandAnimator.isRunning()) {
            expandAnimator.start();
        }
    }

    /**
     * Moves the bubbles to the center of the given view.
     *
     * @param v the view to move the bubbles to.
     */
    public synchronized void moveTo(View v) {
        int[] loc = new int[]{0, 0};
        v.getLocationInWindow(loc);
        // Targets v's center in window coordinates, raised by 48 px, with ellipse radii of half
        // v's size, so a 200x100 view gives radii of 100 and 50.
        int x = loc[0] + v.getWidth() / 2;
        int y = (loc[1] + v.getHeight() / 2) - 48; // shifted up by 48 pixels
        moveTo(new Point(x, y), v.getWidth() / 2, v.getHeight() / 2);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // dynamic targetView
        if (targetViewId != View.NO_ID) {
            // Looked up from the root because the target can be anywhere in the hierarchy; posting
            // to it waits until it has been laid out and its size and location are known.
            targetView = getRootView().findViewById(targetViewId);
            if (targetView != null) {
                targetView.post(() -> moveTo(targetView));
            }
        } else if (offsetX == 0 && offsetY == 0) {
            // just to make sure we get correct size after view measurement traversal is finished
            post(() -> {
                offsetX = getWidth() / 2;
                offsetY = getHeight() / 2;
            });
        }
    }

    @Override
    public void onRenderThreadDraw(Canvas canvas) {
        clearCanvas(canvas);
        // x is the shared angle in radians and y = sin(x) lies between -1 and 1.
        float x = (System.currentTimeMillis() - timeStart) / SPEED_FACTOR;
        float y = (float) Math.sin(x);

        // The scale is shrinkFactor times 0.5 + |y|/2, pulsing between half and full size; e.g.
        // with shrinkFactor 1 and y = 0.6 a 32 px bubble is drawn at 0.8 × 32 = 25.6 px.
        float shrink = shrinkFactor * (MIN_SCALE + Math.abs(y) * MAX_SCALE / 2f);
        // The count of 5 matches the length of tasteBubbles.
        for (int i = 0; i < 5; i++) {
            // Start phases for indices 0 to 4 are 2π, π, 2π/3, π/2 and 2π/5, so the bubbles begin
            // at different points on the ellipse.
            double k = 2 * Math.PI / (i + 1);
            TasteBubble bubble = tasteBubbles[i];
            // A clockwise value of -1 makes the angle decrease over time, sending that bubble
            // around the opposite way.
            double alpha = (float) (x * bubble.clockwise + k);

            // Horizontal position uses sin and vertical uses cos of the angle; adjustOffsetY
            // raises the whole orbit by that many pixels.
            int sx = (int) (ellipsisWidth * Math.sin(alpha)) + offsetX;
            int sy = (int) (ellipsisHeight * Math.cos(alpha)) + offsetY - adjustOffsetY;
            double k2 = k + x;
            // Adds a wobble of up to 30 px sideways and 60 px vertically at floatiness 1; because
            // it is scaled by y, it disappears each time y crosses zero.
            int sxo = (int) (30 * Math.sin(k2) * floatiness * y);
            int syo = (int) (60 * Math.cos(k2) * floatiness * y);
            canvas.drawCircle(sx + sxo, sy + syo, shrink * bubble.radius, bubble.paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change moves the orbit center back to the middle, replacing offsets set by
        // moveTo.
        offsetX = w / 2;
        offsetY = h / 2;
    }

    public void setEllipsisHeight(int ellipsisHeight) {
        this.ellipsisHeight = ellipsisHeight;
    }

    public void setEllipsisWidth(int ellipsisWidth) {
        this.ellipsisWidth = ellipsisWidth;
    }

    /**
     * These setters are the targets of moveTo's animators, found through the property names
     * offsetX, offsetY, ellipsisWidth and ellipsisHeight, so they must stay public under these
     * exact names.
     */
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setShrinkFactor(float shrinkFactor) {
        this.shrinkFactor = shrinkFactor;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Rendering runs only while VISIBLE; INVISIBLE and GONE both pause it.
        if (View.VISIBLE == visibility) {
            resumeRenderThread();
        } else {
            pauseRenderThread();
        }
    }

    /**
     * Moves the bubbles to the center of the view and shrinks them; the view is hidden afterwards.
     */
    public void shrink() {
        // Moves to the center with ellipse radii of -50, a 50 px ellipse traced from the opposite
        // side, while shrinkFactor falls toward 0.01 over the same 1000 ms.
        moveTo(new Point(getWidth() / 2, getHeight() / 2), -50, -50);
        shrinkAnimator.start();
    }

    public void moveTo(int width) {

    }

    /**
     * The second and third arguments are the target ellipse width and height; both animators start
     * from the current field values.
     */
    public synchronized void moveTo(Point point, int ellipsisY, int ellipsisZ) {
        PropertyValuesHolder ox = PropertyValuesHolder.ofInt("offsetX", offsetX, point.x);
        PropertyValuesHolder oy = PropertyValuesHolder.ofInt("offsetY", offsetY, point.y);
        ObjectAnimator posAnimator = ObjectAnimator.ofPropertyValuesHolder(this, ox, oy);
        posAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        posAnimator.setDuration(DURATION);
        posAnimator.start();

        PropertyValuesHolder ew = PropertyValuesHolder.ofInt("ellipsisWidth", ellipsisWidth, ellipsisY);
        PropertyValuesHolder eh = PropertyValuesHolder.ofInt("ellipsisHeight", ellipsisHeight, ellipsisZ);
        ObjectAnimator ellipsisAnimator = ObjectAnimator.ofPropertyValuesHolder(this, ew, eh);
        ellipsisAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        ellipsisAnimator.setDuration(DURATION);
        ellipsisAnimator.start();
    }

    /**
     * Flavor particle.
     */
    public class TasteBubble {

        /**
         * Radius.
         */
        public final int radius;
        /**
         * Paint.
         */
        public final Paint paint;
        /**
         * Clockwise.
         */
        public final int clockwise;

        /**
         * Ctor.
         *
         * @param radius    the radius.
         * @param color     the color resource ID.
         * @param clockwise if {@code true} move clockwise.
         */
        public TasteBubble(int radius, int color, boolean clockwise) {
            this.paint = new Paint();
            this.radius = radius;
            // Resolves the color resource through the enclosing view's context.
            this.paint.setColor(getContext().getColor(color));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // DARKEN keeps the darker of the bubble color and the color beneath it where they
                // overlap; below Android 10 the paint's default blending is used.
                paint.setBlendMode(BlendMode.DARKEN);
            }
            // Stored as a sign: true gives -1, which reverses the direction in which
            // onRenderThreadDraw moves this bubble around the ellipse.
            this.clockwise = clockwise ? -1 : 1;
        }
    }
}
