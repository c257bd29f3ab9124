package app.listeners;

import com.soltator.firebase.FcmListenerService;

import java.util.Map;

/**
 * Defers an FCM message so it is handled later on whatever thread runs this.
 */
public final class FcmDispatchRunnable implements Runnable {
    public final String type;
    public final Map data;

    public FcmDispatchRunnable(String str, Map map) {
        this.type = str;
        this.data = map;
    }

    @Override
    public final void run() {
        FcmListenerService.handleMessage(this.type, this.data);
    }
}
