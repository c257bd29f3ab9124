package app.chat.rendavan;

import app.chat.api.AgentAvailability;
import app.future.Promise;

public class ChatRequestResultCallback implements Promise.ResultListener {

    private final RendaVanSessionController controller;

    public ChatRequestResultCallback(RendaVanSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Promise promise, Object result) {
        // The result must be an AgentAvailability. Any other type throws ClassCastException
        // before the session info is stored.
        AgentAvailability response = (AgentAvailability) result;
        controller.serviceLocator.setSessionId(response.getMessage());
    }
}
