package app.support;

import android.app.Activity;

/**
 * Holds the chat config and activity that ChatInitCallback reads.
 */
public final class ChatTargetParams
        implements SupportUtils.SupportHook {
    public final d.a.a.e.a.h.a_2 chatConfig;
    public final Activity activity;

    public ChatTargetParams(d.a.a.e.a.h.a_2 c, Activity activity1) {
        this.chatConfig = c;
        this.activity = activity1;
    }
}
