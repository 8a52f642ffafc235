/*
 * Carries an outgoing message's text, optional attachment and id. The init check throws
 * IllegalStateException when the content is blank and the attachment is null, on every constructor
 * path. The secondary constructors generate a random UUID id; copy reuses the existing id, and
 * equality compares all three fields.
 */
package com.zenrolix.androidsdk.chat

import java.util.UUID

class SendMessagePayload(
    val content: String,
    val attachment: MessageAttachment?,
    val messageId: String
) {

    init {
        // For example content "  " with no attachment throws, while empty content with an
        // attachment passes.
        check(content.isNotBlank() || attachment != null) {
            "Ensure that both the `content` and `attachment` are not empty or null at the same time."
        }
    }

    /**
     * Constructor with message and an optional attachment object; a random message id is generated
     */
    @JvmOverloads
    constructor(content: String, attachment: MessageAttachment? = null) : this(
        content,
        attachment,
        UUID.randomUUID().toString()
    )

    /**
     * Constructor with the attachment only
     */
    constructor(attachment: MessageAttachment) : this(
        when (attachment) {
            is SingleChoiceAttachment -> attachment.selectedOptionText ?: "option"
            else -> "option"
        },
        attachment
    )

    // The copy keeps the original message id
    fun copy(content: String = this.content, attachment: MessageAttachment? = this.attachment): SendMessagePayload =
        SendMessagePayload(content, attachment, messageId)

    /**
     * Two payloads with the same text built by the generated-id constructors differ, because their
     * random ids differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SendMessagePayload
        if (content != other.content) return false
        if (attachment != other.attachment) return false
        if (messageId != other.messageId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + (attachment?.hashCode() ?: 0)
        result = 31 * result + messageId.hashCode()
        return result
    }

    override fun toString(): String =
        "SendMessagePayload(content='$content', attachment=$attachment, messageId='$messageId')"
}
