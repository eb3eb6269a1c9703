package com.google.firebase.firestore;

/** Hears a document of the Firestore replacement (see DocumentReference.addSnapshotListener). */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
