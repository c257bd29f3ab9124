/*
 * Singleton wrapper over Firebase Crashlytics: log adds a breadcrumb message, and recordException
 * and report both record a non-fatal Throwable.
 */
package app.services.crash.reporting;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sends breadcrumbs and non-fatal errors to the crash reporter.
 */
public class CrashReporter {

    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        // FirebaseCrashlytics.getInstance() is fetched on each call rather than stored.
        FirebaseCrashlytics.getInstance().log(message);
    }

    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public void report(Throwable throwable) {
        recordException(throwable);
    }
}
