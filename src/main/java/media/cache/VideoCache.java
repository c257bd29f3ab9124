/*
 * Maps each URL to a fixed file in the cache folder and fills that file at most once. getCachedUrl
 * answers at once. On a hit it returns the local path; on a miss it returns the URL itself and
 * queues a download on a single background worker. getCachePath instead downloads on the calling
 * thread. Both paths end in download, which holds the class lock, writes to a .part file and
 * renames it, so the final name appears only after the download call returns.
 */
package media.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.checkout.util.CheckoutUtils;

/**
 * Keeps downloaded videos in the app's cache folder, one file per URL, so a banner video is
 * fetched once and then played from the device.
 */
public class VideoCache {
    public static final String TAG = VideoCache.class.getSimpleName();
    /**
     * Created lazily by getInstance while it holds the class lock.
     */
    private static VideoCache instance;

    public final File directory;
    /**
     * One worker thread, so the downloads that getCachedUrl queues run one after another in the
     * order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public VideoCache(File directory) {
        this.directory = directory;
        // Creates the folder and any missing parents; a folder that already exists is left as it
        // is.
        directory.mkdirs();
    }

    public static synchronized VideoCache getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the shared instance does not keep the
            // caller's Context alive.
            instance = new VideoCache(new File(context.getApplicationContext().getCacheDir(), "videos"));
        }
        return instance;
    }

    public File fileFor(String url) {
        // The name is the URL's hashCode in hex, an underscore, and the URL's length. For example,
        // a hash of 255 and a 30-character URL give "ff_30". The same URL therefore always maps to
        // the same file.
        return new File(directory, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /**
     * The cached copy's path when the video is on the device; otherwise the URL itself, to stream
     * from, while the video is downloaded for the next time.
     */
    public String getCachedUrl(String url) {
        File file = fileFor(url);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // The download runs off the caller's thread. A failure is only logged, so the next call
        // for the same URL queues another attempt.
        executor.execute(() -> {
            try {
                download(url, file);
            } catch (IOException e) {
                Log.e(TAG, "Could not cache " + url, e);
            }
        });
        return url;
    }

    /** The path of the cached copy, downloading the video first when it is not on the device. */
    public String getCachePath(String url) throws IOException {
        File file = fileFor(url);
        if (!file.exists()) {
            // This runs on the calling thread, so the method blocks until the file is in place or
            // the download throws.
            download(url, file);
        }
        return file.getAbsolutePath();
    }

    /**
     * Because the method is static and synchronized, downloads from the worker and from
     * getCachePath take the same class lock and run one at a time. The existence check inside the
     * lock skips a file that an earlier call already finished.
     */
    private static synchronized void download(String url, File file) throws IOException {
        if (file.exists()) {
            return;
        }
        // The download goes to a separate .part file and is renamed only afterwards, so
        // file.exists() turns true only once the download call has returned.
        File partial = new File(file.getPath() + ".part");
        CheckoutUtils.downloadFile(partial, url);
        if (!partial.renameTo(file)) {
            throw new IOException("Could not move " + partial + " to " + file);
        }
    }
}
