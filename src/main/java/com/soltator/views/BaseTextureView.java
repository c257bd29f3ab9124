/*
 * Runs one render thread for each surface lifetime, started when the surface texture becomes
 * available and told to stop when it is destroyed. In between, the loop locks the canvas, lets the
 * subclass draw, posts the frame and then sleeps for the frame time; pauseRenderThread only skips
 * the drawing. A press goes to onActionDown, and normal view touch handling still runs.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.TextureView;

/**
 * A transparent texture view that a render thread redraws at the set frame rate while the
 * surface exists and rendering is not paused; subclasses draw each frame in onRenderThreadDraw.
 */
public abstract class BaseTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public int backgroundColor = Color.TRANSPARENT;
    /**
     * About 33 ms, which is the 30 frames per second default.
     */
    private long frameMillis = 1000 / 30;
    /**
     * Volatile because the UI thread writes it while the render thread reads it on every frame.
     */
    private volatile boolean paused;
    private Thread renderThread;

    public BaseTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Not opaque, so pixels cleared to transparent let the views behind it show through.
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    public static int dipToPx(Context context, float dip) {
        // Scaled by density and rounded: 10 dp at density 2.625 is 26.25, which gives 26 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics()));
    }

    /** A texture view can't show a background drawable: the colour is kept and each frame is drawn on it. */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** Draws one frame; called on the render thread. */
    public abstract void onRenderThreadDraw(Canvas canvas);

    /** A finger went down on the view. */
    public void onActionDown(MotionEvent event) {
    }

    public void setFrameRate(int framesPerSecond) {
        // Clamped to at least 1 fps: 0 gives 1000 ms, and 60 gives 16 ms by integer division.
        frameMillis = 1000L / Math.max(1, framesPerSecond);
    }

    public void pauseRenderThread() {
        paused = true;
    }

    public void resumeRenderThread() {
        paused = false;
    }

    public void clearCanvas(Canvas canvas) {
        // CLEAR mode sets every pixel to fully transparent instead of blending a colour over the
        // last frame.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onActionDown(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop runs only while its thread is the current render thread, so clearing or
                // replacing renderThread ends it on its next pass.
                while (renderThread == Thread.currentThread()) {
                    if (!paused && isAvailable()) {
                        // lockCanvas can return null, and that frame is then skipped.
                        Canvas canvas = lockCanvas();
                        if (canvas != null) {
                            try {
                                onRenderThreadDraw(canvas);
                            } finally {
                                // Posted in finally so the canvas is unlocked even when the draw
                                // throws.
                                unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                    try {
                        // Sleeps even while paused, so a paused thread keeps waking at the frame
                        // rate and resumes drawing within one frame.
                        Thread.sleep(frameMillis);
                    } catch (InterruptedException e) {
                        // The interrupt from onSurfaceTextureDestroyed ends the thread at once.
                        return;
                    }
                }
            }
        }, "render");
        renderThread = thread;
        thread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Thread thread = renderThread;
        renderThread = null;
        if (thread != null) thread.interrupt();
        // Returning true lets the view release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
