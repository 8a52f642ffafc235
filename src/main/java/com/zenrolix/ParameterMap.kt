/*
 * Serializable string map with in-place key normalization and lookup by key.
 */
package com.zenrolix

import java.io.Serializable

class ParameterMap(map: Map<String, String>) : Serializable {
    private var values: Map<String, String> = map
        private set

    /**
     * Mutates and returns this map: a.b becomes a_b, and on collision the last key iterated wins.
     */
    fun normalizeKeys(): ParameterMap {
        val map: MutableMap<String, String> = mutableMapOf()
        values.keys.forEach { key ->
            values[key]?.let { value ->
                map[key.replace(".", "_")] = value
            }
        }
        values = map.toMap()
        return this
    }

    fun getValue(key: String): String? =
        values[key]
}
