/*
 * Runtime exception that requires a non-null message and exposes it as message.
 */
package com.zenrolix

class UncheckedMessageException(override val message: String) : RuntimeException(message)
