/*
 * Serializes a visitor info update so that null fields are written as explicit JSON nulls. The
 * exception is name, phone, email, note and custom attributes, which are left out when null.
 */
package com.zenrolix.androidsdk.internal.parsing;

import com.zenrolix.VisitorInfoUpdateRequestImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class VisitorInfoSerializer implements JsonSerializer<VisitorInfoUpdateRequestImpl> {
    /**
     * serializeNulls keeps null fields as JSON null, and the removals below undo that for selected
     * keys.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public JsonElement serializeVisitorInfo(VisitorInfoUpdateRequestImpl src, Type typeOfSrc, JsonSerializationContext context) {
        // Removing by literal key works only if these strings match the JSON names the request
        // class serializes to.
        JsonObject jsonObject = gson.toJsonTree(src).getAsJsonObject();

        if (src.getName() == null) {
            jsonObject.remove("name");
        }
        if (src.getPhone() == null) {
            jsonObject.remove("phone");
        }
        if (src.getEmail() == null) {
            jsonObject.remove("email");
        }
        // Without a note, its update method key is removed too, even if that field is set. Custom
        // attributes are handled the same way below.
        if (src.getNote() == null) {
            jsonObject.remove("note");
            jsonObject.remove("note_update_method");
        }
        if (src.getCustomAttributesMap() == null) {
            jsonObject.remove("custom_attributes");
            jsonObject.remove("custom_attributes_update_method");
        }

        return jsonObject;
    }
    @Override
    public JsonElement serialize(VisitorInfoUpdateRequestImpl src, Type typeOfSrc, JsonSerializationContext context) {
        return this.serializeVisitorInfo(src, typeOfSrc, context);
    }
}
