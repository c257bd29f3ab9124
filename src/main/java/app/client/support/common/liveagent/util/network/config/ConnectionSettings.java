package app.client.support.common.liveagent.util.network.config;

/**
 * Settings of the connection to the live chat logging service.
 */
public class ConnectionSettings {
}
