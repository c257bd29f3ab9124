package app.vintage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;
import android.view.ViewGroup;

import com.soltator.views.R;
import com.soltator.views.WhitneyTextView;

import d.h.a.a.c;
import d.h.a.a.d_2;
import d.h.a.a.f;
import d.h.a.a.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds particle systems of tinted icon bitmaps; the shared paint and canvas make instances
 * unsafe to use from more than one thread at once.
 */
public class ParticleFactory {

    public static final String TAG = "q2";
    public Paint paint = new Paint();
    public Canvas canvas = new Canvas();

    /**
     * A container that is not yet laid out only logs a warning and continues, so a width or height
     * of zero gives an emit line of zero length.
     */
    public c createFloatingIcons(final Context context, final ViewGroup particleContainer, boolean darkTheme) {
        if (particleContainer.getWidth() == 0) {
            Log.w(TAG, "ViewGroup must be laid out before calling this method");
        }

        // Build list of bitmaps
        List<Bitmap> bitmaps = buildBitmaps(
                context,
                new Integer[]{R.drawable.ic_heart_fill_24, R.drawable.ic_grape_fill_24, R.drawable.ic_foryou_active_24dp, R.drawable.ic_bottle_fill_24},
                darkTheme ?
                        new Integer[]{R.color.grapevine_light, R.color.ruby_light, R.color.golden_light, R.color.ruby} :
                        new Integer[]{R.color.grapevine_backdrop, R.color.ruby_backdrop, R.color.golden_backdrop, R.color.cash_backdrop});

        // Create bitmap source
        RandomBitmapSource bitmapSource = new RandomBitmapSource(bitmaps, bitmaps.size());

        // Emit along the bottom edge of the container
        d_2 emitSource = new d_2(0, particleContainer.getHeight(), particleContainer.getWidth(), particleContainer.getHeight());

        // Construct particle system
        c particleSystem = new c(context, bitmapSource, emitSource, particleContainer);
        particleSystem.j = 50;
        particleSystem.k = 5000;
        particleSystem.l = 0.1f;
        particleSystem.m = 10;
        // The shared instance of f is created lazily and reused by every system built afterwards.
        if (g.b == null) {
            g.b = new f();
        }
        particleSystem.n = g.b;
        particleSystem.t = 0.0005f;
        particleSystem.u = 0.00005f;
        particleSystem.p = 0.01f;
        particleSystem.q = 0.005f;

        // Derived from the container height, capped at 1000 for the dark theme
        double maxSpeed = darkTheme ? Math.min(particleContainer.getHeight() * 1.2, 1000) : particleContainer.getHeight() * 1.2;
        // The speed is negative so particles rise from the bottom edge; a height of 900 gives
        // 1080, which the dark theme caps at 1000, giving -1.0.
        particleSystem.r = -(int)maxSpeed / 1000f;
        particleSystem.s = 0.15f;
        particleSystem.v = 180;
        particleSystem.w = 180;
        particleSystem.x = 0.00036f;
        particleSystem.y = 0.00018f;
        particleSystem.z = 0.36f;
        particleSystem.A = 0.03f;

        return particleSystem;
    }

    /**
     * Returns two bitmaps for each icon and colour pair, the full size one first and then one at
     * 1/1.3 scale, so four icons and four colours give 32 entries.
     */
    public final List<Bitmap> buildBitmaps(final Context context, Integer[] bitmaps, Integer[] colors) {
        List<Bitmap> result = new ArrayList<>(bitmaps.length * colors.length);
        for (Integer icon : bitmaps) {
            Bitmap original = WhitneyTextView.getBitmapFromVectorDrawable(context, icon);
            for (Integer colorId : colors) {
                int color = context.getResources().getColor(colorId);

                // SRC_IN keeps the icon's alpha and replaces its colour, so each copy is a solid
                // silhouette in the chosen colour.
                paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                Bitmap filledBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(filledBitmap);
                canvas.drawBitmap(original, 0, 0, paint);

                result.add(filledBitmap);

                // Add scaled down version
                result.add(Bitmap.createScaledBitmap(filledBitmap, (int)(filledBitmap.getWidth() / 1.3), (int)(filledBitmap.getHeight() / 1.3), false));
            }

            // Recycle original (just sources for colored ones)
            original.recycle();
        }

        return result;
    }

    public c createConfetti(Context context, ViewGroup particleContainer, int particleFrequency) {
        if (particleContainer.getWidth() == 0) {
            Log.w(TAG, "ViewGroup must be laid out before calling this method");
        }

        // Build list of bitmaps
        List<Bitmap> bitmaps = buildBitmaps(context,
                new Integer[]{R.drawable.particle_badge, R.drawable.particle_circle, R.drawable.particle_ribbon},
                new Integer[]{R.color.redberries, R.color.earthy, R.color.vegetal, R.color.citrus, R.color.blackberries, R.color.tropical});

        // Create bitmap source
        RandomBitmapSource2 bitmapSource = new RandomBitmapSource2(bitmaps, bitmaps.size());

        // Emit along a line just above the top edge of the container
        d_2 emitSource = new d_2(0, -50, particleContainer.getWidth(), -50);

        // Construct particle system
        c particleSystem = new c(context, bitmapSource, emitSource, particleContainer);
        // Integer division: a frequency above 50 gives zero, and a frequency of zero throws
        // ArithmeticException.
        particleSystem.j = 50/particleFrequency;
        particleSystem.k = 2000;
        // With a frequency of 10 this is 0.01, so the next line sets m to 100.
        particleSystem.l = 100f/particleFrequency/1000f;
        particleSystem.m = 1f/particleSystem.l;
        if (g.b == null) {
            g.b = new f();
        }
        particleSystem.n = g.b;
        particleSystem.t = 0.0001f;
        particleSystem.u = 0.00005f;
        particleSystem.p = 0.01f;
        particleSystem.q = 0.005f;
        particleSystem.r = 0.8f;
        particleSystem.s = 0.3f;
        particleSystem.v = 180;
        particleSystem.w = 180;
        particleSystem.x = 0.00036f;
        particleSystem.y = 0.00018f;
        particleSystem.z = 0.36f;
        particleSystem.A = 0.03f;

        return particleSystem;
    }
}
