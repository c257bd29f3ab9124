/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: what follows the pre-chat form: once it is sent, the chat feed
 * opens and the chat counts as started; else the chat is dropped and its activities no longer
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
