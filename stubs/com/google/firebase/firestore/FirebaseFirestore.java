package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for Cloud Firestore, a database server that can't be had here: one in-memory store
 * per process, of documents of fields kept under their "collection/document" paths. Listeners and
 * task callbacks run on the main thread.
 */
public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Runs the function and applies its updates as one step; a failure applies none of them. */
    public synchronized <T> Task<T> runTransaction(Transaction.Function<T> function) {
        Transaction transaction = new Transaction(this);
        try {
            T result = function.apply(transaction);
            transaction.commit();
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    synchronized DocumentSnapshot read(String path) {
        Map<String, Object> fields = documents.get(path);
        return new DocumentSnapshot(fields == null ? null : new HashMap<>(fields));
    }

    synchronized void write(String path, Map<String, Object> fields) {
        documents.put(path, new HashMap<>(fields));
        DocumentSnapshot snapshot = read(path);
        List<EventListener<DocumentSnapshot>> documentListeners = listeners.get(path);
        if (documentListeners != null) {
            for (EventListener<DocumentSnapshot> listener : documentListeners) {
                deliver(listener, snapshot);
            }
        }
    }

    synchronized ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        if (!listeners.containsKey(path)) {
            listeners.put(path, new ArrayList<>());
        }
        listeners.get(path).add(listener);
        deliver(listener, read(path));
        return () -> {
            synchronized (this) {
                listeners.get(path).remove(listener);
            }
        };
    }

    private void deliver(EventListener<DocumentSnapshot> listener, DocumentSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(snapshot, null));
    }
}
