/* Stand-in for the Firebase Realtime Database, which is not served here: a JSON file read from disk. */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    /** The node's value as String, Integer, Long, Boolean or Double; null where it is absent. */
    public <T> T getValue(Class<T> valueType) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (valueType == Integer.class) {
                return valueType.cast(number.intValue());
            }
            if (valueType == Long.class) {
                return valueType.cast(number.longValue());
            }
            if (valueType == Double.class) {
                return valueType.cast(number.doubleValue());
            }
        }
        return value == null ? null : valueType.cast(value);
    }
}
