/*
 * Builds a Queue from JSON that may name its fields in more than one way, trying each key list in
 * order and filling defaults for status and media.
 */
package com.zenrolix.androidsdk.internal.parsing;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.androidsdk.queuing.Queue;
import com.zenrolix.androidsdk.queuing.QueueState;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class QueueCustomParser implements JsonDeserializer<Queue> {

    private static final String[] idKeys = new String[] { "queue_id", "id"};
    private static final String[] statusKeys = new String[] { "status", "state" };
    /**
     * A slash path reaches into a nested object: "available_properties/media" reads media inside
     * available_properties, and "medias" at the top level is the fallback.
     */
    private static final String[] mediaKeys = new String[] { "available_properties/media", "medias" };

    @Override
    public Queue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        FieldReader reader = new FieldReader(context, json);

        String id = reader.getFirstOf(String.class, idKeys).getValue();
        String name = reader.getField(String.class, "name").getValue();
        // A boxed Boolean, so it stays null when "is_default" is absent, and that null is passed
        // on to Queue.
        Boolean isDefault = reader.getField(Boolean.class, "is_default").getValue();

        QueueState.Status status = reader
                .getFirstOf(QueueState.Status.class, statusKeys)
                .getValueOrDefault(QueueState.Status.UNKNOWN);

        Engagement.MediaType[] mediaTypes = reader
                .getFirstOf(Engagement.MediaType[].class, mediaKeys)
                .getValueOrDefault(new Engagement.MediaType[0]);

        return new Queue(id, name, status, mediaTypes, isDefault);
    }
}
