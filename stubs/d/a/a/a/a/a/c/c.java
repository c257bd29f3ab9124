/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: what follows the pre-chat form: once it is sent, the chat feed
 * opens, the app's chat session (app.chat.session.ChatSession) binds the chat service through
 * ChatServiceConnector, and the chat counts as started; else the chat is dropped and its activities no longer
 * tracked. The answer goes on to the session result. Written from the callers in app.support
 * (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.c;

import android.content.Intent;

import com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity;

import app.future.Promise;
import app.future.SettablePromise;

public class c implements Promise.ResultListener<Boolean> {
    public final e a;
    public final SettablePromise<Boolean> b;

    public c(e session, SettablePromise<Boolean> result) {
        this.a = session;
        this.b = result;
    }

    @Override
    public void onResult(Promise<?> promise, Boolean sent) {
        if (sent) {
            d.a.a.a.b.n.i.c.f = true;
            // The app's chat session binds the chat service with the chat's configuration.
            app.chat.session.ChatSession.SessionBuilder s = new app.chat.session.ChatSession.SessionBuilder();
            s.context = a.a;
            s.configuration = new app.chat.ChatContext(a.b.a, new chat.foreground.ChatConnection());
            s.settings = new app.chat.ui.ChatSettings(a.b.a);
            s.activityTracker = new app.relay.ActivityRelay(a.q);
            s.transcriptConfig = new app.chat.state.TranscriptHolder();
            s.chatState = new app.chat.state.ChatState();
            s.uiConfig = new chat.prechat.screen.ScreenCache.CacheConfig();
            s.messageStore = new app.avatar.ChatEventDispatcher();
            s.avatarStore = new app.avatar.AvatarCache(a.a);
            s.notifier = a.q;
            s.viewModelConfig = new app.chat.viewmodel.ViewModelConfig();
            s.stateReporter = new app.relay.StateReporter();
            s.avatarStoreBuilder = new app.chat.controller.FeedController.Builder();
            a.s = new app.chat.session.ChatSession(s, null);
            a.s.chatHandle = new app.chat.handle.ChatHandle(new app.chat.handle.ChatHandle.Builder());
            app.chat.session.ChatSession.instance = new java.lang.ref.WeakReference<>(a.s);
            // The session tracks the feed it closes when the chat ends (added after the tracker's
            // call that got here, which iterates its listener sets).
            app.chat.session.ChatSession session = a.s;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                a.q.createdListeners.add(session);
                a.q.destroyedListeners.add(session);
            });
            new app.chat.session.ChatServiceConnector(a.s, new SettablePromise<Boolean>()).onResult(null, Boolean.TRUE);
            Intent intent = new Intent(a.a, ChatFeedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            a.a.startActivity(intent);
        } else {
            a.h.a.n();
            a.q.unregister();
            if (e.r != null && e.r.get() == a) {
                e.r = null;
            }
        }
        b.setValue(sent).markCompleted();
    }
}
