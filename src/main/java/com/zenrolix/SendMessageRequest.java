/*
 * Gson body for sending a chat message: text content, a message category, a target participant and
 * an attachment, serialized under the keys content, type, target and attachment. Gson reads the
 * private fields by reflection, so no getters are needed.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.chat.Chat;
import com.zenrolix.androidsdk.chat.MessageAttachment;
import com.google.gson.annotations.SerializedName;

public class SendMessageRequest {
    @SerializedName("content")
    private String messageContent;

    @SerializedName("type")
    private MessageCategory messageType;

    @SerializedName("target")
    private Chat.Participant target;

    @SerializedName("attachment")
    private MessageAttachment attachment;

    public SendMessageRequest(String messageContent,
                              MessageCategory messageType,
                              Chat.Participant target,
                              MessageAttachment attachment) {
        this.messageContent = messageContent;
        this.messageType = messageType;
        this.target = target;
        this.attachment = attachment;
    }
}
