/*
 * Job-queue logger that writes only errors, under the "JOBS" tag. isDebugEnabled returns false.
 */
package app.core;

import android.util.Log;

import com.birbit.android.jobqueue.log.CustomLogger;

import com.soltator.MyApplication;

public class JobsLogger implements CustomLogger {

    public JobsLogger(MyApplication myApplication){

    }

    @Override
    public void d(String format, Object... args) {
        // The formatted text is discarded, but a format string that does not match its arguments
        // still throws here.
        String.format(format, args);
    }

    @Override
    public void v(String format, Object... args) {
        String.format(format, args);
    }

    @Override
    public void e(String format, Object... args) {
        String result = String.format(format, args);
        Log.e("JOBS", result);
    }

    @Override
    public void e(Throwable exception, String format, Object... args) {
        String result = String.format(format, args);
        Log.e("JOBS", result, exception);
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

}
