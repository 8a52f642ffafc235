/*
 * Visitor-sent chat message, the type Chat.sendMessage hands to its callback. The constructor
 * accepts any sender; only VisitorMessage.from, attached through the empty companion, enforces a
 * VISITOR sender type.
 */
package com.zenrolix.androidsdk.chat

import org.json.JSONObject

class VisitorMessage(
    id: String,
    content: String,
    timestamp: Long,
    senderData: ChatMessage.Sender,
    deliveredAt: String? = null,
    attachment: MessageAttachment? = null,
    metadata: JSONObject? = null,
) : ChatMessage(
    id, content, timestamp, senderData, deliveredAt, attachment, metadata
) {

    companion object;

    override fun toString(): String = "VisitorMessage(" +
        "id='$id', " +
        "content='$content', " +
        "timestamp=$timestamp, " +
        "deliveredAt=$deliveredAt, " +
        "attachment=$attachment, " +
        "metadata=$metadata, " +
        "senderType=$senderType" +
        ")"
}
