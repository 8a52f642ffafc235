/*
 * Immutable Gson-mapped attachment holding only its type, read from the JSON "type" key and
 * exposed through MessageAttachment; toString prints that type.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.chat.MessageAttachment;
import com.google.gson.annotations.SerializedName;

public class MessageAttachmentImpl implements MessageAttachment {
    @SerializedName("type")
    private final Type type;

    public MessageAttachmentImpl(Type type) {
        this.type = type;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "MessageAttachment{"
                + "type=" + type
                + '}';
    }
}
