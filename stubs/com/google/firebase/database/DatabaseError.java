// Stand-in for the Firebase Realtime Database's DatabaseError (see FirebaseDatabase).
package com.google.firebase.database;

/**
 * Unlike Firebase's DatabaseError, the constructor here is public, and there is no getDetails or
 * fromCode.
 */
public class DatabaseError {

    private final int code;
    private final String message;

    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }

    public static class DatabaseException extends RuntimeException {
        public DatabaseException(String message) {
            super(message);
        }
    }
}
