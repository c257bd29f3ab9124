package analytics.net;

/**
 * Simple interface for examining connectivity.  Provides a callback for determining if in a request
 * should proceed with the network or fail faster to the cache alternative.
 */
public interface ConnectivityChecker {

    /**
     * Use the connectivity status to determine if the network fetch should be bypassed.
     * @return true if online and an internet connection is available.
     */
    boolean isConnected();

}
