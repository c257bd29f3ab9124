/*
 * Builds an anti-aliased paint with round stroke caps whose stroke width grows with screen
 * density, and keeps it with the context and host it was made for.
 */
package app.capture;

import android.content.Context;
import android.graphics.Paint;

import d.v.callbacks.ViewController;

public class BubblePaint {
    public Context context;
    public ViewController host;
    public Paint paint = new Paint();

    @SuppressWarnings("WeakerAccess")
    public BubblePaint(Context context, ViewController host) {
        this.context = context;
        this.host = host;
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Density 2.0 gives 2.0 / 2 + 0.5 = 1.5 pixels, and density 3.0 gives 2.0.
        float strokeWidth = context.getResources().getDisplayMetrics().density * 1.0f / 2.0f + 0.5f;
        paint.setStrokeWidth(strokeWidth);

    }

}
