/*
 * Connection channel that turns the session state machine's events into session listener calls. It
 * registers itself as the machine's listener, forwards each phase change to its Dispatcher, and
 * turns a status timeout into a TimeoutException failure. The Dispatcher fans each call out to
 * every SessionListener in its set. end() drives the machine on by reporting every status and then
 * processing the machine.
 */
package app.sdk.service.common.lib.connection;

import java.util.Set;
import java.util.concurrent.TimeoutException;

import app.chat.ChatSession;
import app.state.machine.StateMachine;
import app.state.machine.StateMachineListener;
import app.util.AppUtils;
import chat.SessionInfo;
import chat.session.SessionPhase;
import chat.session.SessionStatus;

/**
 * The live chat connection's channel: its state machine runs the session through its phases, and
 * its dispatcher tells every registered session listener of the session, its keys, each change of
 * phase and each failure.
 */
public class ChatChannel implements StateMachineListener<SessionPhase, SessionStatus> {
    public final Dispatcher dispatcher = new Dispatcher();
    /** The session's phases, each entered once the statuses it waits for have been reported. */
    public final StateMachine<SessionPhase, SessionStatus> stateMachine =
            new StateMachine.Builder<SessionPhase, SessionStatus>().build(SessionPhase.class, SessionStatus.class);

    public ChatChannel() {
        // Registering in the constructor makes phase changes reach the dispatcher from the first
        // event the machine processes.
        stateMachine.listeners.add(this);
    }

    @Override
    public void onStateChanged(SessionPhase newState, SessionPhase oldState) {
        dispatcher.onStateChanged(newState, oldState);
    }

    @Override
    public void onTimeout(SessionStatus metric) {
        // A timeout becomes a failure for every listener, and the message names the status that
        // was waited for.
        dispatcher.onFailure(new TimeoutException("RendaVan session timed out waiting for " + metric));
    }

    /** Ends the session here: every status counts as reported, so the phases run on to Ended. */
    public void end() {
        for (SessionStatus status : SessionStatus.values()) {
            stateMachine.addEvent(status, true);
        }
        // process() runs once, after every status has been added.
        stateMachine.process();
    }

    public static class Dispatcher implements SessionListener {
        /**
         * Listeners are called in the set's iteration order; a listener that throws ends that
         * dispatch, so the listeners after it are not called.
         */
        public final Set<SessionListener> listeners = AppUtils.newConcurrentSet();

        @Override
        public void setState(ChatSession state) {
            for (SessionListener l : listeners) {
                l.setState(state);
            }
        }

        @Override
        public void setSession(SessionInfo session) {
            for (SessionListener l : listeners) {
                l.setSession(session);
            }
        }

        @Override
        public void onStateChanged(SessionPhase to, SessionPhase from) {
            for (SessionListener l : listeners) {
                l.onStateChanged(to, from);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            for (SessionListener l : listeners) {
                l.onFailure(error);
            }
        }
    }
}
