package com.zenrolix.androidsdk.internal.parsing;

import com.zenrolix.CreateVisitorRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CreateVisitorRequestParser implements JsonSerializer<CreateVisitorRequest> {

    /**
     * A separate Gson is needed, because serializing through the context would dispatch back to
     * this serializer for the same type. Adapters registered on the outer Gson do not apply here.
     */
    private final Gson gson =  new Gson();

    public JsonElement serializeRequest(CreateVisitorRequest src, Type typeOfSrc, JsonSerializationContext context) {
        return gson.toJsonTree(src);
    }

    @Override
    public JsonElement serialize(CreateVisitorRequest src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeRequest(src, typeOfSrc, context);
    }
}
