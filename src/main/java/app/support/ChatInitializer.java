/*
 * Finishes starting a chat session once its promise resolves, using the activity given at
 * construction. Unless the static check at the top holds, it clears the activity holder of any
 * session still held in the shared weak reference. It then stores the new session there, registers
 * it with its activity tracker and builds its h from the session's parts, pointed at the activity.
 * A pre-chat step follows: an empty pre-chat field list completes at once, otherwise the pre-chat
 * screen is opened. A d.a.a.a.a.a.c.c listener then receives the session and a new promise when
 * that step resolves.
 */
package app.support;

import app.future.Promise;
import app.future.SettablePromise;
import app.lifecycle.ActivityTracker;
import app.lifecycle.EmptyActivityHolder;
import app.util.Arguments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.salesforce.android.chat.ui.internal.prechat.PreChatActivity;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.regex.Pattern;

public final class ChatInitializer
        implements Promise.ResultListener<Object> {
    public final Activity context;

    public ChatInitializer(Activity context) {
        this.context = context;
    }

    @Override
    public final void onResult(Promise<?> source, Object chatSession) {
        Activity activity = this.context;
        // Any other result type fails here with a ClassCastException, and a null result fails with
        // a NullPointerException on the next line.
        d.a.a.a.a.a.c.e session = (d.a.a.a.a.a.c.e) chatSession;
        Objects.requireNonNull(session);
        // When this holds, a failed promise is built and the method ends without touching the
        // session.
        if (Boolean.valueOf(d.a.a.a.b.n.i.c.f)) {
            SettablePromise.failed(new IllegalStateException("Only one Chat instance may exist at a time."));
        } else {
            // Tear down the previously active session, if any
            WeakReference<d.a.a.a.a.a.c.e> previousRef = d.a.a.a.a.a.c.e.r;
            d.a.a.a.a.a.c.e previous;
            // The reference may be unset or its session already collected; either way there is
            // nothing to detach.
            if (previousRef != null) {
                previous = previousRef.get();
            } else {
                previous = null;
            }
            if (previous != null) {
                d.a.a.a.a.a.h.a_2 previousEngine = previous.h;
                previousEngine.a.n();
                // Clearing c drops the previous session's activity holder; a new holder is set for
                // the new session further down.
                previousEngine.c = null;
            }
            // Stored weakly, so this static slot does not keep the session alive on its own.
            d.a.a.a.a.a.c.e.r = new WeakReference<>(session);
            session.n.e();
            ActivityTracker tracker = session.q;
            // The session listens for both creation and destruction events on its tracker.
            tracker.createdListeners.add(session);
            tracker.destroyedListeners.add(session);
            session.q.register(session.a);
            d.a.a.a.a.a.h.a_2.b engineBuilder = new d.a.a.a.a.a.h.a_2.b();
            engineBuilder.a = session;
            engineBuilder.b = session.c;
            engineBuilder.d = session.q;
            d.a.a.a.a.a.o.d_2.b presenterBuilder = session.p;
            presenterBuilder.a = session.o;
            // The four default factories are used only when none were set, so an earlier setting
            // is kept.
            if (presenterBuilder.b == null) {
                presenterBuilder.b = new d.a.a.a.a.a.o.c[]{new d.a.a.a.a.a.h.c.a_2.b(), new d.a.a.a.a.a.h.c.e.b(),
                        new d.a.a.a.a.a.h.c.b.b_2(), new d.a.a.a.a.a.h.c.d_2.b()};
            }
            d.a.a.a.a.a.o.c[] factories = presenterBuilder.b;
            Pattern pattern = Arguments.pattern;
            Objects.requireNonNull(factories);
            engineBuilder.e = new d.a.a.a.a.a.o.d_2(presenterBuilder, null);
            engineBuilder.f = session.k;
            engineBuilder.g = session.c.b;
            // Builder fields a, b, d, e and f must be non-null before the build, else a
            // NullPointerException is thrown; c gets a default below and g is not checked.
            Objects.requireNonNull(engineBuilder.a);
            Objects.requireNonNull(engineBuilder.b);
            Objects.requireNonNull(engineBuilder.d);
            Objects.requireNonNull(engineBuilder.e);
            Objects.requireNonNull(engineBuilder.f);
            if (engineBuilder.c == null) {
                engineBuilder.c = new d.a.a.f.a.f.a.d.j_2.a_2();
            }
            session.h = new d.a.a.a.a.a.h.a_2(engineBuilder, null);
            // The tracker gets the activity before h does, and h's holder c is replaced here with
            // one wrapping the same activity.
            session.q.setActivity(activity);
            d.a.a.a.a.a.h.a_2 engine = session.h;
            Objects.requireNonNull(engine);
            engine.c = new EmptyActivityHolder<>(activity);
            engine.a.d(activity);
            session.k.b(1);
            Objects.requireNonNull(session.c);
            SettablePromise preChatResult;
            if (Boolean.valueOf(session.c.a.preChatFields.isEmpty())) {
                preChatResult = SettablePromise.completedWith(Boolean.TRUE);
            } else {
                // Show the pre-chat form unless it is already pending
                d.a.a.a.a.a.k.e preChat = session.m;
                preChatResult = preChat.g;
                // A pending pre-chat promise is reused, so a second call does not open the
                // pre-chat screen again.
                if (preChatResult == null) {
                    // The promise is stored before the activity starts, so later calls see it as
                    // pending.
                    preChat.g = new SettablePromise<>();
                    ActivityTracker preChatTracker = preChat.h;
                    preChatTracker.createdListeners.add(preChat);
                    preChatTracker.destroyedListeners.add(preChat);
                    Context appContext = preChat.b;
                    Objects.requireNonNull(preChat.c);
                    Intent intent = new Intent(appContext, PreChatActivity.class);
                    // NEW_TASK is required because the activity is started from a plain Context
                    // rather than from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    preChat.b.startActivity(intent);
                    preChatResult = preChat.g;
                }
            }
            SettablePromise sessionResult = new SettablePromise<>();
            preChatResult.addResultListener(new d.a.a.a.a.a.c.c(session, sessionResult));
        }
    }
}
