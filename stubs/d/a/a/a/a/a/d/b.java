/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the converter of a picked image to the bytes that are sent
 * (JPEG). Written from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.d;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class b {
    public final c a;

    public b(b_2 builder, Object unused) {
        this.a = builder.a;
    }

    public byte[] a(Bitmap image) {
        return a.a(image);
    }

    public static class b_2 {
        public c a;
    }

    public static class c {
        public byte[] a(Bitmap image) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return out.toByteArray();
        }
    }
}
