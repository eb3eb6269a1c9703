package com.google.firebase.firestore;

/** A failure of the Firestore replacement. */
public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
