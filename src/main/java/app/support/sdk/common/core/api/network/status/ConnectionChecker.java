package app.support.sdk.common.core.api.network.status;

/**
 * Tells whether the device can reach the network now.
 */
public interface ConnectionChecker {
    boolean isConnected();
}
