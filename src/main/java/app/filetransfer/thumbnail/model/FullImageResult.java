/*
 * Immutable pair of upload bytes and MIME type; FullImageTask sets image/jpeg whenever it
 * re-encodes a turned image.
 */
package app.filetransfer.thumbnail.model;

/**
 * The bytes of an image to upload, with its MIME type.
 */
public class FullImageResult {
    public final byte[] data;
    public final String type;

    public FullImageResult(byte[] data, String type) {
        this.data = data;
        this.type = type;
    }
}
