/*
 * Turns server response objects into the public message types. Sender.from copies the sender
 * fields as they are and keeps only the url of the picture. Each message builder fills the same
 * seven constructor slots; chat responses supply messageId, content and timestampMillis, while
 * transcript responses supply id, message and createdAtMillis. The Visitor, Operator and System
 * builders first check the sender type and throw IllegalStateException on a mismatch, while
 * ChatMessage.from accepts any sender type, UNKNOWN included.
 */
package com.zenrolix.androidsdk.chat

import com.zenrolix.ChatMessageResponse
import com.zenrolix.SenderInternal
import com.zenrolix.TranscriptMessageResponse

/**
 * A response with no picture yields a null imageUrl; the sender type is copied without a check, so
 * UNKNOWN is kept.
 */
fun ChatMessage.Sender.Companion.from(senderInternal: SenderInternal): ChatMessage.Sender = ChatMessage.Sender(
    senderType = senderInternal.type,
    href = senderInternal.href,
    id = senderInternal.id,
    name = senderInternal.name,
    imageUrl = senderInternal.picture?.url
)

/**
 * Performs no sender check, so an operator's response still yields a plain ChatMessage rather than
 * an OperatorMessage; isOperator is then the way to tell them apart.
 */
fun ChatMessage.Companion.from(chatMessageResponse: ChatMessageResponse): ChatMessage = ChatMessage(
    id = chatMessageResponse.messageId,
    content = chatMessageResponse.content,
    timestamp = chatMessageResponse.timestampMillis,
    senderData = ChatMessage.Sender.from(chatMessageResponse.sender),
    deliveredAt = chatMessageResponse.deliveredAt,
    attachment = chatMessageResponse.attachment,
    metadata = chatMessageResponse.metadata
)

/**
 * Transcript entries call the text message and the time createdAtMillis; they land in the same
 * content and timestamp slots as live chat responses.
 */
fun ChatMessage.Companion.from(transcriptMessageResponse: TranscriptMessageResponse): ChatMessage = ChatMessage(
    id = transcriptMessageResponse.id,
    content = transcriptMessageResponse.message,
    timestamp = transcriptMessageResponse.createdAtMillis,
    senderData = ChatMessage.Sender.from(transcriptMessageResponse.sender),
    deliveredAt = transcriptMessageResponse.deliveredAt,
    attachment = transcriptMessageResponse.attachment,
    metadata = transcriptMessageResponse.metadata
)

fun VisitorMessage.Companion.from(chatMessageResponse: ChatMessageResponse): VisitorMessage {
    // Runs before any field is copied; for example a response whose sender type is OPERATOR throws
    // IllegalStateException with "Invalid sender type", so callers must choose the builder by
    // sender type or catch.
    check(chatMessageResponse.sender.type == Chat.Participant.VISITOR) { "Invalid sender type" }
    return VisitorMessage(
        id = chatMessageResponse.messageId,
        content = chatMessageResponse.content,
        timestamp = chatMessageResponse.timestampMillis,
        senderData = ChatMessage.Sender.from(chatMessageResponse.sender),
        deliveredAt = chatMessageResponse.deliveredAt,
        attachment = chatMessageResponse.attachment,
        metadata = chatMessageResponse.metadata
    )
}

fun VisitorMessage.Companion.from(transcriptMessageResponse: TranscriptMessageResponse): VisitorMessage {
    // Same guard as the chat-response builder: only a VISITOR sender passes.
    check(transcriptMessageResponse.sender.type == Chat.Participant.VISITOR) { "Invalid sender type" }
    return VisitorMessage(
        id = transcriptMessageResponse.id,
        content = transcriptMessageResponse.message,
        timestamp = transcriptMessageResponse.createdAtMillis,
        senderData = ChatMessage.Sender.from(transcriptMessageResponse.sender),
        deliveredAt = transcriptMessageResponse.deliveredAt,
        attachment = transcriptMessageResponse.attachment,
        metadata = transcriptMessageResponse.metadata
    )
}

fun OperatorMessage.Companion.from(chatMessageResponse: ChatMessageResponse): OperatorMessage {
    // A SYSTEM or UNKNOWN sender fails here just as a VISITOR does.
    check(chatMessageResponse.sender.type == Chat.Participant.OPERATOR) { "Invalid sender type" }
    return OperatorMessage(
        id = chatMessageResponse.messageId,
        content = chatMessageResponse.content,
        timestamp = chatMessageResponse.timestampMillis,
        senderData = ChatMessage.Sender.from(chatMessageResponse.sender),
        deliveredAt = chatMessageResponse.deliveredAt,
        attachment = chatMessageResponse.attachment,
        metadata = chatMessageResponse.metadata
    )
}

fun OperatorMessage.Companion.from(transcriptMessageResponse: TranscriptMessageResponse): OperatorMessage {
    // Only an OPERATOR transcript sender passes; anything else throws before construction.
    check(transcriptMessageResponse.sender.type == Chat.Participant.OPERATOR) { "Invalid sender type" }
    return OperatorMessage(
        id = transcriptMessageResponse.id,
        content = transcriptMessageResponse.message,
        timestamp = transcriptMessageResponse.createdAtMillis,
        senderData = ChatMessage.Sender.from(transcriptMessageResponse.sender),
        deliveredAt = transcriptMessageResponse.deliveredAt,
        attachment = transcriptMessageResponse.attachment,
        metadata = transcriptMessageResponse.metadata
    )
}

fun SystemMessage.Companion.from(chatMessageResponse: ChatMessageResponse): SystemMessage {
    // Only SYSTEM passes; UNKNOWN senders have no typed builder and must go through
    // ChatMessage.from.
    check(chatMessageResponse.sender.type == Chat.Participant.SYSTEM) { "Invalid sender type" }
    return SystemMessage(
        id = chatMessageResponse.messageId,
        content = chatMessageResponse.content,
        timestamp = chatMessageResponse.timestampMillis,
        senderData = ChatMessage.Sender.from(chatMessageResponse.sender),
        deliveredAt = chatMessageResponse.deliveredAt,
        attachment = chatMessageResponse.attachment,
        metadata = chatMessageResponse.metadata
    )
}

fun SystemMessage.Companion.from(transcriptMessageResponse: TranscriptMessageResponse): SystemMessage {
    // Transcript form of the SYSTEM guard; the failure message does not say which type arrived.
    check(transcriptMessageResponse.sender.type == Chat.Participant.SYSTEM) { "Invalid sender type" }
    return SystemMessage(
        id = transcriptMessageResponse.id,
        content = transcriptMessageResponse.message,
        timestamp = transcriptMessageResponse.createdAtMillis,
        senderData = ChatMessage.Sender.from(transcriptMessageResponse.sender),
        deliveredAt = transcriptMessageResponse.deliveredAt,
        attachment = transcriptMessageResponse.attachment,
        metadata = transcriptMessageResponse.metadata
    )
}
