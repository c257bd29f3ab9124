/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the scaler of a picked image before it is sent. Written from
 * the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.d;

import android.graphics.Bitmap;

public class a_2 {
    public Bitmap a(Bitmap image, int maxSide) {
        int side = Math.max(image.getWidth(), image.getHeight());
        if (side <= maxSide) {
            return image;
        }
        float scale = maxSide / (float) side;
        return Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale), Math.round(image.getHeight() * scale), true);
    }
}
