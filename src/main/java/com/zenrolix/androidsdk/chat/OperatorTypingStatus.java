/*
 * A single-method interface, so a typing flag can be given as a lambda.
 */
package com.zenrolix.androidsdk.chat;

/**
 * Whether the operator is typing.
 */
@FunctionalInterface
public interface OperatorTypingStatus {

    boolean isTyping();
}
