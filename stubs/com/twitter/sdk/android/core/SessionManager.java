/*
 * Stand-in for the Twitter Kit sign-in SDK (com.twitter.sdk.android), which no registry serves.
 * Sign-in is not rebuilt here: authorizing always fails, and there is no session unless one is set.
 */
package com.twitter.sdk.android.core;

public class SessionManager<T extends Session> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        this.activeSession = session;
    }

    public void clearActiveSession() {
        this.activeSession = null;
    }
}
