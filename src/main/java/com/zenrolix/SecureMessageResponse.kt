/*
 * Gson model of a reply with a message id and text, convertible into a chat message attributed to
 * the visitor.
 */
package com.zenrolix

import com.zenrolix.androidsdk.chat.Chat
import com.zenrolix.androidsdk.chat.ChatMessage
import com.zenrolix.androidsdk.chat.VisitorMessage
import com.google.gson.annotations.SerializedName

/**
 * @suppress
 */
class SecureMessageResponse {

    @SerializedName("id")
    private var id: String? = null

    @SerializedName("message")
    private var message: String? = null

    /**
     * Missing fields become empty strings, and the timestamp is the time of conversion, not of
     * receipt.
     */
    fun toVisitorMessage(): VisitorMessage = VisitorMessage(
        id.orEmpty(),
        message.orEmpty(),
        System.currentTimeMillis(),
        ChatMessage.Sender(Chat.Participant.VISITOR)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecureMessageResponse) return false
        if (id != other.id) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so an unfilled response still
        // hashes without error.
        var result = id.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "SecureMessageResponse(messageId=$id, message=$message)"
    }
}
