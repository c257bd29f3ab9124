// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves:
// holds the signed-in session, which stays empty here since sign-in is not available.
package com.twitter.sdk.android.core;

public class SessionManager<T extends Session> {

    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
