/*
 * Shows the app name with its version and wires the bug-report button to
 * AboutStoragePermissionClickListener; a permission result for request code 1 then starts
 * BugReportTask. The task builds the report text and writes it to the cache on a background
 * thread, then on the main thread opens a mail chooser whose body carries the text only when the
 * file was written.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;


import com.soltator.CoreApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.listeners.AboutStoragePermissionClickListener;
import soltator.web.app.R;

/**
 * About the app: its version, and a bug report to send by email.
 */
public class AboutActivity extends BaseFragmentActivity {

    /**
     * Writes a report of the device, app version and user to a file and offers it by email.
     */
    public static class BugReportTask extends AsyncTask<Void, Void, File> {
        public final Context context;
        /** The report written, which the mail carries as its text. */
        public String text;

        public BugReportTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(Void... voids) {
            // The same file name is used each time, so a new report overwrites the last one.
            File report = new File(context.getCacheDir(), "bug_report.txt");
            // The text is built before writing, so it is set even when the write then fails.
            text = "Device: " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + "\n"
                    + "App: " + context.getPackageName() + "\n"
                    + "User: " + CoreApplication.getCurrentUserId() + "\n"
                    + "Device id: " + CoreApplication.getDeviceUuid() + "\n";
            try (FileWriter writer = new FileWriter(report)) {
                writer.write(text);
            } catch (IOException e) {
                // A failed write yields null, which onPostExecute takes as no report.
                return null;
            }
            return report;
        }

        @Override
        protected void onPostExecute(File report) {
            // Runs on the main thread after doInBackground; the mail is offered whether or not the
            // report was written.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("message/rfc822");
            send.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.feedback_email_address)});
            send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_email_subject));
            if (report != null) {
                send.putExtra(Intent.EXTRA_TEXT, text);
            }
            Intent chooser = Intent.createChooser(send, context.getString(R.string.send_mail));
            // Needed because the context is the application rather than an activity, and starting
            // an activity from such a context requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        String version;
        try {
            // A missing package info falls back to an empty version; a null versionName is handled
            // when the text is set.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.app_name) + " " + (version == null ? "" : version));
        findViewById(R.id.bug_report).setOnClickListener(new AboutStoragePermissionClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // The task is given the application context so it holds no reference to this activity.
            new BugReportTask(getApplicationContext()).execute();
        }
    }
}
