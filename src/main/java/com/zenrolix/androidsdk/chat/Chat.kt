package com.zenrolix.androidsdk.chat

import com.google.gson.annotations.SerializedName
import com.zenrolix.ChatMessageEvent
import com.zenrolix.Fallback
import com.zenrolix.OperatorTypingStatusEvent
import com.zenrolix.androidsdk.RequestCallback
import java.util.function.Consumer

interface Chat {

    /**
     * Typed event key: a listener registered through on for this event receives values of type T.
     */
    interface ChatEvent<T> {

        val name: String

        val type: Class<T>
    }

    @Suppress("unused")
    object Events {

        /**
         * JvmField makes these static fields, so Java callers can pass Chat.Events.MESSAGE
         * directly to on and off.
         */
        @JvmField
        val MESSAGE = ChatMessageEvent()

        @JvmField
        val OPERATOR_TYPING_STATUS = OperatorTypingStatusEvent()
    }

    /**
     * Sends message payload to the server.
     */
    fun sendMessage(message: String, callback: RequestCallback<VisitorMessage>) =
        sendMessage(SendMessagePayload(message), callback)

    /**
     * Send a new attachment message.
     */
    fun sendMessage(attachment: MessageAttachment, callback: RequestCallback<VisitorMessage>) =
        sendMessage(SendMessagePayload(attachment), callback)

    /**
     * Send a new text message with a provided attachment.
     */
    fun sendMessage(message: String, attachment: MessageAttachment?, callback: RequestCallback<VisitorMessage>) =
        sendMessage(SendMessagePayload(message, attachment), callback)

    /**
     * Sends message payload to the server.
     */
    fun sendMessage(messagePayload: SendMessagePayload, callback: RequestCallback<VisitorMessage>)
    fun getChatTranscript(callback: RequestCallback<Array<ChatMessage>>?)

    /**
     * Sends a service bot response to a Bot message.
     */
    fun sendResponse(cardMessageId: String, text: String, value: String, callback: RequestCallback<CardResponse>?)
    /**
     * Listeners are keyed by event; the single-argument off takes no listener, only the event.
     */
    fun <T> on(event: ChatEvent<T>, listener: Consumer<T>)
    fun <T> off(event: ChatEvent<T>, listener: Consumer<T>)
    fun <T> off(event: ChatEvent<T>)
    fun sendMessagePreview(message: String)

    /**
     * Serialized names are the lowercase wire values; UNKNOWN has no serialized name and is marked
     * with Fallback instead.
     */
    enum class Participant {
        @SerializedName("visitor")
        VISITOR,

        @SerializedName("operator")
        OPERATOR,

        @SerializedName("system")
        SYSTEM,

        @Fallback
        UNKNOWN
    }
}
