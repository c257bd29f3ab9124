/*
 * Promise listener that turns an agent availability result into a call on the stored ChatCallback.
 * Depending on the status, it either starts chat setup with the stored configuration or opens the
 * case form for the stored order id, and both use the stored activity.
 */
package app.support;

import app.chat.api.AgentAvailability;
import app.chat.ChatConfiguration;
import app.future.Promise;

import android.app.Activity;

public final class OrderStatusCallback implements Promise.ResultListener<Object> {
    public final SupportUtils.ChatCallback callback;
    public final ChatConfiguration chatConfig;
    public final Activity activity;
    public final String orderId;

    public OrderStatusCallback(SupportUtils.ChatCallback callback, ChatConfiguration chatConfig, Activity activity, String orderId) {
        this.callback = callback;
        this.chatConfig = chatConfig;
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public final void onResult(Promise<?> promise, Object result) {
        // Status ordinal 1 opens the chat, 0 and 2 fall back to the case form
        switch (((AgentAvailability) result).getStatus().ordinal()) {
            // Routing depends on the declaration order of the status enum, so reordering its
            // constants changes the outcome. Any ordinal above 2 matches no case and nothing
            // happens.
            case 0:
                callback.onCaseOrder(orderId, activity);
                break;
            case 1:
                callback.onChatConfig(chatConfig, activity);
                break;
            case 2:
                callback.onCaseOrder(orderId, activity);
                break;
        }
    }
}
