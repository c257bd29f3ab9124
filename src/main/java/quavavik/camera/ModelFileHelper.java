/*
 * The app's card scanner: where the detector's model file is read from.
 */
package quavavik.camera;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ModelFileHelper {

    /** Reads a stream to its end. */
    public static class StreamReader {
        /**
         * Copies the stream into memory in chunks of 8192 bytes until read stops returning bytes,
         * then returns the whole content as one array. The finally block closes the stream even
         * when a read throws, so the caller must not use the stream afterwards.
         */
        public byte[] readAll(InputStream in) throws IOException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        }
    }

    public final Context context;
    /**
     * A single reader, created with the helper and reused for every read.
     */
    public final StreamReader streamReader = new StreamReader();

    public ModelFileHelper(Context context) {
        this.context = context;
    }
}
