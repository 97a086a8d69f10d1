/*
 * Mutable map from PreferenceKey to values that copies byte arrays on the way in and out, so
 * callers never share the stored arrays. mutatedFlag gates setValue: once the flag is true, each
 * write fails through Assert.fail before anything changes. equals and hashCode compare byte arrays
 * by content and ignore entry order, and toMap returns an unmodifiable snapshot.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.MapsKt;

public final class Preferences {
    public final LinkedHashMap entries;
    public final AtomicFlag mutatedFlag;

    public Preferences(LinkedHashMap entries, boolean flag) {
        this.entries = entries;
        this.mutatedFlag = new AtomicFlag(flag);
    }

    public final Map toMap() {
        Set entrySet = this.entries.entrySet();
        entrySet.getClass();
        // Capacity comes from MapsKt.mapCapacity for the entry count and is never below 16. The
        // LinkedHashMap keeps insertion order, and byte arrays are copied so the snapshot and this
        // object stay independent.
        int capacity = MapsKt.mapCapacity(entrySet.size());
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object value = entry.getValue();
            KeyValuePair pair = value instanceof byte[] ? new KeyValuePair(entry.getKey(), Arrays.copyOf((byte[]) value, ((byte[]) value).length)) : new KeyValuePair(entry.getKey(), entry.getValue());
            linkedHashMap.put(pair.first, pair.second);
        }
        Map unmodifiableMap = Collections.unmodifiableMap(linkedHashMap);
        unmodifiableMap.getClass();
        return unmodifiableMap;
    }

    public final void warnIfMutated() {
        if (((AtomicBoolean) this.mutatedFlag.value).get()) {
            Assert.fail("Do mutate preferences once returned to DataStore.");
        }
    }

    public final Object getValue(PreferenceKey key) {
        key.getClass();
        Object value = this.entries.get(key);
        // Byte arrays are returned as copies, so writing into the result leaves the stored value
        // unchanged.
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            value = Arrays.copyOf(bytes, bytes.length);
        }
        return value;
    }

    public final void setValue(PreferenceKey key, Object value) {
        warnIfMutated();
        // A null value clears the key.
        if (value == null) {
            this.entries.remove(key);
        } else if (value instanceof Set) {
            Set unmodifiableSet = Collections.unmodifiableSet(CollectionsUtil.toSet((Set) value));
            unmodifiableSet.getClass();
            this.entries.put(key, unmodifiableSet);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            this.entries.put(key, Arrays.copyOf(bytes, bytes.length));
        } else {
            this.entries.put(key, value);
        }
    }

    @Override
    public final boolean equals(Object other) {
        boolean matches;
        if (other instanceof Preferences) {
            LinkedHashMap otherEntries = ((Preferences) other).entries;
            LinkedHashMap ownEntries = this.entries;
            // The same map instance counts as equal at once. Otherwise the sizes must match, and
            // each of the other's entries must find a non-null value here under the same key.
            // setValue removes a key instead of storing null, so a missing key fails the match.
            // Byte arrays match by content.
            if (otherEntries != ownEntries) {
                if (otherEntries.size() != ownEntries.size()) {
                    return false;
                }
                if (!otherEntries.isEmpty()) {
                    for (Object item : otherEntries.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        Object ownValue = ownEntries.get(entry.getKey());
                        if (ownValue != null) {
                            Object value = entry.getValue();
                            if (value instanceof byte[]) {
                                if (ownValue instanceof byte[]) {
                                    matches = Arrays.equals((byte[]) value, (byte[]) ownValue);
                                } else {
                                    matches = false;
                                }
                            } else {
                                matches = ContextOps.areEqual(value, ownValue);
                            }
                        } else {
                            matches = false;
                        }
                        if (!matches) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Iterator it = this.entries.entrySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            Object value = ((Map.Entry) it.next()).getValue();
            // Summing makes the result independent of entry order, matching equals. Keys are left
            // out of the hash. A map holding only the array {1} hashes to 32, because
            // Arrays.hashCode gives 31 + 1.
            i += value instanceof byte[] ? Arrays.hashCode((byte[]) value) : value.hashCode();
        }
        return i;
    }

    @Override
    public final String toString() {
        return CollectionsUtil.joinToString(this.entries.entrySet(), ",\n", "{\n", "\n}", TextTransforms.ENTRY, 24);
    }

    public Preferences(boolean flag) {
        this(new LinkedHashMap(), flag);
    }
}
