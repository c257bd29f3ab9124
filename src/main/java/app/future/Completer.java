/*
 * Write side of a promise: push results, then complete it or fail it.
 */
package app.future;

public interface Completer<T> {
    Completer<T> setResult(T result);
    Completer<T> complete();
    
    Completer<T> fail(Throwable t);
}
