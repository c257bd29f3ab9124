package app.support;

import android.app.Activity;

/**
 * Holds the chat callback, activity and label that CaseSubmitter needs later.
 */
public final class ChatSessionParams
        implements SupportUtils.SupportMarker {
    public final SupportUtils.ChatCallback chatParams;
    public final Activity activity;
    public final String sessionLabel;

    public ChatSessionParams(SupportUtils.ChatCallback p, Activity a, String s) {
        this.chatParams = p;
        this.activity = a;
        this.sessionLabel = s;
    }
}
