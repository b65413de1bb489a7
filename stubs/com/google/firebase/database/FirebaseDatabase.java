/* Stand-in for the Firebase Realtime Database, which is not served here: a JSON file read from disk. */
package com.google.firebase.database;

/**
 * The database is the JSON file that the system property firebase.database.file names
 * (stubs/firebase-database.json by default, relative to the working directory).
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("firebase.database.file", "stubs/firebase-database.json"), path);
    }
}
