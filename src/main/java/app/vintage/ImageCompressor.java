/*
 * Re-encodes an image as JPEG until it fits within 1 MiB, then hands back a fresh copy in the app
 * cache directory. compressImage decodes the source and writes one JPEG temp file at the given
 * quality. compressToLimit binary-searches qualities from 40 to 100 through it, logs the chosen
 * quality, returns null when the chosen file is still over the limit, and otherwise copies it into
 * another temp file. Each search step leaves its own temp file in the cache.
 */
package app.vintage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soltator.CoreApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    public static class CompressedImage {
        public CompressedImage(String path, int quality) {
            this.path = path;
            this.quality = quality;
        }

        public String path;
        public int quality;
    }

    /**
     * Returns null when the path doesn't decode to a Bitmap or the temp file can't be created; the
     * Bitmap is recycled once it has been written.
     */
    public static File compressImage(String path, int quality) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) return null;

            File activityDir = CoreApplication.instance.getCacheDir();
            File outputFile = File.createTempFile("temp", ".jpg", activityDir);

            try (FileOutputStream out = new FileOutputStream(outputFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
            } catch (Exception e) {
                // A failed write still returns the temp file
            }
            bitmap.recycle();
            return outputFile;
        } catch (Exception e) {
            return null;
        }
    }

    public static File compressToLimit(String inputPath) {
        long sizeLimit = 1024 * 1024;

        File compressedImage = null;
        int outputQuality = 100;
        long fileSize = new File(inputPath).length();
        if (fileSize > sizeLimit) {
            int[] left = {40};
            int[] right = {100};
            compressedImage = new File(inputPath);
            // If every re-encode fails, the original file is what the size check below measures,
            // so null is returned.
            outputQuality = 0;

            // Binary search for the highest quality that stays within the limit
            while (left[0] < right[0]) {
                int mid = (left[0] + right[0]) / 2;
                // Once the bounds are adjacent, mid equals one of them and the search stops: with
                // bounds 82 and 84, a too-large 83 sets right to 83, then mid 82 equals left and
                // is below the last tried 83, so 82 is re-encoded and kept.
                if (mid == left[0] || mid == right[0]) {
                    if (mid < outputQuality) {
                        outputQuality = mid;
                        compressedImage = compressImage(inputPath, mid);
                    }
                    break;
                }

                File currentImage = compressImage(inputPath, mid);

                if (currentImage != null) {
                    if (currentImage.length() <= sizeLimit) {
                        left[0] = mid;
                    } else {
                        right[0] = mid;
                    }

                    // A too-large candidate is kept as well; the size check after the loop decides
                    // whether it is usable.
                    outputQuality = mid;
                    compressedImage = currentImage;
                } else {
                    // A failed re-encode is treated like a too-large one.
                    right[0] = mid;
                }
            }

            CoreApplication.instance.logEvent("Post user story quality: " + outputQuality);

            inputPath = compressedImage.getPath();
            fileSize = new File(inputPath).length();

            if (fileSize > sizeLimit) {
                CoreApplication.instance.logEvent("File size for story upload larger than limit of: " + sizeLimit);
                return null;
            }
        } else {
            CoreApplication.instance.logEvent("Post user story quality: 100");
        }

        // The source here is the original file at quality 100 when it was already small enough,
        // otherwise the chosen re-encode; it is copied in 1 KiB chunks until read returns -1.
        CompressedImage ci = new CompressedImage(inputPath, outputQuality);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        File wUri = null;
        try {
            fis = new FileInputStream(ci.path);
            wUri = File.createTempFile("temp", ".jpg", CoreApplication.instance.getCacheDir());
            fos = new FileOutputStream(wUri);

            byte[] buf = new byte[1024];

            int n;
            while ((n = fis.read(buf, 0, buf.length)) >= 0) {
                fos.write(buf, 0, n);
            }
        } catch (Exception exc) {
            // Only a failure before the temp file exists yields null
        } finally {
            // Each stream is closed in its own try, so a failed close of one still closes the
            // other.
            try {
                if (fis != null) fis.close();
            } catch (IOException ignored) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
        }
        return wUri;
    }
}
