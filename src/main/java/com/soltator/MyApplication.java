/*
 * Sets up the process-wide services in a fixed order inside onCreate: Firebase and analytics, the
 * ApiClient singleton, Picasso once per process, the job queue, the database on a background
 * thread, the rating reminder, and last the event bus registration that turns upload events into
 * queued jobs. Configuration comes from system properties read into static fields when the class
 * loads. The overridden hooks send log lines, custom keys and errors to Crashlytics and analytics
 * events to Firebase Analytics, turning their arguments into Bundles.
 */
package com.soltator;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.soltator.views.PicassoHelper;
import com.soltator.jobqueue.MainGcmJobService;
import com.soltator.jobqueue.MainJobService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.analytics.AnalyticsParam;
import app.api.ApiClient;
import app.settings.RatingReminderManager;
import app.core.DatabaseInitializer;
import app.core.JobsLogger;
import app.core.OrientationLifecycleCallbacks;
import app.database.WineDatabaseHelper;
import app.jobs.PhotoUploadJob;
import app.jobs.events.UploadHolder;

import java.io.Serializable;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The application class: builds the API client, the job queue and the database, and sends the
 * analytics and error hooks of CoreApplication to the crash reporter and analytics.
 */
public class MyApplication extends MainApplication {

    public static final String TAG = MyApplication.class.getSimpleName();

    /**
     * The API base URL. The start and the tests set it (or the system property
     * "soltator.api.base_url") before the application is created; it must end with '/'.
     */
    public static String apiBaseUrl = System.getProperty("soltator.api.base_url", "http://localhost:8080/");

    /**
     * The translation service's token and text hosts, and the place search's host (system properties
     * "soltator.translate.token_url", "soltator.translate.text_url" and "soltator.foursquare.url").
     */
    public static String translateTokenUrl = System.getProperty("soltator.translate.token_url", "https://api.cognitive.microsoft.com/sts/v1.0/");
    /**
     * Like the token URL, read once when the class loads; a property set after that is not seen.
     */
    public static String translateTextUrl = System.getProperty("soltator.translate.text_url", "https://api.cognitive.microsofttranslator.com");
    public static String fourSquareUrl = System.getProperty("soltator.foursquare.url", "https://api.foursquare.com/v2/");

    /**
     * The OAuth client that the app names to the API (system properties "soltator.api.client_id"
     * and "soltator.api.client_secret").
     */
    public static String clientId = System.getProperty("soltator.api.client_id", "android");
    /**
     * Read at class load together with clientId; both are passed to the ApiClient built in
     * onCreate.
     */
    public static String clientSecret = System.getProperty("soltator.api.client_secret", "");

    /**
     * The device language when the app started, before a saved language is applied.
     */
    public static String defaultLanguage = Locale.getDefault().getLanguage();

    /**
     * Both statics are set to this in the constructor, so they point to the most recently
     * constructed application.
     */
    public static MyApplication instance3;
    public static MyApplication appInstance;

    public NotificationManager notificationManager;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Assigning the statics here makes them available before onCreate runs.
     */
    public MyApplication() {
        instance3 = this;
        appInstance = this;
    }

    /**
     * Static shortcut to the inherited showToast.
     */
    public static void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken from ApiClient's static locale before the client instance below is built.
        currentLocale = ApiClient.getLocale();
        FirebaseApp.initializeApp(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        registerActivityLifecycleCallbacks(new OrientationLifecycleCallbacks());

        // The last argument is a fresh random UUID each time the application is created, while the
        // device UUID comes from getDeviceUuid.
        ApiClient.instance = new ApiClient(true, 30000L, this, getApiBaseUrl(), getUserAgent(),
                clientId, clientSecret, getDeviceUuid(),
                UUID.randomUUID().toString());

        // Picasso with the memory cache the quick compare keeps its thumbnails in; once per process, as a second
        // setup throws (the test host creates the application more than once in one process).
        if (PicassoHelper.lruCache == null) {
            PicassoHelper.setup(this, isDebugBuild());
        }

        // At least one consumer thread is kept and at most three run jobs at once.
        Configuration.Builder jobQueue = new Configuration.Builder(this)
                .customLogger(new JobsLogger(this))
                .minConsumerCount(1)
                .maxConsumerCount(3);
        // The framework's JobScheduler wakes the queue from Lollipop on; before it, Google Play
        // services' network manager does (MainGcmJobService), where they are installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            jobQueue.scheduler(FrameworkJobSchedulerService.createSchedulerFor(this, MainJobService.class));
        } else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            jobQueue.scheduler(GcmJobSchedulerService.createSchedulerFor(this, MainGcmJobService.class));
        }
        sessionManager = new JobManager(jobQueue.build()) {
            // The app adds jobs from the main thread too, where the queue takes them only in the
            // background.
            @Override
            public void addJob(Job job) {
                // On the main thread addJobInBackground returns without waiting; on any other
                // thread the library's addJob adds the job before returning.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    addJobInBackground(job);
                } else {
                    super.addJob(job);
                }
            }
        };

        // Readers wait on the latch for this application's database (the test host creates the
        // application more than once in one process).
        WineDatabaseHelper.initLatch = new CountDownLatch(1);
        // Each onCreate starts its own single-thread executor to run the initializer off the main
        // thread.
        Executors.newSingleThreadExecutor().execute(new DatabaseInitializer(this));
        RatingReminderManager.instance = new RatingReminderManager(this);
        // Registered last because the subscriber below uses sessionManager, which must exist
        // before any event is delivered.
        EventBus.getDefault().register(this);
    }

    /**
     * A saved label scan (camera, picture import, compare, LabelScanJob) posts its photo; the
     * queue uploads it, then polls for its match, whichever screen is open.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(UploadHolder event) {
        // With BACKGROUND mode the event never arrives on the main thread, so addJob takes its
        // direct branch here.
        sessionManager.addJob(new PhotoUploadJob(event.file, event.id, event.token, event.name));
    }

    public String getUserAgent() {
        // For example a package named app.x on Android 12 gives "app.x Android/12".
        return getPackageName() + " Android/" + android.os.Build.VERSION.RELEASE;
    }

    @Override
    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    @Override
    public String getAppKey() {
        return getPackageName();
    }

    @Override
    public boolean isDebugBuild() {
        // True when the manifest's debuggable flag is set; onCreate passes it to the Picasso
        // setup.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public Locale getLocale() {
        // Reads ApiClient's locale on every call, so unlike currentLocale, captured once in
        // onCreate, it follows later changes.
        return ApiClient.getLocale();
    }

    @Override
    public void handleEvent(String path, String payload) {
        // The path and payload are joined with ": " into one Crashlytics log line.
        FirebaseCrashlytics.getInstance().log(path + ": " + payload);
    }

    @Override
    public void logEvent(String event) {
        FirebaseCrashlytics.getInstance().log(event);
    }

    @Override
    public void reportError(Throwable e) {
        // Recorded as a non-fatal exception; the app keeps running.
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void logPairEvent(String k, String v) {
        // A later value for the same key replaces the earlier one in the crash report.
        FirebaseCrashlytics.getInstance().setCustomKey(k, v);
    }

    /**
     * A cart addition: the vintage, bottle count and price that were added.
     */
    @Override
    public void onRecordEvent(Long vintageId, int bottleCount, Long priceId) {
        Bundle bundle = new Bundle();
        // String.valueOf turns a null id into the text "null" rather than failing.
        bundle.putString("vintage_id", String.valueOf(vintageId));
        bundle.putInt("bottle_count", bottleCount);
        bundle.putString("price_id", String.valueOf(priceId));
        firebaseAnalytics.logEvent("add_to_cart", bundle);
    }

    @Override
    public void logEventWithParams(AnalyticsCategory category, Double value, String label, AnalyticsParam... pairs) {
        // The params go in first, so a non-null value or label then replaces any param under the
        // key "value" or "label".
        Bundle bundle = toBundle(pairs);
        if (value != null) {
            bundle.putDouble("value", value);
        }
        if (label != null) {
            bundle.putString("label", label);
        }
        // The category's toString is used as the event name.
        firebaseAnalytics.logEvent(category.toString(), bundle);
    }

    @Override
    public void logEventWithArgs(AnalyticsCategory category, AnalyticsParam... args) {
        firebaseAnalytics.logEvent(category.toString(), toBundle(args));
    }

    /**
     * The payload alternates keys and values: {"email", email, "result", "Success"}.
     */
    @Override
    public void logEventWithPayload(Analytics.Event event, Serializable... args) {
        Bundle bundle = new Bundle();
        if (args != null) {
            // Stepping by two with i + 1 < length drops an unpaired last argument: with three
            // arguments only args[0] to args[1] is stored. Keys go through String.valueOf, so a
            // null key becomes "null".
            for (int i = 0; i + 1 < args.length; i += 2) {
                bundle.putSerializable(String.valueOf(args[i]), args[i + 1]);
            }
        }
        firebaseAnalytics.logEvent(event.toString(), bundle);
    }

    /**
     * Every value is stored as a string, null as "null"; a repeated key keeps its last value, and
     * a null array gives an empty Bundle.
     */
    private static Bundle toBundle(AnalyticsParam... params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (AnalyticsParam param : params) {
                bundle.putString(param.key, String.valueOf(param.value));
            }
        }
        return bundle;
    }
}
