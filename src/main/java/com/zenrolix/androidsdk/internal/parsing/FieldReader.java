/*
 * Looks up values in a Gson tree by one or more candidate keys and converts the first one found to
 * a requested class. FieldReader holds the element and the deserialization context, and getString,
 * getField and getFirstOf each return a FieldLookup bound to that element, type and key list.
 * Nothing is read until getValue, getValueOrDefault or asOptional is called, and each call
 * resolves the keys again. A key may be a slash-separated path into nested objects, and an empty
 * key stands for the element itself.
 */
package com.zenrolix.androidsdk.internal.parsing;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Optional;
import java.util.function.Function;

public class FieldReader {
    private JsonElement element;
    private final JsonDeserializationContext context;

    public FieldReader(JsonDeserializationContext context, JsonElement element) {
        this.context = context;
        this.element = element;
    }

    public FieldLookup<String> getString(String key) {
        return getField(String.class, key);
    }

    public <T> FieldLookup<T> getField(Class<T> type, String key) {
        return getFirstOf(type, key);
    }

    public <T> FieldLookup<T> getFirstOf(Class<T> type, String... keys) {
        // The keys are tried in the order given.
        return FieldLookup.withKeys(new FieldLookup<>(context, element, type), keys);
    }

    public static class FieldLookup<T> {
        private final JsonElement element;
        private final Class<T> type;
        private final JsonDeserializationContext context;
        private String[] keys;
        private Function<Throwable, T> errorHandler;

        static <T> FieldLookup<T> withKeys(FieldLookup<T> lookup, String[] keys) {
            return lookup.setKeys(keys);
        }

        private FieldLookup(JsonDeserializationContext context, JsonElement element, Class<T> type) {
            this.context = context;
            this.element = element;
            this.type = type;
        }

        private FieldLookup<T> setKeys(String[] keys) {
            this.keys = keys;
            return this;
        }

        /**
         * Trying to read the value with the given parameters
         * Returns the value reached with one given keys ot throwable exception otherwise
         * @return parsed value
         */
        public T getValue() {
            try {
                JsonElement element = resolveElement();
                // Returns null when no key is found or the element itself is null or JSON null. A
                // parse error, unlike absence, throws.
                if (isMissing(element)) return null;

                // Enums go through EnumCustomParser rather than the context, so SerializedName
                // alternates and the Fallback constant apply. A string that matches no name
                // becomes the fallback constant, or null if there is none.
                if (type.isEnum())
                    return (T) EnumCustomParser.fromJsonElement(type, element);
                else
                    return context.deserialize(element, type);
            } catch (Throwable e) {
                // Without an error handler, a failure surfaces as an unchecked RuntimeException
                // wrapping the cause.
                if (errorHandler == null) throw new RuntimeException(e);
                return errorHandler.apply(e);
            }
        }

        /**
         * Trying to read the value with the given parameters
         * Returns the value reached with one given keys ot default value otherwise
         * @param fallbackValue default value
         * @return parsed value
         */
        public T getValueOrDefault(T fallbackValue) {
            // Only a null result is replaced by the fallback. A parse failure still throws from
            // getValue.
            T nullable = getValue();
            return nullable != null ? nullable : fallbackValue;
        }

        private JsonElement resolveElement() {
            if (isMissing(element)) return null;
            return pickFirst(element, keys);
        }

        public Optional<T> asOptional() {
            return Optional.ofNullable(getValue());
        }
    }

    static JsonElement pickFirst(JsonElement element, String[] keys) {
        return findFirstMatch(element, keys);
    }

    private static JsonElement findFirstMatch(JsonElement element, String[] keys) {
        // A null or empty key array finds nothing.
        if (keys == null || keys.length == 0) return null;
        for (String key : keys) {
            JsonElement found = findPath(element, key);
            // The first key whose path exists and isn't JSON null wins. For example, when
            // "queue_id" is absent, "id" is tried next.
            if (found != null) return found;
        }
        return null;
    }

    // A path like "a/b" descends into nested objects; an empty path returns the element itself
    private static JsonElement findPath(JsonElement element, String path) {
        if (isMissing(element)) {
            return null;
        }
        if (path == null || path.isEmpty()) {
            return element;
        }
        if (!element.isJsonObject()) return null;
        // The limit of 2 splits off the first segment and leaves the rest, slashes included, for
        // the recursive call: "a/b/c" looks up "a" and then "b/c". A single segment passes a null
        // path, so the child found is returned.
        String[] parts = path.split("/", 2);
        return findPath(
                ((JsonObject) element).get(parts[0]),
                parts.length == 1 ? null : parts[1]
        );
    }

    public static boolean isMissing(JsonElement element) {
        // Treats both a Java null and a JSON null literal as absent.
        return element == null || element.isJsonNull();
    }
}
