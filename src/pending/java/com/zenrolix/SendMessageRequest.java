package com.zenrolix;

import com.zenrolix.androidsdk.chat.Chat;
import com.zenrolix.androidsdk.chat.MessageAttachment;

/**
 * Values are stored exactly as given. The constructor does no checks, so nulls are kept.
 */
public class SendMessageRequest {
    @P3.c_2("content")
    private String messageContent;

    @P3.c_2("type")
    private MessageCategory messageType;

    @P3.c_2("target")
    private Chat.Participant target;

    @P3.c_2("attachment")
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
