package com.zenrolix.androidsdk.internal.parsing;

import com.google.gson.annotations.SerializedName;

import com.zenrolix.ArrayUtils;
import com.zenrolix.Fallback;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * Maps JSON primitives to enum constants by their SerializedName value or alternates, ignoring
 * case. Any failure surfaces as a JsonParseException.
 */
public class EnumCustomParser<T extends Enum> implements JsonDeserializer<T> {
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return fromJsonElement(typeOfT, json);
        } catch (Throwable e) {
            throw new JsonParseException("Failed to parse enum", e);
        }
    }

    public static <T> T fromJsonElement(Type type, JsonElement json) throws IllegalAccessException {
        // Objects, arrays and JSON null are rejected. Numbers and booleans are matched by their
        // string form.
        if (json.isJsonPrimitive()) {
            return fromString(type, json.getAsString());
        } else {
            throw new JsonParseException("To parse enum JsonElement must be of primitive type");
        }
    }

    public static <T> T fromString(Type type, String value) throws IllegalAccessException {
        Class<T> clazz = (Class<T>) type;
        Field[] fields;
        if (clazz.isEnum()) {
            fields = clazz.getFields();
        } else {
            throw new IllegalStateException("Must be enum type");
        }

        // Matches by serialized name or alternates; otherwise falls back to the constant marked as fallback
        T enumItem = null;
        // A match returns at once, so the fallback is used only when no name matches. If several
        // constants carry Fallback, the last in field order wins. With none, null is
        // returned. A null value never matches and also yields the fallback.
        for (Field f : fields) {
            SerializedName serializedName = f.getAnnotation(SerializedName.class);
            if (serializedName != null && value != null) {
                String[] names = ArrayUtils.append(serializedName.alternate(), serializedName.value());
                for (String name : names) {
                    if (value.equalsIgnoreCase(name)) {
                        return (T) f.get(null);
                    }
                }
            }
            Fallback fallback = f.getAnnotation(Fallback.class);
            if (fallback != null) {
                enumItem = (T) f.get(null);
            }
        }
        return enumItem;
    }
}
