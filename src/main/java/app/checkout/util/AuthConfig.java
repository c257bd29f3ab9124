/*
 * Passes the token to Credentials, for which CheckoutUtils.formatName builds a "Bearer" header
 * value.
 */
package app.checkout.util;

/**
 * The OAuth settings of the help center: the access token its requests carry.
 */
public class AuthConfig extends Credentials {
    public AuthConfig(String token) {
        super(token);
    }
}
