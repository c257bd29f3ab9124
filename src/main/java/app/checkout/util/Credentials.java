/*
 * Holds what a request is authorised with: the one-argument constructor sets only the token, the
 * two-argument one only username and password, and the rest stay null.
 */
package app.checkout.util;

/**
 * What a request is authorised with: an OAuth token, or else a user name and password.
 */
public class Credentials {
    public String token;
    public String username;
    public String password;

    public Credentials(String token) {
        this.token = token;
    }

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
