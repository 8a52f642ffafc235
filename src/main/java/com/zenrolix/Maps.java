/*
 * Non-instantiable holder for ObjectMap, a HashMap subclass that adds no members of its own.
 */
package com.zenrolix;

import java.util.HashMap;

/**
 * Map types used by the SDK's collections.
 */
public final class Maps {
    private Maps() {
    }

    /**
     * A hash map: get, put, remove, keySet and containsKey behave as in {@link HashMap}.
     */
    public static class ObjectMap<K, V> extends HashMap<K, V> {
    }
}
