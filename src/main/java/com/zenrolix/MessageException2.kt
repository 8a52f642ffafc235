package com.zenrolix

/**
 * Overrides message as non-null, so callers never need a null check.
 */
class MessageException2(override val message: String) : RuntimeException(message)
