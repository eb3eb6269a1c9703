package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database: the app only takes a reference and never uses it. */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference();
    }
}
