package app.sdk.android.service.common.connection.response;

/**
 * The answer of a chat request that carries nothing back.
 */
public class EmptyResponse {
}
