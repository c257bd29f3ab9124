/*
 * Builds a chat client when the chat pre-form calls back with a ChatConfiguration, and sends the
 * case fallback to the case form. onChatConfig wraps the configuration in a UI config, then gives
 * every client-builder slot that is still null a default, building nested builders for the
 * notification and transfer pieces along the way. Several defaults read slots filled earlier (the
 * activity, the UI config, g and k), so the order of the blocks matters. The finished client is
 * stored in a promise, and a ChatInitializer for the same activity is attached to it.
 */
package app.support;

import app.chat.ChatConfiguration;
import app.future.SettablePromise;
import app.lifecycle.ActivityTracker;
import app.util.Arguments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.NotificationCompat;

import com.salesforce.android.chat.ui.R;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Holds no state, so ChatClickListener creates a new one on each click and hands it to
 * openChatForm as the ChatCallback.
 */
public final class ChatSetupHandler implements SupportUtils.ChatCallback {
    public ChatSetupHandler() {
    }

    @Override
    public void onChatConfig(ChatConfiguration chatConfig, Activity activity) {
        // The UI config is built from the given configuration with flag b set to false, and only
        // after the null check below.
        d.a.a.a.a.e.b uiConfigBuilder = new d.a.a.a.a.e.b();
        uiConfigBuilder.a = chatConfig;
        uiConfigBuilder.b = false;
        Pattern pattern = Arguments.pattern;
        // Throws NullPointerException with this message when chatConfig is null, before any client
        // part is created.
        Objects.requireNonNull(chatConfig, "Please provide a ChatConfiguration instance.");
        d.a.a.a.a.e uiConfig = new d.a.a.a.a.e(uiConfigBuilder, null);
        // Each if-null block below fills a slot only when it is unset, so a value assigned earlier
        // is kept.
        d.a.a.a.a.a.c.e.b clientBuilder = new d.a.a.a.a.a.c.e.b();
        SettablePromise clientPromise = new SettablePromise<>();
        // The activity is set first because slot f's default, the notification piece and the
        // transfer piece all read clientBuilder.a as their context.
        clientBuilder.a = activity;
        clientBuilder.c = uiConfig;
        Objects.requireNonNull(activity);
        Objects.requireNonNull(clientBuilder.c);
        if (clientBuilder.d == null) {
            clientBuilder.d = new d.a.a.f.a.g.e.a.f();
        }
        if (clientBuilder.b == null) {
            // The core object receives the ChatConfiguration read back from the UI config, plus a
            // fresh set of core dependencies.
            ChatConfiguration config = clientBuilder.c.a;
            d.a.a.a.b.n.c.b.b_2 coreBuilder = new d.a.a.a.b.n.c.b.b_2();
            d.a.a.f.a.g.e.a.f factory = new d.a.a.f.a.g.e.a.f();
            d.a.a.a.b.n.i.a_2 coreHelper = new d.a.a.a.b.n.i.a_2();
            d.a.a.a.b.n.i.c coreDependencies = new d.a.a.a.b.n.i.c(coreBuilder, factory, coreHelper, null);
            clientBuilder.b = new d.a.a.a.b.g(config, coreDependencies);
        }
        if (clientBuilder.e == null) {
            clientBuilder.e = new d.a.a.a.a.a.m.b();
        }
        if (clientBuilder.f == null) {
            clientBuilder.f = new d.a.a.a.a.a.m.a_2(clientBuilder.a);
        }
        // Slot g must be filled before h, whose nested builder requires it, and before the
        // notification block, which copies it.
        if (clientBuilder.g == null) {
            clientBuilder.g = new d.a.a.a.a.a.g.d_2();
        }
        if (clientBuilder.h == null) {
            d.a.a.a.a.a.g.e.b storeBuilder = new d.a.a.a.a.a.g.e.b();
            Objects.requireNonNull(storeBuilder.a = clientBuilder.g);
            clientBuilder.h = new d.a.a.a.a.a.g.e(storeBuilder, null);
        }
        if (clientBuilder.i == null) {
            clientBuilder.i = new d.a.a.a.a.a.l.c.b();
        }
        if (clientBuilder.j == null) {
            clientBuilder.j = new d.a.a.a.a.a.o.d_2.b();
        }
        // Slot k must be filled before p and m, which are both derived from it. If this block
        // moved below them, p's factory would get null and the notification block's check would
        // throw.
        if (clientBuilder.k == null) {
            clientBuilder.k = new ActivityTracker();
        }
        if (clientBuilder.l == null) {
            clientBuilder.l = new d.a.a.a.a.a.h.a_2.b();
        }
        if (clientBuilder.o == null) {
            clientBuilder.o = new d.a.a.a.a.a.k.e.b();
        }
        if (clientBuilder.p == null) {
            clientBuilder.p = d.a.a.f.a.g.e.a.b.c(clientBuilder.k);
        }
        // Notification piece: a nested builder takes the activity as its context along with slots
        // g and k, then fills its own null slots in the same way.
        if (clientBuilder.m == null) {
            Objects.requireNonNull(clientBuilder.c);
            d.a.a.a.a.a.j.a_2.b notificationBuilder = new d.a.a.a.a.a.j.a_2.b();
            notificationBuilder.c = clientBuilder.g;
            notificationBuilder.d = clientBuilder.k;
            // Assigns and checks the context in one step, because every later default in this
            // block reads it.
            Objects.requireNonNull(notificationBuilder.b = clientBuilder.a);
            Objects.requireNonNull(notificationBuilder.c);
            Objects.requireNonNull(notificationBuilder.d);
            if (notificationBuilder.e == null) {
                notificationBuilder.e = d.a.a.f.a.g.e.a.b.c(notificationBuilder.d);
            }
            if (notificationBuilder.f == null) {
                // The channel id and name come from the chat UI library's string resources.
                String channelId = notificationBuilder.b.getString(R.string.chat_message_notification_channel_id);
                String channelName = notificationBuilder.b.getString(R.string.chat_message_notification_channel_name);
                notificationBuilder.f = new d.a.a.f.a.g.e.a.h.e(channelId, channelName, 4);
            }
            if (notificationBuilder.g == null) {
                Context context = notificationBuilder.b;
                notificationBuilder.g = new d.a.a.f.a.g.e.a.h.f(context);
            }
            if (notificationBuilder.h == null) {
                d.a.a.f.a.g.e.a.h.b channel = notificationBuilder.f;
                String id;
                // When a channel object is present its id is reused, so the compat builder below
                // posts to that same channel.
                if (channel != null) {
                    id = channel.getId();
                } else {
                    id = null;
                }
                Context context = notificationBuilder.b;
                // Android 8+ needs a channel, so fall back to the default one
                String channelId = id == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "miscellaneous" : id;
                NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, channelId);
                notificationBuilder.h = new d.a.a.f.a.g.e.a.h.d_2(compatBuilder);
            }
            if (notificationBuilder.i == null) {
                // The agent avatar drawable is preferred, and the chat service icon is loaded only
                // when the avatar cannot be.
                Drawable avatar = AppCompatResources.getDrawable(notificationBuilder.b, R.drawable.salesforce_agent_avatar);
                if (avatar == null) {
                    avatar = AppCompatResources.getDrawable(notificationBuilder.b, R.drawable.salesforce_chat_service_icon);
                }
                // Draws the drawable across the whole canvas to rasterise it at its intrinsic size
                // into an ARGB_8888 bitmap, which is kept in slot i.
                Bitmap bitmap = Bitmap.createBitmap(avatar.getIntrinsicWidth(), avatar.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                avatar.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                avatar.draw(canvas);
                notificationBuilder.i = bitmap;
            }
            if (notificationBuilder.j == null) {
                // The notification's tap target is this app's own launch intent, looked up through
                // the package manager by package name.
                Intent launchIntentForPackage = notificationBuilder.b.getPackageManager()
                        .getLaunchIntentForPackage(notificationBuilder.b.getPackageName());
                d.a.a.f.a.g.e.a.f intentFactory = notificationBuilder.a;
                Context context = notificationBuilder.b;
                // Throws if slot a was never set. The flags below add FLAG_IMMUTABLE only from API
                // 23 (M), because that constant does not exist on earlier levels.
                Objects.requireNonNull(intentFactory);
                // Request code 0 with FLAG_UPDATE_CURRENT means later calls reuse and update the
                // same PendingIntent. FLAG_IMMUTABLE is required by Android 12.
                notificationBuilder.j = PendingIntent.getActivity(context, 0, launchIntentForPackage,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The notification piece is built from the whole nested builder and stored in the
            // client's slot m.
            clientBuilder.m = new d.a.a.a.a.a.j.a_2(notificationBuilder, null);
        }
        // Transfer piece: it uses the activity as context, and its nested slots are filled in the
        // order b, c, d, e because c and e both read b and e also reads c.
        if (clientBuilder.n == null) {
            d.a.a.a.a.a.d.d_2.b transferBuilder = new d.a.a.a.a.a.d.d_2.b();
            transferBuilder.a = clientBuilder.a;
            Objects.requireNonNull(clientBuilder.c);
            // Because f is set to null here, the value wrapped into sourceBuilder.g below is
            // always null.
            transferBuilder.f = null;
            Objects.requireNonNull(transferBuilder.a);
            if (transferBuilder.b == null) {
                transferBuilder.b = new d.a.a.a.a.a.d.c();
            }
            if (transferBuilder.c == null) {
                d.a.a.a.a.a.d.m_2.a_2 loaderBuilder = new d.a.a.a.a.a.d.m_2.a_2();
                Context context = loaderBuilder.a = transferBuilder.a;
                loaderBuilder.b = transferBuilder.b;
                Objects.requireNonNull(context);
                Objects.requireNonNull(loaderBuilder.b);
                if (loaderBuilder.c == null) {
                    // Work runs on a cached thread pool, which creates threads on demand and
                    // reuses idle ones. The pool's ThreadFactory comes from the call in the
                    // argument.
                    loaderBuilder.c = new d.a.a.f.a.g.i.d_2(Executors.newCachedThreadPool(d.a.a.f.a.g.i.e.a()));
                }
                transferBuilder.c = new d.a.a.a.a.a.d.m_2(loaderBuilder, null);
            }
            if (transferBuilder.d == null) {
                d.a.a.a.a.a.d.h_2.b sourceBuilder = new d.a.a.a.a.a.d.h_2.b();
                Context context = sourceBuilder.a = transferBuilder.a;
                String value = transferBuilder.f;
                sourceBuilder.g = new d.a.a.f.a.g.c.c<>(value);
                Objects.requireNonNull(context);
                if (sourceBuilder.b == null) {
                    d.a.a.a.a.a.d.b.b_2 converterBuilder = new d.a.a.a.a.a.d.b.b_2();
                    if (converterBuilder.a == null) {
                        converterBuilder.a = new d.a.a.a.a.a.d.b.c();
                    }
                    sourceBuilder.b = new d.a.a.a.a.a.d.b(converterBuilder, null);
                }
                if (sourceBuilder.c_3 == null) {
                    // The content resolver is taken from the activity context assigned a few lines
                    // above.
                    sourceBuilder.c_3 = sourceBuilder.a.getContentResolver();
                }
                if (sourceBuilder.d_5 == null) {
                    sourceBuilder.d_5 = new d.a.a.f.a.g.e.a.d_2();
                }
                if (sourceBuilder.e == null) {
                    sourceBuilder.e = new d.a.a.f.a.g.e.a.e();
                }
                if (sourceBuilder.f == null) {
                    sourceBuilder.f = new d.a.a.a.a.a.d.a_2();
                }
                transferBuilder.d = new d.a.a.a.a.a.d.h_2(sourceBuilder, null);
            }
            if (transferBuilder.e == null) {
                d.a.a.a.a.a.d.q_2.b queueBuilder = new d.a.a.a.a.a.d.q_2.b();
                queueBuilder.b = transferBuilder.b;
                // Assigns and checks in one step: slot c must already be built, and slot b is the
                // same object the loader received.
                Objects.requireNonNull(queueBuilder.a = transferBuilder.c);
                Objects.requireNonNull(queueBuilder.b);
                transferBuilder.e = new d.a.a.a.a.a.d.q_2(queueBuilder, null);
            }
            clientBuilder.n = new d.a.a.a.a.a.d.d_2(transferBuilder, null);
        }
        // Each of the last two slots requires the UI config and is created with a null argument.
        if (clientBuilder.q == null) {
            Objects.requireNonNull(clientBuilder.c);
            clientBuilder.q = new d.a.a.a.a.a.f.g(null);
        }
        if (clientBuilder.r == null) {
            Objects.requireNonNull(clientBuilder.c);
            clientBuilder.r = new d.a.a.a.a.a.f.f(null);
        }
        // The promise is settled with the finished client before the ChatInitializer listener for
        // this activity is attached.
        clientPromise.setValue(new d.a.a.a.a.a.c.e(clientBuilder, null));
        clientPromise.addResultListener(new ChatInitializer(activity));
    }

    /**
     * Case fallback: opens the case form for the given order with no cart id.
     */
    @Override
    public void onCaseOrder(String orderId, Activity activity) {
        SupportUtils.openCaseForm(orderId, activity, null);
    }
}
