/*
 * Carries out the chat session API over a foreground chat session: each user action builds a
 * request from the current session key and token, sends it through a request client, and links
 * that request's promise to a new promise returned to the caller through a pair of complete and
 * error handlers. Listener registration adds to the matching set on the shared
 * ChatEventDispatcher. The constructor wires that dispatcher into the connection and foreground
 * session and subscribes this object to status events, so a Disconnected status unbinds and stops
 * ChatService. Outgoing chat messages are first filtered by sensitive data rules.
 */
package chat.session.impl;

import android.content.Context;
import android.content.Intent;

import com.salesforce.android.chat.core.internal.service.ChatService;

import app.chat.ChatAgentListener;
import app.chat.ChatClient;
import app.chat.ChatEventListener;
import app.chat.ChatSession;
import app.chat.MessageListener;
import app.chat.QueueUpdateListener;
import app.chat.StatusListener;
import app.chat.exception.ChatMessageResult;
import app.sdk.service.chat.core.internal.sensitivedata.SensitiveDataRules;
import chat.foreground.ChatConnection;
import chat.foreground.ChatForegroundSession;
import app.sdk.android.chat.core.internal.foreground.FooterMenuCompleteHandler;
import app.sdk.android.chat.core.internal.foreground.FooterMenuErrorHandler;
import app.sdk.android.chat.core.internal.foreground.MessageCompleteHandler;
import app.sdk.android.chat.core.internal.foreground.MessageErrorHandler;
import app.sdk.android.chat.core.internal.foreground.MessageResultHandler;
import app.sdk.android.chat.core.internal.foreground.SneakPeekCompleteHandler;
import app.sdk.android.chat.core.internal.foreground.SneakPeekErrorHandler;
import app.sdk.android.chat.core.internal.foreground.TypingCompleteHandler;
import app.sdk.android.chat.core.internal.foreground.TypingErrorHandler;
import app.sdk.android.chat.core.internal.foreground.WindowButtonCompleteHandler;
import app.sdk.android.chat.core.internal.foreground.WindowButtonErrorHandler;
import app.sdk.android.chat.core.internal.foreground.WindowMenuCompleteHandler;
import app.sdk.android.chat.core.internal.foreground.WindowMenuErrorHandler;
import app.chat.richmessage.FooterMenuMessage;
import app.chat.richmessage.ButtonMessage;
import app.chat.richmessage.MenuMessage;
import chat.menu.model.ChatWindowButtonMenu;
import app.sdk.android.chat.core.internal.menu.sender.MenuSelectionManager;
import app.sdk.android.chat.core.internal.message.FilteredMessage;
import app.sdk.android.chat.core.internal.messaging.handler.ChatMessageFailureHandler;
import app.chat.handlers.ChatMessageSendHandler;
import app.chat.handlers.ChatSessionState;
import app.chat.session.request.ChatMessageRequest;
import app.chat.session.request.NotTypingRequest;
import app.sdk.android.chat.core.internal.messaging.request.SensitiveDataRulesRequest;
import app.chat.session.request.SneakPeekRequest;
import app.chat.session.request.TypingRequest;
import app.chat.model.AgentInfo;
import app.chat.model.ChatEndEvent;
import app.chat.model.ChatStatus;
import app.sdk.service.chat.core.model.ChatUser;
import app.chat.model.QueueStatus;
import app.sdk.android.chat.core.model.SensitiveDataRule;
import app.chat.model.VisitorInfo;
import app.analytics.Analytics;
import app.future.Promise;
import app.future.SettablePromise;
import chat.SessionInfo;
import chat.rest.ChatRequest;
import app.sdk.android.service.common.connection.response.EmptyResponse;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat session that sends the user's requests through the foreground chat service
 * and follows the session's lifecycle.
 */
public class ChatSessionImpl implements ChatSession,
        StatusListener {

    public static class ChatSessionHolder {
        public ChatEventDispatcher dispatcher;
    }

    /**
     * Service connection object handed to unbindService on disconnect; the constructor points its
     * dispatcher at the shared one.
     */
    public final ChatConnection connection;
    public final ChatEventDispatcher dispatcher;
    /**
     * Foreground session supplying the service Context and the components (chat state, menu
     * manager, session manager) every request uses; it is also handed to each result handler.
     */
    public final ChatForegroundSession context;

    /**
     * Last status seen through onStatusChanged, starting at Ready; getStatus returns it, and it is
     * logged as the previous state before being replaced.
     */
    public ChatStatus state = ChatStatus.Ready;

    public ChatSessionImpl(ChatConnection connection,
                           ChatForegroundSession context,
                           ChatEventDispatcher dispatcher,
                           ChatSessionHolder holder) {
        this.connection = connection;
        this.context = context;
        this.dispatcher = dispatcher;

        // Subscribing here makes this object's onStatusChanged and onSessionEnded run for every
        // broadcast, next to app listeners added later.
        dispatcher.stateListeners.add(this);
        // Both the service connection and the foreground session report their events into the same
        // dispatcher, so app listeners see events from either.
        connection.dispatcher = dispatcher;
        context.listener = dispatcher;
    }

    @Override
    public void onSessionEnded(ChatEndEvent endReason) {
        Analytics.track("CHAT_RESPONSE_SESSION_ENDED", "CHAT_DATA_END_REASON", endReason);
    }

    @Override
    public void onStatusChanged(ChatStatus status) {
        // Tracked before state is overwritten, so a move from Ready to Disconnected logs
        // Disconnected as current and Ready as previous.
        Analytics.track("CHAT_RESPONSE_LIFECYCLE_CHANGE",
            "CHAT_DATA_CURRENT_LIFECYCLE_STATE", status, "CHAT_DATA_PREVIOUS_LIFECYCLE_STATE", state);
        state = status;
        if (status == ChatStatus.Disconnected) {
            ChatConnection serviceConnection = connection;
            Context appContext = context.chatService;
            // unbind and stop the chat service only while it is still bound
            if (ChatConnection.isBound) {
                // isBound is static on ChatConnection, so it is shared by every session; clearing
                // it before unbinding means a second Disconnected skips the unbind and stop.
                ChatConnection.isBound = false;
                appContext.getApplicationContext().unbindService(serviceConnection);
                appContext.stopService(new Intent(appContext, ChatService.class));
            }
        }
    }

    @Override
    public ChatStatus getStatus() {
        return state;
    }

    @Override
    public SessionInfo getSessionInfo() {
        return context.components.chatState.sessionInfo;
    }

    /**
     * Sends the text as a SneakPeekRequest, not a chat message; chat messages go through
     * fetchUser, which filters them first.
     */
    @Override
    public Promise<Void> sendText(String text) {
        SettablePromise<Void> result = new SettablePromise<>();
        ChatSessionState chatState = context.components.chatState;
        SessionInfo sessionInfo = chatState.sessionInfo;
        Promise request;
        // Without session info no request is sent; AppUtils.noSession() supplies the promise, and
        // the same handlers settle the caller's promise from it.
        if (sessionInfo == null) {
            request = AppUtils.noSession();
        } else {
            request = chatState.requestClient.send(
                    new SneakPeekRequest(text, sessionInfo.key, sessionInfo.token),
                    EmptyResponse.class);
        }
        SneakPeekCompleteHandler completeHandler = new SneakPeekCompleteHandler(context, result);
        // The cast requires both branches to yield a SettablePromise; any other Promise type would
        // throw ClassCastException here, in every method that follows this pattern.
        SettablePromise pending = (SettablePromise) request;
        // The complete handler and error handler together settle result once the request finishes,
        // so the caller only ever holds result, not the request promise.
        pending.addCompletionListener(completeHandler);
        pending.addFailureListener(new SneakPeekErrorHandler(context, result));
        return result;
    }

    @Override
    public Promise<Void> setTyping(boolean typing) {
        // Analytics is tracked before any check, so calls that end up sending nothing are counted
        // too.
        if (typing) {
            Analytics.track("CHAT_USER_IS_TYPING");
        } else {
            Analytics.track("CHAT_USER_HAS_FINISHED_TYPING");
        }
        SettablePromise<Void> result = new SettablePromise<>();
        ChatSessionState chatState = context.components.chatState;
        SessionInfo sessionInfo = chatState.sessionInfo;
        Promise request;
        if (sessionInfo == null) {
            request = AppUtils.noSession();
        } else if (typing == chatState.isTyping) {
            // A repeat of the last sent state sends nothing and completes at once; for example,
            // calling setTyping(true) twice sends a single TypingRequest.
            request = SettablePromise.completed();
        } else {
            // The flag is updated before the request goes out and whatever its outcome.
            chatState.isTyping = typing;
            ChatRequest typingRequest;
            if (typing) {
                typingRequest = new TypingRequest(sessionInfo.key, sessionInfo.token);
            } else {
                typingRequest = new NotTypingRequest(sessionInfo.key, sessionInfo.token);
            }
            request = chatState.requestClient.send(typingRequest, EmptyResponse.class);
        }
        TypingCompleteHandler completeHandler = new TypingCompleteHandler(context, result);
        SettablePromise pending = (SettablePromise) request;
        pending.addCompletionListener(completeHandler);
        pending.addFailureListener(new TypingErrorHandler(context, result));
        return result;
    }

    @Override
    public Promise<Void> sendFile(QueueStatus.QueueStatusRequest item) {
        // Values come through the QueueStatusRequest interface; for ChatFooterMenuItem the index
        // is transient and is whatever the caller set.
        int index = item.getIndex();
        String text = item.getText();
        String dialogId = item.getDialogId();
        SettablePromise<Void> result = new SettablePromise<>();
        MenuSelectionManager menuManager = context.components.menuManager;
        Promise request;
        // Menu selections check the menu manager's own session info, not the chat state's, and
        // fail with a RuntimeException instead of using AppUtils.noSession().
        if (menuManager.sessionInfo == null) {
            request = SettablePromise.failed(new RuntimeException("Session does not exist"));
        } else {
            MenuSelectionManager.LOG.logFormatted(1, "Queuing footer menu selection: {}, {}", new Object[]{index, dialogId});
            SessionInfo sessionInfo = menuManager.sessionInfo;
            request = menuManager.requestClient.send(
                    new FooterMenuMessage(index, text, dialogId, sessionInfo.key, sessionInfo.token),
                    EmptyResponse.class);
        }
        FooterMenuCompleteHandler completeHandler = new FooterMenuCompleteHandler(context, result);
        SettablePromise pending = (SettablePromise) request;
        pending.addCompletionListener(completeHandler);
        pending.addFailureListener(new FooterMenuErrorHandler(context, result));
        return result;
    }

    /**
     * Each registration adds to one dispatcher set and returns this so calls can be chained;
     * adding an equal listener again has no effect.
     */
    @Override
    public ChatSession addSettingsListener(StatusListener listener) {
        dispatcher.stateListeners.add(listener);
        return this;
    }

    @Override
    public ChatSession addChatListener(ChatEventListener listener) {
        dispatcher.sessionListeners.add(listener);
        return this;
    }

    @Override
    public ChatSession addAgentListener(ChatAgentListener listener) {
        dispatcher.messageListeners.add(listener);
        return this;
    }

    @Override
    public ChatSession addMessageListener(MessageListener listener) {
        dispatcher.menuListeners.add(listener);
        return this;
    }

    @Override
    public ChatSession addQueueListener(QueueUpdateListener listener) {
        dispatcher.buttonListeners.add(listener);
        return this;
    }

    @Override
    public ChatSession setClient(ChatClient client) {
        dispatcher.chatListeners.add(client);
        return this;
    }

    @Override
    public Promise<Void> addAttachment(AgentInfo.AgentInfoBuilder item) {
        // Read through AgentInfoBuilder; ChatWindowMenuItem supplies its transient index and its
        // Gson-read text.
        int index = item.getIndex();
        String text = item.getText();
        SettablePromise<Void> result = new SettablePromise<>();
        MenuSelectionManager menuManager = context.components.menuManager;
        Promise request;
        if (menuManager.sessionInfo == null) {
            request = SettablePromise.failed(new RuntimeException("Session does not exist"));
        } else {
            MenuSelectionManager.LOG.logFormatted(1, "Queuing window menu selection: {}", new Object[]{index, text});
            SessionInfo sessionInfo = menuManager.sessionInfo;
            request = menuManager.requestClient.send(
                    new MenuMessage(index, text, sessionInfo.key, sessionInfo.token),
                    EmptyResponse.class);
        }
        WindowMenuCompleteHandler completeHandler = new WindowMenuCompleteHandler(context, result);
        SettablePromise pending = (SettablePromise) request;
        pending.addCompletionListener(completeHandler);
        pending.addFailureListener(new WindowMenuErrorHandler(context, result));
        return result;
    }

    /**
     * Sends a window button selection; the item must be a ChatWindowButtonMenuItem, since it is
     * cast directly and any other VisitorInfoBuilder throws ClassCastException.
     */
    @Override
    public Promise<Void> requestEmail(VisitorInfo.VisitorInfoBuilder item) {
        int index = ((ChatWindowButtonMenu.ChatWindowButtonMenuItem) item).index;
        String text = ((ChatWindowButtonMenu.ChatWindowButtonMenuItem) item).getText();
        SettablePromise<Void> result = new SettablePromise<>();
        MenuSelectionManager menuManager = context.components.menuManager;
        Promise request;
        // Same no-session rule as the other menu selections: an immediately failed promise and no
        // request.
        if (menuManager.sessionInfo == null) {
            request = SettablePromise.failed(new RuntimeException("Session does not exist"));
        } else {
            MenuSelectionManager.LOG.logFormatted(1, "Queuing window button selection: {}", new Object[]{index, text});
            SessionInfo sessionInfo = menuManager.sessionInfo;
            request = menuManager.requestClient.send(
                    new ButtonMessage(index, text, sessionInfo.key, sessionInfo.token),
                    EmptyResponse.class);
        }
        WindowButtonCompleteHandler completeHandler = new WindowButtonCompleteHandler(context, result);
        SettablePromise pending = (SettablePromise) request;
        pending.addCompletionListener(completeHandler);
        pending.addFailureListener(new WindowButtonErrorHandler(context, result));
        return result;
    }

    @Override
    public void disconnect() {
        Analytics.track("CHAT_USER_END_SESSION");
        context.components.sessionManager.endSession(ChatEndEvent.EndedByClient);
    }

    /**
     * Sends a chat message: the text is filtered by the sensitive data rules, any triggered rules
     * are reported, and only non-empty filtered text is sent.
     */
    @Override
    public Promise<ChatUser> fetchUser(String text) {
        // filteredText starts as the raw text and each rule's output becomes the next rule's
        // input, so rules apply in list order.
        String filteredText = text;
        Analytics.track("CHAT_USER_SEND_MESSAGE");
        SettablePromise<ChatUser> result = new SettablePromise<>();
        ChatSessionState chatState = context.components.chatState;
        SettablePromise sendResult;
        if (chatState.sessionInfo == null) {
            sendResult = (SettablePromise) AppUtils.noSession();
        } else {
            sendResult = new SettablePromise<>();
            SensitiveDataRules sensitiveDataRules = chatState.history;
            ArrayList<SensitiveDataRule> triggeredRules = new ArrayList<>();
            // apply each rule's patterns in turn and remember the rules that changed the text
            for (SensitiveDataRule rule : sensitiveDataRules.rules) {
                Pattern[] patterns = rule.getPatterns();
                int length = patterns.length;
                // Each rule works on its own copy so the text before and after that rule can be
                // compared.
                String ruleText = filteredText;
                for (int i = 0; i < length; i++) {
                    Matcher matcher = patterns[i].matcher(ruleText);
                    // The action is compared for each pattern; actions other than Replace and
                    // Remove leave the text unchanged.
                    if (rule.getAction().equals("Replace")) {
                        try {
                            // replaceAll reads backslashes and dollar signs in the replacement as
                            // escapes and group references, and throws on a malformed one such as
                            // a dollar sign followed by no group.
                            ruleText = matcher.replaceAll(rule.getReplacement());
                        } catch (Exception e) {
                            // After logging, the fallback doubles backslashes first and then
                            // escapes each dollar sign, so a replacement such as $X becomes \$X
                            // and is inserted as the plain text $X; escaping in the other order
                            // would double the backslash added for the dollar sign. replaceAll
                            // resets the matcher, so reusing it after the failed attempt starts
                            // from the beginning.
                            SensitiveDataRules.LOG.log(4,
                                    String.format("Replacement string is not a valid Regular Expression replacement.\n%s\n%s",
                                    rule, e));
                            // retry with the replacement taken literally
                            ruleText = matcher.replaceAll(rule.getReplacement().replaceAll("\\\\", "\\\\\\\\").replaceAll("\\$", "\\\\\\$"));
                        }
                    } else if (rule.getAction().equals("Remove")) {
                        ruleText = matcher.replaceAll("");
                    }
                }
                // A rule counts as triggered only if its patterns changed the text; for example,
                // with text card 1234 and a Replace rule mapping digits to #, the result card ####
                // differs and the rule is recorded, while a rule that matches nothing is not.
                if (!ruleText.equals(filteredText)) {
                    triggeredRules.add(rule);
                }
                filteredText = ruleText;
            }
            SensitiveDataRule[] appliedRules = triggeredRules.toArray(new SensitiveDataRule[0]);
            // Keeps the original text, the filtered text and the triggered rules together for the
            // checks and the send handler below.
            FilteredMessage message = new FilteredMessage(text, filteredText, appliedRules);
            // Rules are reported only when the final text differs from the original; the report's
            // promise is dropped, so its outcome does not affect the message result.
            if (!text.equals(filteredText)) {
                SensitiveDataRule[] rules = message.triggeredRules;
                SessionInfo sessionInfo = chatState.sessionInfo;
                if (sessionInfo != null) {
                    ArrayList<SensitiveDataRulesRequest.TriggeredRule> triggered = new ArrayList<>();
                    for (SensitiveDataRule rule : rules) {
                        triggered.add(new SensitiveDataRulesRequest.TriggeredRule(rule.getId(), rule.getName()));
                    }
                    SensitiveDataRulesRequest.TriggeredRule[] triggeredArray =
                            triggered.toArray(new SensitiveDataRulesRequest.TriggeredRule[0]);
                    chatState.requestClient.send(
                            new SensitiveDataRulesRequest(sessionInfo.key, sessionInfo.token, triggeredArray),
                            EmptyResponse.class);
                }
            }
            // Text emptied by the rules fails with an error carrying the triggered rules; for
            // example, a message that is only a card number, removed by a Remove rule, is never
            // sent.
            if (message.filteredText.isEmpty() && message.triggeredRules.length > 0) {
                ChatSessionState.logger.log(4,
                        "Chat message is empty as a result of applying Sensitive Data Rules. Message failed to send.");
                sendResult.setError(new ChatMessageResult(message.triggeredRules));
            } else if (message.filteredText.isEmpty()) {
                // Text that was empty to begin with fails with a rule-less error; only length zero
                // counts as empty, so whitespace-only text is still sent.
                ChatSessionState.logger.log(4, "Unable to send an empty chat message.");
                sendResult.setError(new ChatMessageResult());
            } else {
                // Only the filtered text is sent, never the original.
                SessionInfo sessionInfo = chatState.sessionInfo;
                Promise request = chatState.requestClient.send(
                        new ChatMessageRequest(message.filteredText, sessionInfo.key, sessionInfo.token),
                        EmptyResponse.class);
                ChatMessageSendHandler sendHandler = new ChatMessageSendHandler(chatState, sendResult, message);
                SettablePromise pending = (SettablePromise) request;
                pending.addCompletionListener(sendHandler);
                pending.addFailureListener(new ChatMessageFailureHandler(chatState, sendResult));
            }
        }
        // These three handlers bridge sendResult to the returned promise whichever way it was
        // settled: no session, an empty-text error set above, or the network send.
        sendResult.addResultListener(new MessageResultHandler(context, result));
        sendResult.addCompletionListener(new MessageCompleteHandler(context, result));
        sendResult.addFailureListener(new MessageErrorHandler(context, result));
        return result;
    }
}
