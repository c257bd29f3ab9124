/*
 * Delayed callback for a metric whose timeout elapsed before it completed: unless the shared
 * context is already finished, it logs, calls every listener's onTimeout, removes all other
 * pending callbacks on the context handler and marks the context finished, so one timeout ends the
 * run.
 */
package app.state.machine;

import java.util.Iterator;

public class MetricTimeoutTask implements Runnable {

    public final StateMachineContext context;
    public final StateMachine machine;
    public final Enum metric;

    public MetricTimeoutTask(final StateMachineContext context, final StateMachine machine, final Enum metric) {
        this.context = context;
        this.machine = machine;
        this.metric = metric;
    }

    @Override
    public void run() {
        if (this.context.finished) {
            return;
        }

        if (this.machine.completedMetrics.contains(this.metric)) {
            return;
        }

        // The metric must implement TimeoutProvider or this cast throws.
        this.context.logger.logFormatted(2, "Metric {} timed out after {} ms", new Object[]{this.metric.name(), ((TimeoutProvider)this.metric).getTimeout()});

        for (final Iterator iterator = this.machine.listeners.iterator(); iterator.hasNext(); ) {
            ((StateMachineListener) iterator.next()).onTimeout(this.metric);
        }

        this.context.handler.removeCallbacksAndMessages(null);
        this.context.finished = true;
    }
}
