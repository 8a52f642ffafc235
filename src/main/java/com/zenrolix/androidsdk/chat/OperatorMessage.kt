/*
 * Operator-sent chat message whose four operator getters read the inherited Sender record,
 * returning null for any field the response left out. The constructor does not check the sender
 * type; OperatorMessage.from in MessageExtensions, attached through the empty companion, checks
 * for OPERATOR.
 */
package com.zenrolix.androidsdk.chat

import org.json.JSONObject

class OperatorMessage(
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

    val operatorId: String? get() = senderData.id

    val operatorHref: String? get() = senderData.href

    val operatorName: String? get() = senderData.name

    val operatorImageUrl: String? get() = senderData.imageUrl

    companion object;

    /**
     * Unlike the other message types, includes every Sender field alongside the base fields.
     */
    override fun toString(): String = "OperatorMessage(" +
        "id='$id', " +
        "content='$content', " +
        "timestamp=$timestamp, " +
        "deliveredAt=$deliveredAt, " +
        "attachment=$attachment, " +
        "metadata=$metadata, " +
        "senderType=$senderType, " +
        "operatorId=$operatorId, " +
        "operatorHref=$operatorHref," +
        "operatorName=$operatorName, " +
        "operatorImageUrl=$operatorImageUrl" +
        ")"
}
