/*
 * Pairs an operator card message with the visitor message sent in response to it and returns both
 * through the CardResponse interface; both are fixed at construction.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.chat.CardResponse;
import com.zenrolix.androidsdk.chat.OperatorMessage;
import com.zenrolix.androidsdk.chat.VisitorMessage;

public class CardResponseImpl implements CardResponse {
    private final VisitorMessage visitorMessage;
    private final OperatorMessage operatorMessage;

    public CardResponseImpl(VisitorMessage visitorMessage, OperatorMessage operatorMessage) {
        this.visitorMessage = visitorMessage;
        this.operatorMessage = operatorMessage;
    }

    @Override
    public OperatorMessage getCardMessage() {
        return operatorMessage;
    }

    @Override
    public VisitorMessage getVisitorResponseMessage() {
        return visitorMessage;
    }
}
