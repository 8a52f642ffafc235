/*
 * Singleton Kotlin helper that turns a Java Optional into a nullable value.
 */
package com.zenrolix

import java.util.Optional

object Optionals {
    /**
     * An empty Optional gives null.
     */
    fun <T> toNullable(optional: Optional<T>): T? = optional.orElse(null)
}
