package com.google.firebase.firestore;

/** Ends a listener of the Firestore replacement (see DocumentReference.addSnapshotListener). */
public interface ListenerRegistration {
    void remove();
}
