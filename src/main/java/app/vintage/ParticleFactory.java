/*
 * Builds ConfettiManager particle systems over a ViewGroup: createFloatingIcons sends tinted icons
 * up from the bottom edge, and createConfetti drops confetti shapes from above the top edge. Both
 * tint every drawable in every color through buildBitmaps, which yields a full-size and a smaller
 * copy of each pair, and pass that list to a random bitmap source. The shared paint and canvas are
 * reused for each bitmap drawn, so calls on one instance must not overlap.
 */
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

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.Utils;

import java.util.ArrayList;
import java.util.List;

public class ParticleFactory {

    public static final String TAG = "q2";
    public Paint paint = new Paint();
    public Canvas canvas = new Canvas();

    public ConfettiManager createFloatingIcons(final Context context, final ViewGroup particleContainer, boolean darkTheme) {
        // A zero width only logs a warning; the method continues and the emitter line has zero
        // length.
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
        ConfettiSource emitSource = new ConfettiSource(0, particleContainer.getHeight(), particleContainer.getWidth(), particleContainer.getHeight());

        // Construct particle system
        ConfettiManager particleSystem = new ConfettiManager(context, bitmapSource, emitSource, particleContainer);
        // The library's setters take rates per second (and per second squared).
        particleSystem.setNumInitialCount(50);
        // Emits for 5000 milliseconds at 100 a second, about 500 icons on top of the initial 50.
        particleSystem.setEmissionDuration(5000);
        particleSystem.setEmissionRate(100);
        particleSystem.enableFadeOut(Utils.getDefaultAlphaInterpolator());
        // A positive Y acceleration of 500 plus or minus 50 slows the upward launch, so icons
        // rise, lose speed and fall back.
        particleSystem.setAccelerationY(500, 50);
        particleSystem.setVelocityX(10, 5);

        // Derived from the container height, capped at 1000 for the dark theme
        double maxSpeed = darkTheme ? Math.min(particleContainer.getHeight() * 1.2, 1000) : particleContainer.getHeight() * 1.2;
        // The speed is negative so particles rise from the bottom edge; a height of 900 gives
        // 1080, which the dark theme caps at 1000, giving -1000 pixels a second.
        particleSystem.setVelocityY(-(int) maxSpeed, 150);
        // Starting at 180 degrees plus or minus 180 gives any initial angle from 0 to 360.
        particleSystem.setInitialRotation(180, 180);
        particleSystem.setRotationalAcceleration(360, 180);
        particleSystem.setTargetRotationalVelocity(360, 30);

        return particleSystem;
    }

    public final List<Bitmap> buildBitmaps(final Context context, Integer[] bitmaps, Integer[] colors) {
        // Holds two bitmaps per icon and color: the floating icons give 4 × 4 × 2 = 32, and the
        // confetti gives 3 × 6 × 2 = 36.
        List<Bitmap> result = new ArrayList<>(bitmaps.length * colors.length);
        for (Integer icon : bitmaps) {
            Bitmap original = WhitneyTextView.getBitmapFromVectorDrawable(context, icon);
            for (Integer colorId : colors) {
                int color = context.getResources().getColor(colorId);

                // SRC_IN keeps the icon's alpha shape and fills it entirely with the color.
                paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                // A new bitmap is made for each color and the shared canvas is pointed at it, so
                // earlier results are not drawn over.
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

    public ConfettiManager createConfetti(Context context, ViewGroup particleContainer, int particleFrequency) {
        // As with the floating icons, an unlaid container is only logged, not refused.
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
        ConfettiSource emitSource = new ConfettiSource(0, -50, particleContainer.getWidth(), -50);

        // Construct particle system
        ConfettiManager particleSystem = new ConfettiManager(context, bitmapSource, emitSource, particleContainer);
        // Integer division: a frequency of 3 gives 16 initial pieces, anything above 50 gives
        // none, and 0 throws ArithmeticException before the rate is set.
        particleSystem.setNumInitialCount(50/particleFrequency);
        particleSystem.setEmissionDuration(2000);
        // With a frequency of 10 this is 10 a second.
        particleSystem.setEmissionRate(100f/particleFrequency);
        particleSystem.enableFadeOut(Utils.getDefaultAlphaInterpolator());
        // Positive velocity and acceleration both point down the screen, so confetti starts at y =
        // -50 and falls through the container.
        particleSystem.setAccelerationY(100, 50);
        particleSystem.setVelocityX(10, 5);
        particleSystem.setVelocityY(800, 300);
        particleSystem.setInitialRotation(180, 180);
        particleSystem.setRotationalAcceleration(360, 180);
        particleSystem.setTargetRotationalVelocity(360, 30);

        return particleSystem;
    }
}
