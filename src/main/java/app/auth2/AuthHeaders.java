/*
 * A shared static header map; OAuthRequests puts the Bearer Authorization entry into it after each
 * successful token request.
 */
package app.auth2;

import java.util.HashMap;
import java.util.Map;

public abstract class AuthHeaders {

    public static final Map<String, String> headers = new HashMap<>();

}
