/** Stand-in for a Firebase Realtime Database snapshot over a parsed org.json value. */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object jsonValue) {
        this.value = jsonValue;
    }

    /** Array elements in order, or object values in key order; JSON nulls are skipped. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    children.add(new DataSnapshot(array.opt(i)));
                }
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Keys sort as plain strings here, so "10" comes before "2"; Firebase puts
            // integer-like keys first in numeric order.
            TreeSet<String> keys = new TreeSet<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            for (String key : keys) {
                if (!object.isNull(key)) {
                    children.add(new DataSnapshot(object.opt(key)));
                }
            }
        }
        return children;
    }

    /** A new T whose public String fields are set from the same-named keys. */
    public <T> T getValue(Class<T> type) {
        try {
            T result = type.getDeclaredConstructor().newInstance();
            JSONObject object = (JSONObject) value;
            // Only public String fields are filled; Firebase also maps other field types and bean
            // setters.
            for (Field field : type.getFields()) {
                if (field.getType() == String.class && object.has(field.getName()) && !object.isNull(field.getName())) {
                    field.set(result, object.getString(field.getName()));
                }
            }
            return result;
        } catch (ReflectiveOperationException | JSONException | ClassCastException e) {
            throw new DatabaseException("Cannot convert to " + type.getName(), e);
        }
    }
}
