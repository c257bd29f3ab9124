/*
 * Animates rising, swaying, spinning copies of a drawable's alpha mask. They are tinted with the
 * scheme's light color over its bold background color, and taps can pop them. One Particle per
 * 6-pixel column is built when the surface appears. Each frame, onRenderThreadDraw computes every
 * particle's position from the time since its startTime and re-initialises it once it passes the
 * top. onActionDown hit-tests touches against the x and y the draw loop last wrote. The sound
 * player is created in init and on attach, and released on detach.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.soltator.CoreApplication;
import com.soltator.views.BubblesTextureView.Scheme;

import app.analytics.Analytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticlesTextureView extends BaseTextureView {

    private static final String TAG = ParticlesTextureView.class.getSimpleName();

    /**
     * MIN_RADIUS / 5 = 6 is also the column spacing in pixels, used both to count columns and to
     * place each particle's x.
     */
    private static final int MIN_RADIUS = 30;
    private static final float MAX_RADIUS = 210;
    private static final float SPEED = .15f;
    /**
     * Particles start 210 px below the view and recycle once 210 px above it. The same value
     * divides the sway amplitude.
     */
    private static final int OFFSET = 210;
    /**
     * These map to paint alphas of 25, 51 and 76 out of 255.
     */
    private static final float[] ALPHAS = { .1f, .2f, .3f };
    private static final Scheme DEFAULT_SCHEME = Scheme.RUBY;
    private static final int DEFAULT_SCHEME_INDEX = 0;

    /**
     * Read by the touch handler and the draw loop, and rebuilt only in onSurfaceTextureAvailable.
     */
    private final List<Particle> particles = new ArrayList<Particle>();

    private int columns;
    private int drawableResId;
    private Scheme scheme;
    private final Random random = new Random();

    private Bitmap bitmapMask;
    private float bitmapMaskCenterX;
    private float bitmapMaskCenterY;

    private MediaPlayer corkPopMediaPlayer;

    /**
     * Counts pops over this view's lifetime and is sent with each analytics event, so the first
     * pop reports 1.
     */
    private int particleBurstCounter = 0;

    public ParticlesTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ParticlesTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * ALPHA_8 keeps only coverage, so when drawn with a Paint the mask takes that paint's color
     * and alpha, which is how each particle gets its tint. The bitmap has the drawable's intrinsic
     * size, so a drawable without one (-1) makes createBitmap throw.
     */
    private static Bitmap getBitmapMask(final Drawable drawable) {
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ALPHA_8);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns a color resource id, not a color, for callers to resolve with getColor. Unlisted
     * schemes fall back to ruby.
     */
    private int getSchemeBackgroundColor(final Scheme scheme) {
        switch (scheme) {
            case CASH:
                return R.color.cash_bold;
            case GOLDEN:
                return R.color.golden_bold;
            case RUBY:
                return R.color.ruby_bold;
            case BARREL:
                return R.color.barrel_bold;
            case CASETTA:
                return R.color.casetta_bold;
            case GRAPAVINE:
                return R.color.grapevine_bold;
            default:
                return R.color.ruby_bold;
        }
    }

    private int getSchemeColor(final Scheme scheme) {
        switch (scheme) {
            case CASH:
                return R.color.cash_light;
            case GOLDEN:
                return R.color.golden_light;
            case RUBY:
                return R.color.ruby_light;
            case BARREL:
                return R.color.barrel_light;
            case CASETTA:
                return R.color.casetta_light;
            case GRAPAVINE:
                return R.color.grapevine_light;
            default:
                return R.color.ruby_light;
        }
    }

    /**
     * Runs from both constructors, so scheme, mask and player exist before the first particle or
     * frame.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BubblesTextureView, defStyle, 0);
            // The index is read from the BubblesTextureView styleable, and a missing attribute
            // gives index 0.
            scheme = Scheme.getScheme(a.getInt(R.styleable.BubblesTextureView_bubbles_scheme, DEFAULT_SCHEME_INDEX));
            a.recycle();
        }

        // Apply defaults
        if (scheme == null) {
            // Covers both a null attrs and a null result from getScheme.
            scheme = DEFAULT_SCHEME;
        }

        // A zero resource id falls back to the wishlist fill icon.
        if(drawableResId == 0){
            bitmapMask = getBitmapMask(getContext().getDrawable(R.drawable.ic_wishlist_fill_24dp));
        } else {
            bitmapMask = getBitmapMask(getContext().getDrawable(drawableResId));
        }
        bitmapMaskCenterX = bitmapMask.getWidth() / 2f;
        bitmapMaskCenterY = bitmapMask.getHeight() / 2f;

        setBackgroundColor();
        setFrameRate(60);

        // MediaPlayer.create returns null when the sound cannot be prepared. The try in
        // onActionDown absorbs that.
        corkPopMediaPlayer = MediaPlayer.create(getContext(), R.raw.cork_pop);
    }

    /**
     * Per-column state: x and y are written by the draw loop, and init re-rolls everything but
     * column when the particle recycles.
     */
    public class Particle {

        public final Paint paint = new Paint();

        public float x;
        public float y;
        public int hitCount;
        public float speedFactor;
        public int radius;
        public int column;
        public long startTime = System.currentTimeMillis();

        public float rotation;
        public float rotationVelocity;
        public float scale;

        public Particle(final int column) {
            this.column = column;
            init();
        }

        /**
         * Reads scheme at call time, so after setScheme a particle changes color only when it next
         * recycles.
         */
        public void init() {
            paint.setColor(getContext().getColor(getSchemeColor(scheme)));
            paint.setAlpha((int) (ALPHAS[random.nextInt(ALPHAS.length)] * 255));
            // Milliseconds per pixel of rise: a speedFactor of 10 moves the particle 1 px per ms.
            speedFactor = ((random.nextFloat() * (radius / MAX_RADIUS + 1)) + 1) / SPEED;
            radius = (int) (MIN_RADIUS + (random.nextFloat() * (MAX_RADIUS - MIN_RADIUS)));
            startTime = System.currentTimeMillis();
            hitCount = 0;

            rotation = 0;
            // Degrees added per frame, 0.5 to 1.5, about 30 to 90 degrees a second at 60 fps.
            rotationVelocity = random.nextFloat() + .5f;
            // Bitmap scale between 1.5 and 4.5.
            scale = 3f * (.5f + random.nextFloat());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // One particle per column for the new width, e.g. 1080 / 6 = 180. Integer division drops a
        // partial column.
        particles.clear();
        columns = width / (MIN_RADIUS / 5);
        for (int column = 0; column < columns; column++) {
            final Particle particle = new Particle(column);
            // Backdating by 10,000 ms spreads particles up the screen at once. With speedFactor
            // 10, a particle starts 1,000 px above startY.
            particle.startTime = System.currentTimeMillis() - 10000;
            particles.add(particle);
        }
        super.onSurfaceTextureAvailable(surfaceTexture, width, height);
    }

    @Override
    public void onActionDown(MotionEvent event) {
        // Uses positions from the last frame, and a touch inside overlapping particles hits each
        // of them.
        for (Particle particle : particles) {
            final double distanceToCenter = Math.hypot(particle.x - event.getX(), particle.y - event.getY());
            if (distanceToCenter < particle.radius) {
                particle.hitCount++;
                // Each hit raises alpha by 15%, truncated: 76 becomes 87, then 100, then 115.
                particle.paint.setAlpha((int) (particle.paint.getAlpha() * 1.15));
                // Only the fifth hit pops. Later hits keep counting, but a popped particle stays
                // at alpha 0 (0 × 1.15 = 0) until it recycles.
                if (particle.hitCount == 5) {

                    particleBurstCounter++;
                    CoreApplication.instance.logEventWithPayload(
                            Analytics.Event.STORE_HOME_PAGE_EASTER_EGG,
                            new Serializable[]{"easter egg", "particle burst",
                            "count", particleBurstCounter});

                    particle.paint.setAlpha(0);
                    // Any failure, including a null player, is swallowed so touch handling goes
                    // on.
                    try {
                        corkPopMediaPlayer.start();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already created a player, so this only rebuilds one after onDetachedFromWindow
        // released it.
        if (corkPopMediaPlayer == null) {
            corkPopMediaPlayer = MediaPlayer.create(getContext(), R.raw.cork_pop);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (corkPopMediaPlayer != null) {
            corkPopMediaPlayer.release();
            corkPopMediaPlayer = null;
        }
    }

    /**
     * Reused for every particle each frame instead of allocating.
     */
    public final Matrix matrix = new Matrix();

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);

        final int startY = getHeight() + OFFSET;
        for (Particle particle : particles) {
            // Position comes from elapsed time, not per-frame steps, so a slow frame does not slow
            // the motion.
            int offsetY = (int) ((System.currentTimeMillis() - particle.startTime) / particle.speedFactor);
            particle.y = startY - offsetY;

            // Sway is a sine of y with a period of about 628 px and amplitude 100 × radius / 210,
            // e.g. 50 px for radius 105.
            final float bubbleWidth = (float) Math.sin(particle.y / 100f) * 100f * particle.radius / OFFSET;
            // x is column times the column spacing, plus the sway.
            particle.x = (particle.column * (MIN_RADIUS / 5)) + bubbleWidth;

            particle.rotation = particle.rotation + particle.rotationVelocity;
            // Rotate about the mask center, then scale, then translate last so the position itself
            // is not scaled.
            matrix.setRotate(particle.rotation, bitmapMaskCenterX, bitmapMaskCenterY);
            matrix.postScale(particle.scale, particle.scale);
            matrix.postTranslate(particle.x, particle.y);
            canvas.drawBitmap(bitmapMask, matrix, particle.paint);

            if (particle.y < -OFFSET) {
                // Resets startTime, so the next frame puts the particle back at startY.
                particle.init();
            }

        }
    }

    /**
     * drawableResId is loaded with no zero check, so it must name a drawable. Existing particles
     * keep their color until they recycle.
     */
    public void setScheme(Scheme scheme, int drawableResId) {
        this.scheme = scheme;
        this.drawableResId = drawableResId;
        bitmapMask = getBitmapMask(getContext().getDrawable(drawableResId));
        bitmapMaskCenterX = bitmapMask.getWidth() / 2f;
        bitmapMaskCenterY = bitmapMask.getHeight() / 2f;
        setBackgroundColor();
    }

    /**
     * Resolves the scheme's bold color and passes it to setBackgroundColor(int). Each frame is
     * filled with backgroundColor.
     */
    private void setBackgroundColor() {
        int colorId = getSchemeBackgroundColor(scheme);
        setBackgroundColor(getContext().getColor(colorId));
    }

    private void rotateSensorUpdate(final float[] rotationVector) {
        float[] mRotationMatrix = new float[9];
        float[] mRemappedR = new float[9];
        float[] mOrientations = new float[3];

        SensorManager.getRotationMatrixFromVector(mRotationMatrix, rotationVector);

        SensorManager.remapCoordinateSystem(mRotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, mRemappedR);
        // Convert to orientations
        SensorManager.getOrientation(mRemappedR, mOrientations);

    }


}
