package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;

/** Stand-in for the Firebase realtime database's snapshot: the value at a path when it was read. */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** A String, number or boolean, a Map of children, or null where there is nothing. */
    public Object getValue() {
        return value;
    }

    /** Maps a node onto a bean through the setters named after its keys. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof Map)) {
            return type.cast(value);
        }
        try {
            T bean = type.getConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(entry.getKey());
                String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                        String text = String.valueOf(entry.getValue());
                        // Only setters taking int or String are filled, whereas Firebase's mapper
                        // also sets public fields and converts other types.
                        method.invoke(bean, method.getParameterTypes()[0] == int.class ? Integer.valueOf(text) : text);
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map the value onto " + type.getName(), e);
        }
    }

    public boolean exists() {
        return value != null;
    }
}
