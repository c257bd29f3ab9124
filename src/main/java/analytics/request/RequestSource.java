package analytics.request;

import app.future.Promise;

/**
 * Interface for exposing the state of an outstanding request.
 */
public interface RequestSource<T> {

    /**
     * Source of results for the current request.
     * @return resulting notification system for incoming data or errors on the current request
     */
    Promise<T> getSource();

}
