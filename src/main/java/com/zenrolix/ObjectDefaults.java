/*
 * Returns obj when non-null, otherwise defaultObj, throwing NullPointerException with message
 * "defaultObj" when both are null.
 */
package com.zenrolix;

import java.util.Objects;

abstract public class ObjectDefaults {
    public static Object withDefault(Object obj, Object defaultObj) {
        if (obj != null) return obj;
        return Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
