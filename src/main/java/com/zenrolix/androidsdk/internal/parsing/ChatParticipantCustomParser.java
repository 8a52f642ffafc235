/*
 * Reads a chat participant from the "type" field, or from the element itself when that field is
 * absent, and returns UNKNOWN on absence or any failure.
 */
package com.zenrolix.androidsdk.internal.parsing;

import com.zenrolix.androidsdk.chat.Chat;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class ChatParticipantCustomParser implements JsonDeserializer<Chat.Participant> {
    @Override
    public Chat.Participant deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            FieldReader reader = new FieldReader(context, json);
            // The empty key makes FieldReader return the whole element, so a bare value such as a
            // plain string is also read as the participant.
            return reader.getFirstOf(Chat.Participant.class,"type", "")
                    .asOptional()
                    .orElse(Chat.Participant.UNKNOWN);
        } catch (Throwable e) {
            return Chat.Participant.UNKNOWN;
        }
    }
}
