/*
 * Uses the simple class name as the log tag, or the full name for anonymous classes.
 */
package com.zenrolix

internal fun Any.getLogTag(): String {
    return if (this.javaClass.isAnonymousClass) this.javaClass.name else this.javaClass.simpleName
}
