/*
 * Builds one list of reflective field handles per message class, caches it, and uses it to freeze
 * list fields or to merge one message into another. schemaFor creates a Schema on the first
 * request for a class and returns the same one afterwards. A Schema walks the class and its
 * superclasses up to, but not including, LiteMessage, and keeps each field that is neither static
 * nor final.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** One schema per message class, made from the class's own fields. */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    private final ConcurrentHashMap<Class<?>, Schema> schemas = new ConcurrentHashMap<>();

    public Schema schemaFor(Class<?> messageClass) {
        // computeIfAbsent on the concurrent map builds one Schema per class even when several
        // threads ask at once, and later calls get the cached one.
        return schemas.computeIfAbsent(messageClass, Schema::new);
    }

    public static final class Schema {
        private final List<Field> fields = new ArrayList<>();

        Schema(Class<?> messageClass) {
            // The walk stops at LiteMessage, or at the top of the hierarchy when the class does
            // not extend it.
            for (Class<?> c = messageClass; c != null && c != LiteMessage.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Static fields belong to no single message, so every kept field is a
                    // non-final per-instance field that the get and set calls below read and
                    // write.
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        // This lets the later get and set calls reach private fields.
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
        }

        /** Freezes the message's list fields. */
        public void makeImmutable(Object message) {
            try {
                for (Field field : fields) {
                    if (field.get(message) instanceof List) {
                        // The field is replaced by a read-only view of the same list, so later
                        // writes through the field throw.
                        field.set(message, Collections.unmodifiableList((List) field.get(message)));
                    }
                }
            } catch (IllegalAccessException e) {
                // Reflection failures are rethrown as an unchecked IllegalStateException.
                throw new IllegalStateException(e);
            }
        }

        /** Copies the fields that other has set into message; lists are appended. */
        public void mergeFrom(Object message, Object other) {
            try {
                for (Field field : fields) {
                    Object value = field.get(other);
                    if (value instanceof List) {
                        // Lists are concatenated with message's items first. For example, message
                        // [a] and other [b, c] give a new list [a, b, c]; if message holds a
                        // non-list value, that value is dropped.
                        List merged = new ArrayList((List) value);
                        if (field.get(message) instanceof List) {
                            merged.addAll(0, (List) field.get(message));
                        }
                        field.set(message, merged);
                    } else if (value != null && !value.equals(field.get(message))
                            && !(value instanceof Number && ((Number) value).doubleValue() == 0)
                            && !Boolean.FALSE.equals(value)) {
                        // A scalar is copied only when other's value is non-null, differs, and is
                        // neither a numeric zero nor false. So an int 0 or false in other leaves
                        // message unchanged, and defaults never overwrite set values.
                        field.set(message, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
