/*
 * Drives an enum of states forward as metrics are reported. send and addEvent update the shared
 * completedMetrics set, and process walks from the current (or initial) state past every non-final
 * state whose metrics are all in that set. When the walk lands on a different state, that state is
 * pushed on the StateStack and a StateProcessor is posted to the stack's handler, so state work
 * runs on the handler's thread rather than the caller's. Builder supplies a main-looper handler
 * and a logger that the context and the stack share.
 */
package app.state.machine;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.logging.Logger;

/**
 * Runs through the states of an enum in order. Each state names the metrics (events) it waits
 * for; once all of them have been reported, the machine moves on to the next state. A metric
 * with a timeout that passes first ends the run (see MetricTimeoutTask). The last state is the
 * final one.
 */
public class StateMachine<S extends Enum<S> & StateProvider<M>, M extends Enum<M> & TimeoutProvider> {

    /**
     * All constants of the state enum in declaration order; process indexes this array by ordinal,
     * so the order of the enum is the order of the run.
     */
    public final S[] states;
    public final StateMachineContext<S, M> context;
    public final StateStack<S, M> stack;
    public final Set<StateMachineListener<S, M>> listeners = new CopyOnWriteArraySet<>();
    /**
     * Wrapped with Collections.synchronizedSet, so each add, remove and containsAll call on it
     * holds the set's lock.
     */
    public final Set<M> completedMetrics = Collections.synchronizedSet(new HashSet<M>());
    public S initialState;
    public S currentState;

    public StateMachine(Class<S> stateClass, StateMachineContext<S, M> context, StateStack<S, M> stack) {
        this.states = stateClass.getEnumConstants();
        this.context = context;
        this.stack = stack;
        // An enum with no constants throws ArrayIndexOutOfBoundsException here.
        this.initialState = states[0];
    }

    /**
     * Builds a machine whose states and timeouts run on the main thread.
     */
    public static class Builder<S extends Enum<S> & StateProvider<M>, M extends Enum<M> & TimeoutProvider> {
        public Handler handler;
        public Logger logger;

        public StateMachine<S, M> build(Class<S> stateClass, Class<M> metricClass) {
            Handler h = handler != null ? handler : new Handler(Looper.getMainLooper());
            Logger l = logger != null ? logger : new Logger(stateClass.getSimpleName(), "StateMachine");
            return new StateMachine<>(stateClass, new StateMachineContext<S, M>(h, l), new StateStack<S, M>(h, l));
        }
    }

    /**
     * Records that a metric happened (completed) or no longer holds.
     */
    public StateMachine<S, M> addEvent(M metric, boolean completed) {
        if (completed) {
            completedMetrics.add(metric);
        } else {
            completedMetrics.remove(metric);
        }
        return this;
    }

    public void send(M metric, boolean completed) {
        addEvent(metric, completed);
        process();
    }

    /** Runs the machine on from its current state (from the first one if it has none yet). */
    public void start() {
        // context.finished is reset before processing, so the run goes on even after the context
        // has been marked finished.
        context.finished = false;
        process();
    }

    /**
     * Moves to the first state, from the current one on, whose metrics have not all happened,
     * and processes it.
     */
    public void process() {
        S state = currentState != null ? currentState : initialState;
        // Example: states A waiting for m1, B waiting for m2 and C last. With only m1 done, the
        // walk moves from A to B and stops because m2 is missing. With m1 and m2 done, it reaches
        // C, and the ordinal test keeps it from ever going past the last state. A state with no
        // metrics is always passed.
        while (state.ordinal() < states.length - 1
                && completedMetrics.containsAll(Arrays.asList(state.getStates()))) {
            state = states[state.ordinal() + 1];
        }
        // Nothing is posted when the walk ends on the state that is already current, so sends that
        // complete nothing new don't reprocess it.
        if (state != currentState) {
            stack.states.push(state);
            stack.handler.post(new StateProcessor(stack, this));
        }
    }

    /**
     * Leaves the current state for the given one, whether or not its metrics have happened.
     */
    public void moveTo(S state) {
        // Unlike process, this pushes and posts even when the state is the current one, and it
        // never looks at completedMetrics.
        stack.states.push(state);
        stack.handler.post(new StateProcessor(stack, this));
    }
}
