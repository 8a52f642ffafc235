/*
 * Binds the event name "omnicore-chat-message" to the ChatMessage payload type for Glia omnicore
 * events.
 */
package com.zenrolix

import com.zenrolix.androidsdk.Glia
import com.zenrolix.androidsdk.chat.ChatMessage

internal class OmnicoreChatMessageEvent : Glia.OmnicoreEvent<ChatMessage> {
    override fun getName(): String = "omnicore-chat-message"

    override fun getType(): Class<ChatMessage> = ChatMessage::class.java
}
