/*
 * Adapts SettablePromise to the Completer interface, so one object is both the pending result and
 * the handle that finishes it. Each method forwards to the SettablePromise implementation and
 * returns this, so calls can be chained.
 */
package d.a.a.b.a.e.dates;

import app.future.Completer;
import app.future.SettablePromise;

public class ResultFuture<T> extends SettablePromise<T> implements Completer<T> {

    @Override
    public Completer complete() {
        super.markCompleted();
        return this;
    }

    @Override
    public Completer fail(Throwable t) {
        super.setError(t);
        return this;
    }

    @Override
    public SettablePromise<T> markCompleted() {
        super.markCompleted();
        return this;
    }

    @Override
    public Completer setResult(Object v) {
        super.setValue((T) v);
        return this;
    }

    @Override
    public SettablePromise<T> setError(Throwable e) {
        super.setError(e);
        return this;
    }

    @Override
    public SettablePromise<T> setValue(T v) {
        super.setValue(v);
        return this;
    }
}
