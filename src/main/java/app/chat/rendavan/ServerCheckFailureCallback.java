/*
 * When the server-check promise fails, hands the error to the controller's end-session handler
 * through addFailureListener. It then puts the state machine straight back into its initial state
 * and processes it.
 */
package app.chat.rendavan;

import app.future.Promise;
import app.state.machine.StateMachine;

public class ServerCheckFailureCallback implements Promise.FailureListener {

    private final RendaVanSessionController controller;

    public ServerCheckFailureCallback(RendaVanSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(Promise<?> result, Throwable error) {
        controller.endSessionHandler.addFailureListener(error);
        StateMachine stateMachine = controller.stateMachine;
        stateMachine.currentState = stateMachine.initialState;
        stateMachine.process();
    }
}
