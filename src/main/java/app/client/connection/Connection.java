package app.client.connection;

/**
 * The connection that a rich menu's choices go out on.
 */
public interface Connection {
}
