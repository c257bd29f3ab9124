/*
 * AsyncTask that streams a raw resource into the first file passed to execute and reports true or
 * false to onPostExecute. onPostExecute runs on the main thread and runs the callback only after a
 * successful copy, and only if the activity is not finishing.
 */
package app.export;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import d.v.callbacks.ActionCallback;
import soltator.web.app.R;

/**
 * Copies the sample wine list picture into a file, then runs the callback on the main thread.
 */
public class DemoImageCopyTask extends AsyncTask<File, Void, Boolean> {

    public static final String TAG = DemoImageCopyTask.class.getSimpleName();

    public final Activity activity;
    public final ActionCallback callback;

    public DemoImageCopyTask(Activity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(File... files) {
        // try-with-resources closes both streams whether the copy ends normally or with an
        // exception.
        try (InputStream in = activity.getResources().openRawResource(R.raw.demo_winelist);
             OutputStream out = new FileOutputStream(files[0])) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 8192 bytes is written with its actual length.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "IOException: ", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean copied) {
        if (copied && !activity.isFinishing()) {
            callback.run();
        }
    }
}
