package com.google.firebase.firestore;

import java.util.Map;

/** A document's fields as read from the Firestore replacement; null fields: no such document. */
public class DocumentSnapshot {

    final Map<String, Object> fields;

    DocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public Long getLong(String field) {
        Object value = fields == null ? null : fields.get(field);
        return value == null ? null : ((Number) value).longValue();
    }
}
