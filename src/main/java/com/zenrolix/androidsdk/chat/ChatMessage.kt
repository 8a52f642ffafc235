/*
 * Holds one received chat message and the Sender record it came with; sender, senderType and
 * isOperator all derive from that record's type. Empty companions on both classes exist so
 * MessageExtensions can attach from() factories.
 */
package com.zenrolix.androidsdk.chat

import com.zenrolix.SdkLogger
import com.zenrolix.getLogTag
import org.json.JSONObject

open class ChatMessage(
    val id: String,
    val content: String,
    val timestamp: Long,
    internal val senderData: Sender,
    val deliveredAt: String? = null,
    val attachment: MessageAttachment? = null,
    val metadata: JSONObject? = null,
) {

    /**
     * Returns the same value as senderType but writes a debug log line on every read.
     */
    val sender: Chat.Participant
        get() {
            SdkLogger.debug(getLogTag(), "ChatMessage sender get()")
            return senderType
        }

    val senderType: Chat.Participant
        get() = senderData.senderType

    /**
     * Also logs on every read; true only for OPERATOR, so VISITOR, SYSTEM and UNKNOWN give false.
     */
    val isOperator: Boolean
        get() {
            SdkLogger.debug(getLogTag(), "ChatMessage isOperator get()")
            return senderType == Chat.Participant.OPERATOR
        }

    companion object;

    /**
     * Shows only the sender's type, not its href, id, name or image url.
     */
    override fun toString(): String =
        "ChatMessage(" +
            "id='$id', " +
            "content='$content', " +
            "timestamp=$timestamp, " +
            "deliveredAt=$deliveredAt, " +
            "attachment=$attachment, " +
            "metadata=$metadata, " +
            "senderType=$senderType" +
            ")"

    data class Sender(val senderType: Chat.Participant,
                      val href: String? = null,
                      val id: String? = null,
                      val name: String? = null,
                      val imageUrl: String? = null,) {
        companion object
    }
}
