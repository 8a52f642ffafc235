/*
 * Gson-mapped model of one transcript message. It is turned into a ChatMessage subtype chosen by
 * the sender's participant type.
 */
package com.zenrolix

import com.zenrolix.SdkLogger as Logger
import com.zenrolix.androidsdk.chat.Chat
import com.zenrolix.androidsdk.chat.ChatMessage
import com.zenrolix.androidsdk.chat.OperatorMessage
import com.zenrolix.androidsdk.chat.SystemMessage
import com.zenrolix.androidsdk.chat.VisitorMessage
import com.zenrolix.androidsdk.chat.from
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class TranscriptMessageResponse {
  /**
   * Reading any lateinit field that the JSON left unset throws
   * UninitializedPropertyAccessException.
   */
  @SerializedName("id")
  lateinit var id: String
    private set

  @SerializedName("message")
  lateinit var message: String
    private set

  /**
   * created_at is kept as the raw string and is only parsed by createdAtMillis.
   */
  @SerializedName("created_at")
  private lateinit var createdAt: String

  @SerializedName("sender")
  lateinit var sender: SenderInternal
    private set

  @SerializedName("target")
  private lateinit var target: Chat.Participant

  @SerializedName("type")
  private lateinit var type: String

  @SerializedName("delivered_at")
  var deliveredAt: String? = null
    private set

  @SerializedName("attachment")
  var attachment: MessageAttachmentImpl? = null
    private set

  @SerializedName("metadata")
  var metadata: JSONObject? = null
    private set

  /**
   * This is recomputed through DateUtils on every read and is not cached.
   */
  val createdAtMillis get() = DateUtils.toEpochMillis(createdAt)

  /**
   * The when covers all four Participant values. UNKNOWN senders fall back to a generic
   * ChatMessage after a debug log, so conversion does not fail on them.
   */
  fun toChatMessage(): ChatMessage = when (sender.type) {
    Chat.Participant.VISITOR -> VisitorMessage.from(this)
    Chat.Participant.OPERATOR -> OperatorMessage.from(this)
    Chat.Participant.SYSTEM -> SystemMessage.from(this)
    Chat.Participant.UNKNOWN -> {
      Logger.debug("TranscriptMessageResponse", "UNKNOWN type message received")
      ChatMessage.from(this)
    }
  }
}
