/*
 * When the server-check promise completes, adds ServerSwitchChecked to the controller's state
 * machine and processes it. It reads nothing from the promise, so the event is added whatever
 * result the promise holds.
 */
package app.chat.rendavan;

import app.chat.session.state.SessionEvent;
import app.chat.session.state.SessionState;
import app.future.Promise;
import app.state.machine.StateMachine;

public class ServerCheckSuccessCallback implements Promise.CompletionListener {

    private final RendaVanSessionController controller;

    public ServerCheckSuccessCallback(RendaVanSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(Promise<?> result) {
        StateMachine<SessionState, SessionEvent> stateMachine = controller.stateMachine;
        stateMachine.addEvent(SessionEvent.ServerSwitchChecked, true);
        stateMachine.process();
    }
}
