/*
 * Handles a click on the About screen by checking write access to external storage. Without access
 * the runtime permission is requested; with it a bug report task is started on the application
 * context.
 */
package app.listeners;

import android.Manifest;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.soltator.activities.AboutActivity;

import java.util.Objects;

public final class AboutStoragePermissionClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutStoragePermissionClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);

        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 comes back to the activity's permission-result callback, and in this
            // case no bug report is started here.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            new AboutActivity.BugReportTask(activity.getApplicationContext()).execute();
        }
    }
}
