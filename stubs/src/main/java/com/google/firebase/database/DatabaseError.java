/* Stand-in for the Firebase Realtime Database's DatabaseError: why a listener was cancelled. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        // A RuntimeException here; Firebase gives a DatabaseException.
        return new RuntimeException(message);
    }
}
