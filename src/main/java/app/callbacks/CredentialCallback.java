package app.callbacks;

/**
 * Told of the outcome of a request for the saved sign-in credentials.
 */
public interface CredentialCallback {
}
