/*
 * Links an operator's card message to the visitor message sent in reply to it.
 */
package com.zenrolix.androidsdk.chat;

/**
 * The card message answered and the visitor message that answered it.
 */
public interface CardResponse {

    OperatorMessage getCardMessage();

    VisitorMessage getVisitorResponseMessage();
}
