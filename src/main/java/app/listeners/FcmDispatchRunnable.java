/*
 * Defers handling of a push message: it keeps the message type and data map and passes both to
 * FcmListenerService.handleMessage on whichever thread runs it.
 */
package app.listeners;

import com.soltator.firebase.FcmListenerService;

import java.util.Map;

public final class FcmDispatchRunnable implements Runnable {
    public final String type;
    public final Map data;

    public FcmDispatchRunnable(String type, Map data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final void run() {
        FcmListenerService.handleMessage(this.type, this.data);
    }
}
