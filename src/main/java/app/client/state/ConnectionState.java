/*
 * Three connection states, from Disconnected through Connecting to Connected.
 */
package app.client.state;

/**
 * The states of the chat connection.
 */
public enum ConnectionState {
    Disconnected, Connecting, Connected
}
