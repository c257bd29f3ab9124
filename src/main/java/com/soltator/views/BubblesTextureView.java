/*
 * Animates translucent circles that rise from below the view to above it on a render thread,
 * swaying sideways, over a background colour picked by a scheme. When the surface becomes
 * available, one bubble is created per column. Each draw positions every bubble from its elapsed
 * time and resets it once it leaves the top. Touches brighten the bubbles they hit, and a fifth
 * hit hides that bubble, logs an analytics event and plays a pop sound. The media player is
 * created in init, released on detach and recreated on attach.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.soltator.CoreApplication;

import app.analytics.Analytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BubblesTextureView extends BaseTextureView {

  /**
   * Counts bursts over the view's lifetime and is sent in each burst event's payload.
   */
  private int bubbleBurstCounter = 0;

  private static final String TAG = BubblesTextureView.class.getSimpleName();

  private static final int MIN_RADIUS = 30;

  private static final float MAX_RADIUS = 210;

  /**
   * Margin in pixels below the bottom edge where bubbles start and above the top edge where they
   * reset; also scales the wobble.
   */
  private static final int OFFSET = 210;

  private static final float[] ALPHAS = {0.1f, 0.2f, 0.3f};

  private static final float SPEED = .15f;

  private static final int DEFAULT_SCHEME_INDEX = 0;

  private static final Scheme DEFAULT_SCHEME = Scheme.RUBY;

  private final List<Bubble> bubbles = new ArrayList<>();

  private final Random r = new Random();

  /**
   * Set to width / 6 and used both as the number of bubbles and as the horizontal spacing between
   * their columns.
   */
  private int columns;

  private Scheme scheme;

  private MediaPlayer corkPopMediaPlayer;

  /**
   * Use this enum to define which scheme of colours you want the bubbles to have.
   * Each scheme has 3 shades differing on their opacity.
   */
  public enum Scheme {
    RUBY(0),
    CASH(1),
    GOLDEN(2),
    GOLDEN_LIGHT(3),
    BARREL(4),
    CASETTA(5),
    GRAPAVINE(6);

    /**
     * Linear search by index that returns null when no scheme matches, which init replaces with
     * the default.
     */
    public static Scheme getScheme(final int key) {
      Iterator<Scheme> allScheme = EnumSet.allOf(Scheme.class).iterator();

      while (allScheme.hasNext()) {
        Scheme current = allScheme.next();
        if (current.index == key) {
          return current;
        }
      }

      return null;
    }

    private final int index;

    Scheme(int index) {
      this.index = index;
    }
  }

  public class Bubble {
    public final Paint paint = new Paint();
    public float cx;
    public float cy;
    public int radius;
    public long startTime = System.currentTimeMillis();
    public float speedFactor;
    public int column;
    public int hitCount;

    public Bubble(final int column) {
      this.column = column;
      init();
    }

    /**
     * Called at creation and on each reset, so colour follows the scheme in force at that moment;
     * a setScheme call recolours bubbles only as they reset.
     */
    public void init() {
      int color = getSchemeColor(scheme);
      paint.setColor(getContext().getColor(color));
      // Gives alpha 25, 51 or 76 out of 255.
      paint.setAlpha((int) (ALPHAS[r.nextInt(ALPHAS.length)] * 255));
      float speedRandom = r.nextFloat();
      // speed depends on the radius the bubble had before this reset
      speedFactor = ((1 + radius / MAX_RADIUS) * speedRandom + 1) / SPEED;
      // Radius falls between 30 inclusive and 210 exclusive.
      radius = (int) (r.nextFloat() * (MAX_RADIUS - MIN_RADIUS) + MIN_RADIUS);
      startTime = System.currentTimeMillis();
      hitCount = 0;
    }
  }

  private int getSchemeColor(Scheme scheme) {
    int color;
    switch (scheme) {
      case CASH:
        color = R.color.cash_light;
        break;
      case GOLDEN:
      // Both golden schemes share the bubble colour but differ in background.
      case GOLDEN_LIGHT:
        color = R.color.golden_light;
        break;
      case BARREL:
        color = R.color.barrel_light;
        break;
      case CASETTA:
        color = R.color.casetta_light;
        break;
      case GRAPAVINE:
        color = R.color.grapevine_light;
        break;
      case RUBY:
      default:
        color = R.color.ruby_light;
        break;
    }
    return color;
  }

  private int getSchemeBackgroundColor(Scheme scheme) {
    int color;
    switch (scheme) {
      case CASH:
        color = R.color.cash_bold;
        break;
      case GOLDEN:
        color = R.color.golden_bold;
        break;
      case GOLDEN_LIGHT:
        color = R.color.golden_bright;
        break;
      case BARREL:
        color = R.color.barrel_bold;
        break;
      case CASETTA:
        color = R.color.casetta_bold;
        break;
      case GRAPAVINE:
        color = R.color.grapevine_bold;
        break;
      case RUBY:
      default:
        color = R.color.ruby_bold;
        break;
    }
    return color;
  }


  public BubblesTextureView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public BubblesTextureView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(final AttributeSet attrs, final int defStyle) {
    // Load attributes
    if (attrs != null) {
      final TypedArray a = getContext().obtainStyledAttributes(
        attrs, R.styleable.BubblesTextureView, defStyle, 0);

      int schemeIndex = a.getInt(R.styleable.BubblesTextureView_bubbles_scheme, DEFAULT_SCHEME_INDEX);
      scheme = Scheme.getScheme(schemeIndex);
      a.recycle();
    }

    // Covers a missing attribute set as well as an index with no matching scheme.
    if (scheme == null) {
      scheme = DEFAULT_SCHEME;
    }

    setBackgroundColor();

    setFrameRate(60);
    corkPopMediaPlayer = MediaPlayer.create(getContext(), R.raw.cork_pop);
  }

  private void rotateSensorUpdate(float[] rotationVector) {
    float[] matrix = new float[9];
    SensorManager.getRotationMatrixFromVector(matrix, rotationVector);
    float[] remapped = new float[9];
    // Reads the rotation with the device's X and Z axes as the reference, then converts the
    // orientation radians to degrees.
    SensorManager.remapCoordinateSystem(matrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
    float[] orientation = new float[3];
    SensorManager.getOrientation(remapped, orientation);
    float azimuth = (float) Math.toDegrees(orientation[0]);
    float pitch = (float) Math.toDegrees(orientation[1]);
    float roll = (float) Math.toDegrees(orientation[2]);
  }

  private void setBackgroundColor() {
    setBackgroundColor(getContext().getColor(getSchemeBackgroundColor(scheme)));
  }

  @Override public void onActionDown(MotionEvent event) {
    for (Bubble bubble : bubbles) {
      double distance = Math.hypot(bubble.cx - event.getX(), bubble.cy - event.getY());
      if (distance < bubble.radius) {
        bubble.hitCount++;
        // Raises opacity by 15 percent, truncated, e.g. 51 becomes 58.
        int alpha = (int) (bubble.paint.getAlpha() * 1.15);
        bubble.paint.setAlpha(alpha);
        // Only the exact fifth hit bursts, so later hits on the same bubble do not log again; its
        // alpha stays 0, since 0 * 1.15 is 0, until init resets it.
        if (bubble.hitCount == 5) {
          bubbleBurstCounter++;
          CoreApplication.instance.logEventWithPayload(Analytics.Event.STORE_HOME_PAGE_EASTER_EGG,
            new Serializable[] {"easter egg", "bubble burst", "count", bubbleBurstCounter});
          bubble.paint.setAlpha(0);
          // Any exception from start is swallowed, including the null player left after detach.
          try {
            corkPopMediaPlayer.start();
          } catch (Exception e) {
          }
        }
      }
    }
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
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

  @Override
  public synchronized void onRenderThreadDraw(final Canvas canvas) {
    canvas.drawColor(backgroundColor);

    float cy;

    int yBase = getHeight() + OFFSET;
    for (final Bubble bubble : bubbles) {
      // A bubble starts at height + 210 and moves up by elapsed time over speedFactor, e.g. 3000
      // ms at 10 ms per pixel is 300 px up.
      cy = yBase - (int) ((System.currentTimeMillis() - bubble.startTime) / bubble.speedFactor);

      //wobble around the center
      final float wobble = ((float) Math.sin(cy / 100)) * 100f;
      // The sine wobble spans ±100 px and is scaled by radius / 210, so a 105 px bubble sways ±50
      // px around column * columns.
      bubble.cx = bubble.column * columns + wobble * bubble.radius / OFFSET;
      bubble.cy = cy;
      canvas.drawCircle(bubble.cx, bubble.cy, bubble.radius, bubble.paint);
      // Resetting only after the bubble is 210 px above the top keeps even the largest circle from
      // vanishing while visible.
      if (cy < -OFFSET) {
        bubble.init();
      }
    }
  }

  @Override public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width,
      final int height) {
    // Rebuilds the bubbles for each new surface size.
    bubbles.clear();
    columns = width / 6;
    for (int i = 0; i < columns; i++) {
      Bubble bubble = new Bubble(i);
      // Backdating by 10 seconds puts the first bubbles partway up, e.g. 1000 px at 10 ms per
      // pixel, instead of all starting below the view.
      bubble.startTime = System.currentTimeMillis() - 10000;
      bubbles.add(bubble);
    }
    super.onSurfaceTextureAvailable(surfaceTexture, width, height);
  }

  public void setScheme(Scheme scheme) {
    // The background changes at once, while existing bubbles keep their old colour until they
    // reset.
    this.scheme = scheme;
    setBackgroundColor();
  }
}
