package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A transaction of the Firestore replacement: updates are kept and applied on commit. */
public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    private final Map<String, Map<String, Object>> updates = new LinkedHashMap<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /**
     * Firestore throws when a transaction reads after writing, but this stub does not check that
     * order, and its reads see only committed data.
     */
    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return firestore.read(documentRef.path);
    }

    public Transaction update(DocumentReference documentRef, String field, Object value) {
        if (!updates.containsKey(documentRef.path)) {
            updates.put(documentRef.path, new HashMap<>());
        }
        updates.get(documentRef.path).put(field, value);
        return this;
    }

    void commit() throws FirebaseFirestoreException {
        for (String path : updates.keySet()) {
            if (!firestore.read(path).exists()) {
                throw new FirebaseFirestoreException("No document to update: " + path);
            }
        }
        for (Map.Entry<String, Map<String, Object>> update : updates.entrySet()) {
            Map<String, Object> fields = firestore.read(update.getKey()).fields;
            fields.putAll(update.getValue());
            firestore.write(update.getKey(), fields);
        }
    }
}
