/*
 * Drives the account flows end to end against the API server that the base class runs.
 * Registration is queued as a job and sign-in runs on its own thread, and both report through
 * events, while token refresh, sign-out and the 401 authenticator are called directly. Each event
 * type the tests wait for is caught by one subscriber method that appends it to a shared list, and
 * event() polls that list until an instance of the asked type is there. A test clears the list
 * before a later step, so that an earlier event of the same type can't answer for it.
 */
package app.auth.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.internal.FacebookInitProvider;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import app.auth2.OAuthRequests;
import app.database.WineDatabaseHelper;
import app.jobs.events.RegistrationSucceededEvent;
import app.jobs.events.TextHolder;
import app.jobs.events.TextPair;
import app.jobs.events.WineAndNameHolder;
import app.jobs.events.WineNameHolder;
import app.vintage.LogoutTask;
import standin.rest.StandInTest;

/** The account jobs: register, sign in, refresh the token and sign out, through the API stand-in. */
public class AccountFlowTest extends StandInTest {

    /**
     * Subscribers may be called on job threads while the test thread streams the list, so a
     * copy-on-write list lets adding and reading overlap without a
     * ConcurrentModificationException.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe public void on(RegistrationSucceededEvent e) { events.add(e); }
    @Subscribe public void on(WineAndNameHolder e) { events.add(e); }
    @Subscribe public void on(TextPair e) { events.add(e); }
    @Subscribe public void on(WineNameHolder e) { events.add(e); }
    @Subscribe public void on(TextHolder e) { events.add(e); }

    @Before
    public void listen() throws Exception {
        // Fails the setup if the database helper has not finished initialising within 20 seconds,
        // since the jobs read and write through it.
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        // Registering before any test step queues a job means none of its events is posted with no
        // subscriber.
        EventBus.getDefault().register(this);
        // The host starts the Facebook SDK through the provider that the manifest declares.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
    }

    @After
    public void stopListening() {
        // The default bus outlives this instance, so without unregistering it would keep
        // delivering into a finished test's list.
        EventBus.getDefault().unregister(this);
    }

    private <T> T event(Class<T> type) throws Exception {
        // The lambda answers null until an event of the asked type is in the list, then returns
        // the first one in arrival order.
        return await(() -> events.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null));
    }

    @Test
    public void registersThroughTheJobQueueAndSignsInAgain() throws Exception {
        // The registration screen queues the job with the form's fields.
        LoginUtils.postLoginEvent("ann@example.com", "secret1", "Ann", "Lee", null, null, "us", "en");
        event(RegistrationSucceededEvent.class);
        long userId = CoreApplication.getCurrentUserId();
        // A user id of 0 is what a cleared session reads, as the sign-out test shows.
        assertNotEquals(0L, userId);
        String firstToken = MainApplication.getOauthToken();

        // The stored account signs in again with its password; the stored profile is read back.
        events.clear();
        new CredentialLoginThread("ann@example.com", "secret1", false).start();
        event(TextPair.class);
        assertEquals(userId, CoreApplication.getCurrentUserId());
        assertEquals("ann@example.com", CoreApplication.instance.getWineListPreferences().getString("prefs_email", null));
        // A second sign-in for the same account issues a new access token, not the stored one.
        assertNotEquals(firstToken, MainApplication.getOauthToken());

        // The same email can't register twice: the failure event carries the server's reply.
        events.clear();
        LoginUtils.postLoginEvent("ann@example.com", "other", "Ann", "Lee", null, null, "us", "en");
        WineAndNameHolder failed = event(WineAndNameHolder.class);
        // The event's held response carries the server's status, which is 400 for the repeated
        // email.
        assertEquals(400, failed.wineName.code());
    }

    @Test
    public void aWrongPasswordIsRefusedWithItsMessage() throws Exception {
        signInAsGuest();
        String email = CoreApplication.instance.getWineListPreferences().getString("prefs_email", null);
        new CredentialLoginThread(email, "wrong", true).start();
        WineNameHolder refused = event(WineNameHolder.class);
        assertEquals(400, refused.wineName.code());
        // The refusal also posts a TextHolder whose text is the email that was tried.
        assertEquals(email, event(TextHolder.class).text);
    }

    @Test
    public void refreshesTheTokenOnceAndSignsOut() throws Exception {
        signInAsGuest();
        String access = MainApplication.getOauthToken();
        String refresh = MainApplication.getRefreshToken();
        // The refresh runs on the test thread and stores the new access token it receives.
        assertTrue(OAuthRequests.refreshAccessToken(refresh).isSuccessful());
        assertNotEquals(access, MainApplication.getOauthToken());
        String renewed = MainApplication.getOauthToken();

        // A used refresh token is refused, and the stored tokens stay.
        assertFalse(OAuthRequests.refreshAccessToken(refresh).isSuccessful());
        assertEquals(renewed, MainApplication.getOauthToken());

        // Sign out: the server drops the token and the session is cleared.
        Thread logout = new Thread(() -> LogoutTask.logout2(true, false, false, false));
        // Sign-out runs on its own thread and is joined, so the checks below see it finished.
        logout.start();
        logout.join();
        assertNull(MainApplication.getOauthToken());
        assertEquals(0L, CoreApplication.getCurrentUserId());
    }

    @Test
    public void anApiCallAnswered401RefreshesTheTokenAndIsRepeated() throws Exception {
        signInAsGuest();
        String access = MainApplication.getOauthToken();
        // The server drops the access token, as when it expires; the refresh token stays good.
        assertTrue(ApiClient.getInstance().getApi().expireToken(access, MainApplication.getRefreshToken()).execute().isSuccessful());

        // The call goes out with the dropped token and gets 401; the authenticator then refreshes
        // and repeats it, so the body is the signed-in user and the stored token has changed.
        retrofit2.Response<UserBackend> user = ApiClient.getInstance().getApi().getUser(null).execute();
        assertEquals(CoreApplication.getCurrentUserId(), (long) user.body().getId());
        assertNotEquals(access, MainApplication.getOauthToken());
    }

    @Test
    public void aRefreshAnsweredWithNoContentLeavesTheNext401FreeToRefresh() throws Exception {
        signInAsGuest();
        // A token server that answers the refresh with 204 and no body.
        com.sun.net.httpserver.HttpServer tokens = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        // Answers every path with 204; a length of -1 tells the server to send no body.
        tokens.createContext("/", exchange -> { exchange.sendResponseHeaders(204, -1); exchange.close(); });
        tokens.start();
        try {
            // Port 0 at creation let the system pick a free port, which is read back here to build
            // the base URL.
            String base = "http://127.0.0.1:" + tokens.getAddress().getPort() + "/";
            okhttp3.Request call = new okhttp3.Request.Builder().url(base + "users/me").header("Authorization", "Bearer " + MainApplication.getOauthToken()).build();
            // A 401 built by hand for a request that carries the current token, as if the API had
            // refused it.
            okhttp3.Response unauthorized = new okhttp3.Response.Builder().request(call).protocol(okhttp3.Protocol.HTTP_1_1).code(401).message("Unauthorized").build();
            // The authenticator is aimed at the local server, so its refresh gets the empty 204.
            // The route argument is null because no connection was made.
            ApiClient.getInstance().new TokenAuthenticator(base).authenticate(null, unauthorized);
            // After that answer a permit is free on the refresh semaphore, so a later 401 can
            // start its own refresh instead of waiting.
            assertEquals(1, ApiClient.refreshSemaphore.availablePermits());
        } finally {
            // Stops at once, in finally, so the port is freed even when the assertion fails.
            tokens.stop(0);
        }
    }

    @Test
    public void everyCallNamesTheAppVersionAndPlatform() throws Exception {
        // A one-element array lets the interceptor lambda hand the request it saw back to the
        // test.
        okhttp3.Request[] sent = new okhttp3.Request[1];
        // Interceptors added to a copied builder run after the ones the app's client already has,
        // so the captured request includes the query parameters those add.
        okhttp3.OkHttpClient client = ApiClient.getInstance().okHttpClient.newBuilder()
                .addInterceptor(chain -> chain.proceed(sent[0] = chain.request())).build();
        // The response is closed so its connection goes back to the pool.
        client.newCall(new okhttp3.Request.Builder().url(api.baseUrl() + "countries").build()).execute().close();
        assertEquals("8.19.3", sent[0].url().queryParameter("app_version"));
        assertEquals("android", sent[0].url().queryParameter("app_platform"));
    }
}
