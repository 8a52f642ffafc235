/*
 * Chat event descriptor tying its name to OperatorTypingStatus, so listeners for operator typing
 * updates get payloads of that class.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.chat.Chat;
import com.zenrolix.androidsdk.chat.OperatorTypingStatus;

public class OperatorTypingStatusEvent implements Chat.ChatEvent<OperatorTypingStatus> {
    @Override
    public String getName() {
        return "operator-typing-status";
    }

    @Override
    public Class<OperatorTypingStatus> getType() {
        return OperatorTypingStatus.class;
    }

}
