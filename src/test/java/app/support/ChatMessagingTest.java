/*
 * Exercises the in-app chat from start to end. It covers the pre-chat form, the chat service bound
 * to the app's session through ChatConnection, and the messages, typing and transfers coming from
 * a help desk server the tests run locally. It also covers each reason a chat ends. In most tests
 * the service is built with Robolectric and registered with the shadow application, so that the
 * app's bind request reaches it. startChat and closeChat share the service, session, feed and
 * saved scheme fields. Each test that calls startChat calls closeChat in a finally block, which
 * restores AgentClient.scheme and stops the server.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.salesforce.android.chat.core.internal.service.ChatService;
import com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity;
import com.salesforce.android.chat.ui.internal.prechat.PreChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.chat.ChatConfiguration;
import app.chat.field.PreChatField;
import app.chat.message.ChatMessage;
import app.chat.model.ChatEndEvent;
import app.chat.session.state.SessionState;
import app.chat.session.ChatSession;
import chat.foreground.ChatConnection;
import app.client.AgentClient;
import chat.SessionInfo;
import standin.helpdesk.HelpDeskStandIn;
import standin.rest.StandInTest;

/** A chat started from the pre-chat form binds the chat service to the app's chat session; closing the feed ends it. */
public class ChatMessagingTest extends StandInTest {

    @Test
    public void theSentPreChatFormBindsTheChatServiceAndClosingTheFeedEndsTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The organization id is the test's own, of the form the help desk gives.
        ChatConfiguration.ChatConfigurationBuilder builder =
                new ChatConfiguration.ChatConfigurationBuilder("00D000000000001", "5720000000000AB", "5730000000000CD", "pod.example");
        builder.preChatFields.add(new PreChatField("Email", "ann@example.com", false, "Email"));
        ChatConfiguration config = new ChatConfiguration(builder);
        Intent bind = new Intent(app, ChatService.class).putExtra(ChatService.EXTRA_CONFIGURATION, config);
        ChatService service = Robolectric.buildService(ChatService.class, bind).create().get();
        // Binds requested with this intent are answered with the built service's binder, so the
        // app's bindService reaches it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, ChatService.class), service.onBind(bind));

        // Given the config and a throwaway activity, the handler starts the pre-chat form.
        new ChatSetupHandler().onChatConfig(config, Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<PreChatActivity> preChat = Robolectric.buildActivity(PreChatActivity.class, await(this::nextStartedActivity)).setup();
        // Sending the form starts the feed, whose intent is taken next.
        clickableWithText(preChat.get().findViewById(android.R.id.content), "Start chat").performClick();
        // The form is taken through its lifecycle to destroyed, as when it finishes.
        preChat.pause().stop().destroy();
        Intent feedIntent = await(this::nextStartedActivity);

        // The app's own session is bound to the service and holds the service's chat.
        ChatSession session = ChatSession.instance.get();
        // The session's connection to the service is live once the form is sent.
        assertTrue(ChatConnection.isBound);
        app.chat.ChatSession chat = await(() -> session.chatInstance);
        // The chat the session holds is the service's own client object.
        assertSame(service.client, chat);
        // The handle's delegate has a client too.
        assertNotNull(session.chatHandle.delegate.client);
        // Only one chat at a time: a second start while this one runs opens no form.
        new ChatSetupHandler().onChatConfig(config, Robolectric.buildActivity(Activity.class).setup().get());
        // Runs every posted task, delayed ones included, so any form the second start launched
        // would already be started.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // Nothing was started.
        assertNull(nextStartedActivity());

        ActivityController<ChatFeedActivity> feed = Robolectric.buildActivity(ChatFeedActivity.class, feedIntent).setup();
        // Opening the feed leaves the chat bound.
        assertTrue(ChatConnection.isBound);
        feed.get().finish();
        // Finishing and destroying the feed is what ends the chat.
        feed.pause().stop().destroy();
        // Ending the chat disconnects it: the service is unbound from the session's connection and stopped.
        await(() -> ChatConnection.isBound ? null : Boolean.TRUE);
        // The connection that was unbound is the one the session's configuration holds as its
        // transport.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(session.configuration.transport));
        // The service was stopped as well as unbound.
        assertEquals(ChatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aBoundChatOpensASessionAtTheHelpDeskRequestsAnAgentAndSendsTheVisitorsMessage() throws Exception {
        HelpDeskStandIn helpDesk = HelpDeskStandIn.start(0);
        // The scheme is static and shared, so it is saved here and put back in finally.
        String scheme = AgentClient.scheme;
        try {
            // The local help desk server speaks plain HTTP.
            AgentClient.scheme = "http";
            String pod = helpDesk.baseUrl().replaceAll("^http://|/$", "");
            ChatConfiguration config = new ChatConfiguration(
                    new ChatConfiguration.ChatConfigurationBuilder("00D000000000001", "5720000000000AB", "5730000000000CD", pod));
            Application app = RuntimeEnvironment.getApplication();
            Intent bind = new Intent(app, ChatService.class).putExtra(ChatService.EXTRA_CONFIGURATION, config);
            ChatService service = Robolectric.buildService(ChatService.class, bind).create().get();
            // The connection is driven by hand, with a promise to settle and a direct
            // onServiceConnected call instead of bindService.
            ChatConnection connection = new ChatConnection();
            connection.pendingChat = new app.future.SettablePromise<>();
            connection.onServiceConnected(new ComponentName(app, ChatService.class), service.onBind(bind));
            app.chat.ChatSession chat = service.client;

            // The session's keys come from the help desk, and the chat request goes out with them.
            SessionInfo session = idleUntil(() -> service.session.components.sessionHandler.sessionInfo);
            // The server issued exactly one session key, and it is the one the chat uses.
            assertEquals(helpDesk.chatSessionKeys(), java.util.Collections.singletonList(session.key));
            // Waits until the server has a chat request under that key.
            idleUntil(() -> helpDesk.chatRequests().contains(session.key) ? true : null);
            // A message the visitor sends reaches the help desk in that session.
            chat.fetchUser("Is the 2016 Barolo still in stock?");
            // The visitor's text is in the server's transcript for that session.
            idleUntil(() -> helpDesk.chatTranscript(session.key).contains("Is the 2016 Barolo still in stock?") ? true : null);
        } finally {
            AgentClient.scheme = scheme;
            // Stopping the server in finally frees it even when a wait fails.
            helpDesk.stop();
        }
    }

    @Test
    public void theAgentWhoJoinsAnswersInTheFeedAndEndsTheChat() throws Exception {
        HelpDeskStandIn helpDesk = HelpDeskStandIn.start(0);
        try {
            // The chat is under way with an agent before anything is said.
            startChat(helpDesk);
            String key = session.chatInstance.getSessionInfo().key;
            // What the agent says reaches the app's transcript, under the agent's name, and shows in the feed.
            helpDesk.agentSays(key, "Your Barolo ships tomorrow.");
            // The transcript holder's messages are searched for the agent's exact text.
            ChatMessage said = idleUntil(() -> session.transcriptHolder.messages.stream()
                    .filter(m -> m.text.equals("Your Barolo ships tomorrow.")).findFirst().orElse(null));
            // The message is filed under the display name the server sent for the agent.
            assertEquals("Agent Ava", said.name);
            layout(1600, feed.get().a.rootView);
            // The feed's laid-out texts include the message followed directly by the separator.
            assertTrue(texts(feed.get().a.rootView).contains("Your Barolo ships tomorrow.|"));
            // The agent ends the chat: the app's session ends for that reason, and the service stops.
            helpDesk.agentEndsChat(key);
            idleUntil(() -> ChatConnection.isBound ? null : true);
            // The session manager keeps why the chat ended.
            assertEquals(ChatEndEvent.EndedByAgent, service.session.components.sessionManager.endReason);
            assertEquals(ChatService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
            // The feed, the chat's client, says so and closes.
            idleUntil(() -> feed.get().isFinishing() ? true : null);
            // The feed shows a toast about the agent's ending before it closes.
            assertEquals("The agent ended the chat.", ShadowToast.getTextOfLatestToast());
            feed.pause().stop().destroy();
            // Clearing feed makes closeChat skip a feed that is already destroyed.
            feed = null;
        } finally {
            // closeChat restores the scheme and stops the server, whatever the outcome.
            closeChat(helpDesk);
        }
    }

    @Test
    public void theVisitorsMessageSentFromTheFeedShowsThereAndReachesTheHelpDesk() throws Exception {
        HelpDeskStandIn helpDesk = HelpDeskStandIn.start(0);
        try {
            startChat(helpDesk);
            String key = session.chatInstance.getSessionInfo().key;
            // Typed and sent through the feed's own input field and send button.
            type(feed.get(), "Can I pick it up myself?");
            // The message reaches the server's transcript for this session.
            idleUntil(() -> helpDesk.chatTranscript(key).contains("Can I pick it up myself?") ? true : null);
            // Delivered: the line shows in the feed at full opacity.
            idleUntil(() -> ((app.chat.events.VisitorMessage) feed.get().messages.get(0)).status == 1 ? true : null);
            // Laid out again, so the delivered line exists as views whose text can be read.
            layout(1600, feed.get().a.rootView);
            assertTrue(texts(feed.get().a.rootView).contains("Can I pick it up myself?|"));
            // An empty message is not sent: its line says so.
            type(feed.get(), "");
            // The second message, which is empty, ends with status 2 instead of delivered.
            idleUntil(() -> ((app.chat.events.VisitorMessage) feed.get().messages.get(1)).status == 2 ? true : null);
            layout(1600, feed.get().a.rootView);
            // Its line reads as not delivered.
            assertTrue(texts(feed.get().a.rootView).contains("Message not delivered|"));
        } finally {
            closeChat(helpDesk);
        }
    }

    @Test
    public void theAgentsTypingAndATransferShowInTheFeed() throws Exception {
        HelpDeskStandIn helpDesk = HelpDeskStandIn.start(0);
        try {
            startChat(helpDesk);
            String key = session.chatInstance.getSessionInfo().key;
            // The feed is the chat's client: the agent's typing shows under its list, and the agent
            // who takes over names it.
            helpDesk.agentTypes(key, true);
            // The typing row shows while the agent types and is gone once the agent stops.
            idleUntil(() -> feed.get().typing.getVisibility() == android.view.View.VISIBLE ? true : null);
            helpDesk.agentTypes(key, false);
            idleUntil(() -> feed.get().typing.getVisibility() == android.view.View.GONE ? true : null);
            helpDesk.agentTransfers(key, "Agent Ben");
            // After the transfer the feed's title is the new agent's name; contentEquals compares
            // it as a CharSequence.
            idleUntil(() -> "Agent Ben".contentEquals(feed.get().getTitle()) ? true : null);
        } finally {
            closeChat(helpDesk);
        }
    }

    @Test
    public void theTypingAgentWithNoColorCodeShowsItsAvatar() {
        Application app = RuntimeEnvironment.getApplication();
        // A new avatar cache for the application, filled by hand with one avatar.
        app.avatar.AvatarCache avatars = new app.avatar.AvatarCache(app);
        android.graphics.drawable.Drawable avatar = new android.graphics.drawable.ColorDrawable(0xFF8B0000);
        // The avatar is keyed by the agent id that the event below carries.
        avatars.avatars.put("005000000000001AAA", avatar);
        // The holder is built on the library's typing layout and given the cache.
        app.chat.holder.AgentTypingViewHolder holder = new app.chat.holder.AgentTypingViewHolder(android.view.LayoutInflater.from(app)
                .inflate(com.salesforce.android.chat.ui.R.layout.salesforce_message_agent_is_typing, null), avatars);
        holder.bind(new app.chat.events.AgentEvent("005000000000001AAA", "Agent Ava", new java.util.Date()));
        // With no color code the holder shows the cached drawable itself, the very same instance.
        assertSame(avatar, holder.avatarImage.getDrawable());
    }

    @Test
    public void anEmptyRequiredPreChatFieldIsRefusedAndTheHiddenOnesAreNotShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChatConfiguration.ChatConfigurationBuilder builder =
                new ChatConfiguration.ChatConfigurationBuilder("00D000000000001", "5720000000000AB", "5730000000000CD", "pod.example");
        // As SupportUtils.openChatForm builds its fields, with the ticket's own after them.
        app.fields.TextField.TextFieldBuilder name = new app.fields.TextField.TextFieldBuilder();
        // A required first-name field with an empty default.
        name.required = true;
        name.defaultValue = "";
        name.hints.add("FirstName");
        builder.preChatFields.add(name.build("FirstName", "First name"));
        // The record-type field, which the test expects to stay hidden.
        builder.preChatFields.add(new PreChatField("RecordTypeId", "RECORD_TYPE_ID", true, "RecordTypeId"));
        ChatConfiguration config = new ChatConfiguration(builder);
        Intent bind = new Intent(app, ChatService.class).putExtra(ChatService.EXTRA_CONFIGURATION, config);
        ChatService service = Robolectric.buildService(ChatService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, ChatService.class), service.onBind(bind));
        new ChatSetupHandler().onChatConfig(config, Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<PreChatActivity> preChat = Robolectric.buildActivity(PreChatActivity.class, idleUntil(this::nextStartedActivity)).setup();
        android.view.View form = preChat.get().findViewById(android.R.id.content);
        // Only the button's label shows as text; the record-type value is not among the form's
        // texts.
        assertEquals("|Start chat|", texts(form));

        // The first child of the form's first row is the first-name EditText.
        android.widget.EditText firstName = (android.widget.EditText) ((ViewGroup) ((ViewGroup) form).getChildAt(0)).getChildAt(0);
        clickableWithText(form, "Start chat").performClick();
        // An empty required field keeps the form open.
        assertFalse(preChat.get().isFinishing());
        // The field carries a Required error.
        assertEquals("Required", String.valueOf(firstName.getError()));
        firstName.setText("Ann");
        clickableWithText(form, "Start chat").performClick();
        // With the field filled, the form is sent and finishes.
        assertTrue(preChat.get().isFinishing());
        preChat.pause().stop().destroy();
        ActivityController<ChatFeedActivity> opened = Robolectric.buildActivity(ChatFeedActivity.class, idleUntil(this::nextStartedActivity)).setup();
        opened.get().finish();
        opened.pause().stop().destroy();
        // The chat ends once the feed is closed, leaving nothing bound for the next test.
        idleUntil(() -> ChatConnection.isBound ? null : true);
    }

    /** Types the message in the feed's field and taps its send button. */
    private static void type(ChatFeedActivity feed, String text) {
        ((android.widget.EditText) feed.findViewById(soltator.web.app.R.id.salesforce_message_input)).setText(text);
        // The send button sends whatever the field holds, including an empty string.
        feed.findViewById(soltator.web.app.R.id.salesforce_send_message_button).performClick();
    }

    @Test
    public void aChatRequestRefusedForNoAgentsEndsTheChatForThatReason() throws Exception {
        HelpDeskStandIn helpDesk = HelpDeskStandIn.start(0);
        try {
            startChat(helpDesk);
            // The server refuses the session's chat request with the reason Unavailable.
            helpDesk.refusesChat(session.chatInstance.getSessionInfo().key, "Unavailable");
            idleUntil(() -> ChatConnection.isBound ? null : true);
            // That refusal is recorded as no agents being available.
            assertEquals(ChatEndEvent.NoAgentsAvailable, service.session.components.sessionManager.endReason);
        } finally {
            closeChat(helpDesk);
        }
    }

    @Test
    public void aHelpDeskThatStopsAnsweringEndsTheChatForANetworkFailure() throws Exception {
        HelpDeskStandIn helpDesk = HelpDeskStandIn.start(0);
        try {
            startChat(helpDesk);
            // Stopping the server mid-chat makes the chat's next requests fail.
            helpDesk.stop();
            idleUntil(() -> ChatConnection.isBound ? null : true);
            // The chat ends as a network failure.
            assertEquals(ChatEndEvent.ChatNetworkFailure, service.session.components.sessionManager.endReason);
        } finally {
            closeChat(helpDesk);
        }
    }

    /**
     * Set by startChat and read by the tests and closeChat; each test that starts a chat gets new
     * values.
     */
    private ChatService service;
    private ChatSession session;
    /**
     * Null once a test has closed the feed itself, which tells closeChat to skip it.
     */
    private ActivityController<ChatFeedActivity> feed;
    /**
     * AgentClient.scheme as it was before startChat switched it to http, kept for closeChat to
     * restore.
     */
    private String scheme;

    /** Starts a chat at the help desk as the app does (the pre-chat form sent, the feed open) and waits for its agent. */
    private void startChat(HelpDeskStandIn helpDesk) throws Exception {
        // Saved before the switch, since the scheme is static and shared by every test.
        scheme = AgentClient.scheme;
        AgentClient.scheme = "http";
        // Host and port of the local server, with its scheme and trailing slash removed.
        String pod = helpDesk.baseUrl().replaceAll("^http://|/$", "");
        ChatConfiguration.ChatConfigurationBuilder builder =
                new ChatConfiguration.ChatConfigurationBuilder("00D000000000001", "5720000000000AB", "5730000000000CD", pod);
        builder.preChatFields.add(new PreChatField("Email", "ann@example.com", false, "Email"));
        ChatConfiguration config = new ChatConfiguration(builder);
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, ChatService.class).putExtra(ChatService.EXTRA_CONFIGURATION, config);
        service = Robolectric.buildService(ChatService.class, bind).create().get();
        // Binds requested with this intent reach this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, ChatService.class), service.onBind(bind));
        new ChatSetupHandler().onChatConfig(config, Robolectric.buildActivity(Activity.class).setup().get());
        // The handler starts the form, which is built from the next started intent.
        ActivityController<PreChatActivity> preChat = Robolectric.buildActivity(PreChatActivity.class, idleUntil(this::nextStartedActivity)).setup();
        clickableWithText(preChat.get().findViewById(android.R.id.content), "Start chat").performClick();
        preChat.pause().stop().destroy();
        // Sending the form started the feed, which is kept for the tests and closeChat.
        feed = Robolectric.buildActivity(ChatFeedActivity.class, idleUntil(this::nextStartedActivity)).setup();
        // The app's session exists once the form is sent.
        session = ChatSession.instance.get();
        // The help desk's agent joins: the chat is under way, with the app's session connected to it.
        idleUntil(() -> service.session.components.controller.stateMachine.currentState == SessionState.Chatting
                && session.chatInstance != null ? true : null);
    }

    /** The visitor leaves the feed, which lets the next chat start. */
    private void closeChat(HelpDeskStandIn helpDesk) throws Exception {
        // A feed a test has already closed is null and is skipped.
        if (feed != null) {
            feed.get().finish();
            feed.pause().stop().destroy();
            // Waits for the chat to unbind, so the next test starts with nothing bound.
            idleUntil(() -> ChatConnection.isBound ? null : true);
        }
        // Put back even when no feed was open.
        AgentClient.scheme = scheme;
        helpDesk.stop();
    }

    /**
     * Runs the main looper's due tasks, not its delayed ones (the chat's 10 s timeouts), until the
     * value shows up (20 s at most).
     */
    private static <T> T idleUntil(java.util.concurrent.Callable<T> value) throws Exception {
        T result = null;
        // At most 400 rounds with a 50 ms sleep, so about 20 s plus the time the tasks take.
        for (int i = 0; i < 400 && result == null; i++) {
            // idle runs the tasks due now on the main looper without moving its clock, so delayed
            // tasks keep waiting.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            result = value.call();
            // Sleeps only while still waiting, which lets background threads such as network calls
            // move on.
            if (result == null) {
                Thread.sleep(50);
            }
        }
        // Fails the test if the value never showed up.
        assertNotNull(result);
        return result;
    }

    private Intent nextStartedActivity() {
        // The next activity the application started, or null if there is none, so it can be
        // polled.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
