/*
 * Runs LoginUtils.performLogin on its own thread once started, using the user name, password and
 * remember-me flag fixed at construction.
 */
package app.auth.flow;

/**
 * Thread class for Credential Login.
 */
public final class CredentialLoginThread extends Thread {

    public final String userName;
    public final String password;
    public final boolean rememberMe;


    public CredentialLoginThread(String userName, String password, boolean rememberMe) {
        this.userName = userName;
        this.password = password;
        this.rememberMe = rememberMe;
    }

    @Override
    public void run() {
        super.run();
        LoginUtils.performLogin(userName,password,rememberMe);
    }
}
