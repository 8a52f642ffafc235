/*
 * Serializes an ExternalAuthRequest with a separate default Gson. Adapters registered on the
 * calling Gson are not applied, and null fields are left out.
 */
package com.zenrolix.androidsdk.internal.parsing;

import com.zenrolix.ExternalAuthRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CreateVisitorRequestParser implements JsonSerializer<ExternalAuthRequest> {

    private final Gson gson =  new Gson();

    public JsonElement serializeRequest(ExternalAuthRequest src, Type typeOfSrc, JsonSerializationContext context) {
        // Calling context.serialize for this same type would call back into this serializer if it
        // is registered for that type.
        return gson.toJsonTree(src);
    }

    @Override
    public JsonElement serialize(ExternalAuthRequest src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeRequest(src, typeOfSrc, context);
    }
}
