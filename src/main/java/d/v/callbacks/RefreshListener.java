/*
 * No-argument callbacks for the start and the finish of a refresh; no data is passed.
 */
package d.v.callbacks;

public interface RefreshListener {
    void onRefreshStarted ();
    void onRefreshFinished ();
}
