/*
 * Carries the chat callback, activity and label that CaseSubmitter reads back after casting its
 * marker to this type; all three are fixed at construction.
 */
package app.support;

import android.app.Activity;

public final class ChatSessionParams
        implements SupportUtils.SupportMarker {
    public final SupportUtils.ChatCallback chatParams;
    public final Activity activity;
    public final String sessionLabel;

    public ChatSessionParams(SupportUtils.ChatCallback chatParams, Activity activity, String sessionLabel) {
        this.chatParams = chatParams;
        this.activity = activity;
        this.sessionLabel = sessionLabel;
    }
}
