/*
 * Holds a file name and its bitmap in final fields, set once by the constructor.
 */
package app.data.files;

import android.graphics.Bitmap;

/**
 * A picture that the visitor sends to the agent in a chat.
 */
public class AttachedFile {
    public final String name;
    public final Bitmap bitmap;

    public AttachedFile(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }
}
