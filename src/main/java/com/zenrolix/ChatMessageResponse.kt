/*
 * Holds one chat message as Gson reads it from a JSON object: required id, content, timestamp and
 * sender, plus optional engagement id, target, delivery time, attachment and metadata.
 * toChatMessage turns it into a typed message, choosing the subclass from the sender's participant
 * type. equals, hashCode and toString all cover the same nine serialized fields, so two responses
 * are equal only when every one of them matches.
 */
package com.zenrolix

import com.zenrolix.androidsdk.chat.Chat
import com.zenrolix.androidsdk.chat.ChatMessage
import com.zenrolix.androidsdk.chat.OperatorMessage
import com.zenrolix.androidsdk.chat.SystemMessage
import com.zenrolix.androidsdk.chat.VisitorMessage
import com.zenrolix.androidsdk.chat.from
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class ChatMessageResponse {

    /**
     * Gson fills these lateinit fields by reflection, so reading one that the JSON left out throws
     * UninitializedPropertyAccessException, and that includes reads from equals, hashCode and
     * toString.
     */
    @SerializedName("id")
    lateinit var messageId: String

    @SerializedName("content")
    lateinit var content: String

    @SerializedName("timestamp")
    lateinit var timestamp: String

    @SerializedName("sender")
    lateinit var sender: SenderInternal

    @SerializedName("engagement_id")
    var engagementId: String? = null

    @SerializedName("target")
    var target: Chat.Participant? = null

    @SerializedName("delivered_at")
    var deliveredAt: String? = null

    @SerializedName("attachment")
    var attachment: MessageAttachmentImpl? = null

    @SerializedName("metadata")
    var metadata: JSONObject? = null

    /**
     * Recomputed from the timestamp string on every read, with no caching.
     */
    val timestampMillis get() = DateUtils.toEpochMillis(timestamp)

    /**
     * Any sender type other than VISITOR counts as an agent, so operator, system and unknown
     * senders all give true.
     */
    val isSentByAgent get() = sender.type != Chat.Participant.VISITOR

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMessageResponse) return false

        if (messageId != other.messageId) return false
        if (content != other.content) return false
        if (timestamp != other.timestamp) return false
        if (sender != other.sender) return false
        if (engagementId != other.engagementId) return false
        if (target != other.target) return false
        if (deliveredAt != other.deliveredAt) return false
        if (attachment != other.attachment) return false
        if (metadata != other.metadata) return false

        return true
    }

    /**
     * The when has no else branch, so it must cover every Chat.Participant value, and adding a
     * value there needs a branch here.
     */
    fun toChatMessage(): ChatMessage {
        return when (sender.type) {
            Chat.Participant.VISITOR -> VisitorMessage.from(this)
            Chat.Participant.OPERATOR -> OperatorMessage.from(this)
            Chat.Participant.SYSTEM -> SystemMessage.from(this)
            // An unknown sender is logged and falls back to the base ChatMessage instead of
            // failing.
            Chat.Participant.UNKNOWN -> {
                SdkLogger.debug("ChatMessageResponse", "UNKNOWN type message received")
                ChatMessage.from(this)
            }
        }
    }

    /**
     * Uses the same fields as equals, with 0 for each null optional field, so equal objects always
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + sender.hashCode()
        result = 31 * result + (engagementId?.hashCode() ?: 0)
        result = 31 * result + (target?.hashCode() ?: 0)
        result = 31 * result + (deliveredAt?.hashCode() ?: 0)
        result = 31 * result + (attachment?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChatMessageResponse(messageId=$messageId, content=$content, timestamp=$timestamp, sender=$sender, engagementId=$engagementId, target=$target, deliveredAt=$deliveredAt, attachment=$attachment, metadata=$metadata)"
    }
}
