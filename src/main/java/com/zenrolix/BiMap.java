/*
 * Keeps a many-to-many association in two MultiValueMap indexes, one from keys to values and one
 * from values to keys, so lookups can start from either side. put writes to both indexes.
 * putAllKeys links one value to many keys, and removeValue drops a value from both sides.
 */
package com.zenrolix;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class BiMap<TKey, TValue> {
    MultiValueMap<TKey, TValue> keyToValue = new MultiValueMap<>();
    MultiValueMap<TValue, TKey> valueToKey = new MultiValueMap<>();

    public synchronized void put(TKey key, TValue value) {
        keyToValue.put(key, value);
        valueToKey.put(value, key);
    }

    private void putReversed(TValue value, TKey key) {
        put(key, value);
    }

    private void removeReversed(TValue value, TKey key) {
        keyToValue.remove(key, value);
    }

    public synchronized void putAllKeys(Iterable<? extends TKey> keys, TValue value) {
        keys.forEach(key -> putReversed(value, key));
    }

    public synchronized Collection<TValue> getValues(TKey key) {
        return keyToValue.get(key);
    }

    /**
     * Clears the value's reverse entry first, then removes the value from each key's forward
     * entry. The keys are walked over a copied set, so these removals do not change the set being
     * iterated.
     */
    public synchronized void removeValue(TValue value) {
        valueToKey.removeAll(value);
        copyKeys().forEach(key -> removeReversed(value, key));
    }

    public boolean containsKey(TKey key) {
        if (key == null) {
            return false;
        }

        return keyToValue.containsKey(key);
    }

    public Set<TKey> keySet() {
        return keyToValue.keySet();
    }

    public boolean isEmpty() {
        return keyToValue.isEmpty() && valueToKey.isEmpty();
    }

    public Set<TKey> copyKeys() {
        return new HashSet<>(keySet());
    }

    @Override
    public synchronized String toString() {
        return BiMap.class.getSimpleName() + " [keyToValue=" + keyToValue + ", valueToKey=" + valueToKey + "]";
    }
}
