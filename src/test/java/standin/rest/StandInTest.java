package standin.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.MyApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.auth.flow.GuestRegistrationTask;
import app.database.WineDatabaseHelper;

/** Base of the tests that run the app against the REST stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public abstract class StandInTest {

    protected static RestStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = RestStandIn.start(0);
        MyApplication.apiBaseUrl = api.baseUrl();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /**
     * A fresh default event bus for each test: Robolectric clears the main looper between tests, and
     * a delivery to the main thread that the bus had queued there is lost with it, leaving the old
     * bus waiting on it for good (and its subscribers are last test's screens). The application,
     * created before this runs, registers on the fresh bus as its onCreate did on the old one.
     */
    @Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        org.greenrobot.eventbus.EventBus.getDefault().register(MyApplication.appInstance);
    }

    /** Waits for the database, then signs in as a new guest through the app's own registration. */
    protected static void signInAsGuest() throws Exception {
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        Thread registration = new Thread(new GuestRegistrationTask());
        registration.start();
        registration.join();
        assertNotEquals(0L, CoreApplication.getCurrentUserId());
    }

    /** Stores a JSON document in the stand-in at the path, as the app's own PUT would. */
    protected static void store(String path, String json) throws Exception {
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(api.baseUrl() + path).openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Content-Type", "application/json");
        put.setDoOutput(true);
        put.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertTrue(put.getResponseCode() < 300);
    }

    /** Drops what the stand-in keeps at the path, as a DELETE would. */
    protected static void remove(String path) throws Exception {
        java.net.HttpURLConnection delete = (java.net.HttpURLConnection) new java.net.URL(api.baseUrl() + path).openConnection();
        delete.setRequestMethod("DELETE");
        assertEquals(204, delete.getResponseCode());
    }

    /** The JSON document that the stand-in answers at the path, or null when it answers no 200. */
    protected static com.google.gson.JsonObject read(String path) throws Exception {
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(api.baseUrl() + path).openConnection();
        if (get.getResponseCode() != 200) {
            return null;
        }
        try (java.io.Reader in = new java.io.InputStreamReader(get.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Runs the main looper, with its delayed tasks, until the value shows up (20 s at most). */
    protected static <T> T await(Callable<T> value) throws Exception {
        T result = null;
        for (int i = 0; i < 400 && result == null; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            result = value.call();
            if (result == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(result);
        return result;
    }

    /** Waits until the app's job queue is empty (the sign-in's download of the user's wines resets the local wine tables). */
    protected static void awaitQueuedJobs() throws Exception {
        await(() -> {
            int[] count = {-1};
            // count() leaves out running jobs: a stop waits for those, then the queue goes on.
            Thread reader = new Thread(() -> {
                MainApplication.sessionManager.stopAndWaitUntilConsumersAreFinished();
                count[0] = MainApplication.sessionManager.count();
                MainApplication.sessionManager.start();
            });
            reader.start();
            reader.join();
            return count[0] == 0 ? Boolean.TRUE : null;
        });
    }

    /** The texts that the view and the views under it show, each followed by '|'. */
    protected static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The view that handles a click on the text that the view or a view under it shows, or null. */
    protected static android.view.View clickableWithText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            for (android.view.View v = view; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = clickableWithText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Measures and lays the view out at a phone's width and the given height, so that its lists bind their rows. */
    protected static void layout(int height, android.view.View view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }
}
