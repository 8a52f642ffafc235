/*
 * Pairs the chat event name "chat-message" with ChatMessage as its payload type for the
 * Chat.ChatEvent contract.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.chat.Chat;
import com.zenrolix.androidsdk.chat.ChatMessage;

public class ChatMessageEvent implements Chat.ChatEvent<ChatMessage> {
    @Override
    public String getName() {
        return "chat-message";
    }

    @Override
    public Class<ChatMessage> getType() {
        return ChatMessage.class;
    }
}
