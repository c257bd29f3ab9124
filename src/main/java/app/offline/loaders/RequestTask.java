/*
 * Runs one request-driven task and exposes its outcome through a single SettablePromise returned
 * by getSource. The start method checks the request's flags. With flagA, it calls the subclass's
 * createTask and forwards that promise's value, error and completion through ConditionalListener.
 * With only flagB, it hooks a ResultListener to an already completed promise instead. With neither
 * flag set, start does nothing and the result promise is not settled.
 */
package app.offline.loaders;

import d.a.a.b.a.e.listviews.ListViewRepository;
import app.cache.cases.ComponentSpec;
import d.a.a.b.a.model.impl.Measured;
import app.future.Promise;
import app.future.SettablePromise;
import analytics.request.RequestSource;

public abstract class RequestTask<S extends Measured, T> implements RequestSource<T> {

    /**
     * Created once per task; every listener writes into this same promise.
     */
    public final SettablePromise<T> result = new SettablePromise();

    public final S request;
    public final ComponentSpec params;
    public final ListViewRepository context;

    public RequestTask(S request, ComponentSpec params, ListViewRepository context) {
        this.request = request;
        this.params = params;
        this.context = context;
    }

    @Override
    public Promise<T> getSource() {
        return this.result;
    }

    public RequestSource start() {
        // flagA takes precedence, so with both flags set createTask runs and flagB is consulted
        // only later, at completion.
        if(this.request.flagA)
        {
            Promise pendingRequest = this.createTask(this.params, this.request);

            pendingRequest.addListeners(new ConditionalListener());
        }
        else if(this.request.flagB)
        {
            SettablePromise completed = SettablePromise.completed();
            ResultListener listener = new ResultListener();
            completed.addResultListener(listener);
            completed.addFailureListener(listener);
            completed.addCompletionListener(listener);
        }

        return this;
    }

    /**
     * Subclasses build the actual work from params and request and return its promise.
     */
    public abstract Promise<T> createTask(ComponentSpec params, S request);

    /**
     * Forwards value, error and completion one to one into the result promise.
     */
    public class ResultListener implements Promise.ResultListener<T>, Promise.FailureListener, Promise.CompletionListener
    {
        @Override
        public void onComplete(Promise<?> promise) {

            RequestTask.this.result.markCompleted();
        }

        @Override
        public void onResult(Promise<?> promise, T result) {

            RequestTask.this.result.setValue(result);
        }

        @Override
        public void onFailure(Promise<?> promise, Throwable error) {

            RequestTask.this.result.setError(error);
        }
    }

    public class ConditionalListener implements Promise.ResultListener<T>, Promise.FailureListener, Promise.CompletionListener
    {
        @Override
        public void onComplete(Promise<?> promise) {

            // with flagB set, completion is forwarded through a second, already completed promise
            if(RequestTask.this.request.flagB)
            {
                SettablePromise completed = SettablePromise.completed();
                ResultListener listener = new ResultListener();
                completed.addResultListener(listener);
                completed.addFailureListener(listener);
                completed.addCompletionListener(listener);
            }
            else
            {
                // Without flagB, the result is completed directly once the created task finishes.
                RequestTask.this.result.markCompleted();
            }
        }

        @Override
        public void onResult(Promise<?> promise, T result) {

            RequestTask.this.result.setValue(result);
        }

        @Override
        public void onFailure(Promise<?> promise, Throwable error) {

            RequestTask.this.result.setError(error);
        }
    }
}
