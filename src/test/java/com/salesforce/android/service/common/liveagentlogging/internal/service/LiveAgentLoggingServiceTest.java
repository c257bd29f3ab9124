/*
 * Robolectric test that creates the logging service and drives a LoggingConnection by hand, with
 * no real bind. The connection's pendingCallback promise is set first, then onServiceConnected is
 * fed a binder. A plain Binder must leave the promise pending. The service's own binder must
 * complete it and clear pendingCallback. A second bind into a fresh promise must hand over the
 * very same SessionData object.
 */
package com.salesforce.android.service.common.liveagentlogging.internal.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.client.support.common.liveagent.logging.SessionData;
import app.future.SettablePromise;
import app.rendavan.logging.service.LoggingConnection;

/** The chat's logging service hands its session to the connection that binds it. */
@RunWith(RobolectricTestRunner.class)
public class LiveAgentLoggingServiceTest {

    @Test
    public void aBindingConnectionReceivesTheServicesOneSessionAndIgnoresOtherBinders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAgentLoggingService.class);
        // create() runs the service's onCreate, so whatever onBind hands out later is already set
        // up.
        LiveAgentLoggingService service = Robolectric.buildService(LiveAgentLoggingService.class, intent).create().get();
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), LiveAgentLoggingService.class);
        LoggingConnection connection = new LoggingConnection(new LoggingConnection.LoggingConnectionBuilder());
        SettablePromise<SessionData> session = new SettablePromise<>();
        // onServiceConnected reports into this field, so it has to be set before each call.
        connection.pendingCallback = session;

        // A binder of another service leaves the session pending.
        connection.onServiceConnected(name, new Binder());
        assertTrue(session.isPending());

        IBinder binder = service.onBind(intent);
        connection.onServiceConnected(name, binder);
        assertTrue(session.isCompleted());
        assertNotNull(session.value);
        // Clearing the field shows the promise is completed once, and a later bind does not reach
        // the spent promise.
        assertNull(connection.pendingCallback);
        // A second binding hands on the same session.
        SettablePromise<SessionData> again = new SettablePromise<>();
        connection.pendingCallback = again;
        connection.onServiceConnected(name, service.onBind(intent));
        // assertSame compares identity, so a second SessionData with equal contents would fail:
        // one service keeps one session.
        assertSame(session.value, again.value);
    }
}
