package app.sdk.service.common.lib.connection.retry;

/**
 * Where the chat's session handlers find the connection's retry policy; the handlers only hold it.
 */
public class RetryRegistry {
}
