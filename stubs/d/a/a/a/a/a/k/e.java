/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the pre-chat form: g is the pending answer, true once the
 * visitor sends the form from the pre-chat screen, false when the screen closes unsent. Written
 * from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.k;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.android.chat.ui.internal.prechat.PreChatActivity;

import app.future.SettablePromise;
import app.lifecycle.ActivityTracker;

public class e implements ActivityTracker.ActivityCreatedListener, ActivityTracker.ActivityDestroyedListener {
    public final Context b;
    public final d.a.a.a.a.e c;
    public SettablePromise<Boolean> g;
    public final ActivityTracker h;

    public e(b builder, Object unused) {
        this.b = builder.a.getApplicationContext();
        this.c = builder.b;
        this.h = builder.c;
    }

    @Override
    public void onCreated(Activity activity) {
        if (activity instanceof PreChatActivity) {
            ((PreChatActivity) activity).b = c.a.preChatFields;
        }
    }

    @Override
    public void onDestroyed(Activity activity) {
        if (activity instanceof PreChatActivity && g != null) {
            SettablePromise<Boolean> answer = g;
            g = null;
            // The tracker iterates its listener sets while it calls them: they are left after the call.
            new Handler(Looper.getMainLooper()).post(() -> {
                h.createdListeners.remove(this);
                h.destroyedListeners.remove(this);
            });
            answer.setValue(((PreChatActivity) activity).a).markCompleted();
        }
    }

    public static class b {
        public Context a;
        public d.a.a.a.a.e b;
        public ActivityTracker c;
    }
}
