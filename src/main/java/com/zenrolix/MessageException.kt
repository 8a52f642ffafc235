/*
 * Exception type carrying only a text message and no cause.
 */
package com.zenrolix

class MessageException(message: String) : Exception(message)
