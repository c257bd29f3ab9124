package app.chat.rendavan;

import app.chat.model.ChatRequestResponse;
import app.future.Promise;

public class ChatRequestResultCallback implements Promise.ResultListener {

    private final RendaVanSessionController controller;

    public ChatRequestResultCallback(RendaVanSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Promise promise, Object result) {
        // The result must be a ChatRequestResponse. Any other type throws ClassCastException
        // before the session info is stored.
        ChatRequestResponse response = (ChatRequestResponse) result;
        controller.serviceLocator.setSessionInfo(response.getSessionInfo());
    }
}
