/* Stand-in for the Firebase Realtime Database, which is not served here: a JSON file read from disk. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
