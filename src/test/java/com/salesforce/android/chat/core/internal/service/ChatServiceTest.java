/*
 * Creates ChatService with the chat configuration as an intent extra and binds it the way the
 * system would. onBind is called directly, and its binder is handed to
 * ChatConnection.onServiceConnected. A valid configuration must create the service's session, post
 * a foreground notification, and complete the connection's pending promise with the service's
 * client. A configuration with the placeholder organization id must make onBind throw
 * IllegalArgumentException instead.
 */
package com.salesforce.android.chat.core.internal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.ChatConfiguration;
import app.future.SettablePromise;
import chat.foreground.ChatConnection;

/** The chat service, bound with the chat's configuration as ChatServiceConnector binds it. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    @Test
    public void bindingStartsTheForegroundSessionAndHandsTheConnectionItsChat() {
        // The organization id is the test's own, of the form the help desk gives.
        ChatConfiguration configuration = new ChatConfiguration(
                new ChatConfiguration.ChatConfigurationBuilder("00D000000000001", "5720000000000AB", "5730000000000CD", "pod.example"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatService.class);
        intent.putExtra("com.salesforce.android.chat.core.ChatConfiguration", configuration);
        ChatService service = Robolectric.buildService(ChatService.class, intent).create().get();
        ChatConnection connection = new ChatConnection();
        SettablePromise<app.chat.ChatSession> chat = new SettablePromise<>();
        // The promise is set before onServiceConnected, so the connection has a pending chat to
        // complete when the binder arrives.
        connection.pendingChat = chat;

        connection.onServiceConnected(new ComponentName(RuntimeEnvironment.getApplication(), ChatService.class), service.onBind(intent));
        assertNotNull(service.session);
        // The chat runs as a foreground service, with its notification.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(chat.isCompleted());
        // assertSame checks identity, so the promise must hold the service's own client object,
        // not a copy.
        assertSame(service.client, chat.value);
    }

    @Test
    public void theShippedPlaceholderOrganizationIdIsRefused() {
        // As CaseSubmitter configures the chat until the help desk's own id is set.
        ChatConfiguration configuration = new ChatConfiguration(new ChatConfiguration.ChatConfigurationBuilder(
                "YOUR_ORGANIZATION_ID", "YOUR_DEPLOYMENT_ID", "5730000000000CD", "pod.example"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatService.class);
        intent.putExtra("com.salesforce.android.chat.core.ChatConfiguration", configuration);
        ChatService service = Robolectric.buildService(ChatService.class, intent).create().get();
        // fail() runs only if onBind returns normally, and the catch then checks the exact
        // message.
        try {
            service.onBind(intent);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Invalid Organization ID", expected.getMessage());
        }
    }
}
