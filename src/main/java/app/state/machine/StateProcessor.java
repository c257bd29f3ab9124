/*
 * Takes one state from the StateStack, makes it the machine's current state and rearms metric
 * timeouts; the last declared state cancels all callbacks and finishes the run, while any other
 * state posts a MetricTimeoutTask for each of its metrics with a positive timeout. Listeners are
 * then told of the change.
 */
package app.state.machine;

import java.util.Iterator;

public class StateProcessor implements Runnable {

    public final StateStack stack;
    public final StateMachine machine;

    public StateProcessor(final StateStack stack, final StateMachine machine) {
        this.stack = stack;
        this.machine = machine;
    }

    @Override
    public void run() {

        if (this.stack.states.isEmpty()) {
            this.stack.logger.log(4, "State queue is empty.");
            return;
        }

        // pop removes from the head, so the state pushed last is processed first.
        final Enum state = (Enum) this.stack.states.pop();

        this.stack.logger.logFormatted(2, "Processing state {}", new Object[]{state.name()});

        final Enum previousState = this.machine.currentState;

        this.machine.currentState = state;

        // The final state is found by position: the last entry of machine.states.
        if (state == this.machine.states[this.machine.states.length - 1]) {
            // Final state reached: cancel pending timeouts and stop the state handler
            this.machine.context.handler.removeCallbacksAndMessages(null);
            this.machine.context.finished = true;
            this.machine.stack.handler.removeCallbacksAndMessages(null);

        } else {
            // Clearing first leaves only the new state's timeouts pending, so a metric from the
            // previous state cannot fire after the transition.
            this.machine.context.handler.removeCallbacksAndMessages(null);

            for (final Enum metric : ((StateProvider)state).getStates()) {
                // Null, zero or negative timeouts mean no deadline; for example 0 is skipped and
                // 5000 posts a task due in 5000 ms.
                if (((TimeoutProvider)metric).getTimeout() == null || ((TimeoutProvider)metric).getTimeout() <= 0) {
                    continue;
                }

                this.machine.context.logger.logFormatted(2, "Starting timeout for metric: {} on state: {}",
                        new Object[]{metric.name(), state.name()});

                this.machine.context.handler.postDelayed(new MetricTimeoutTask(this.machine.context, this.machine, metric),
                        ((TimeoutProvider)metric).getTimeout());
            }
        }

        for (final Iterator iterator = this.machine.listeners.iterator(); iterator.hasNext(); ) {
            ((StateMachineListener) iterator.next()).onStateChanged(state, previousState);
        }
    }
}
