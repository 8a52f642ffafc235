package com.zenrolix;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Optional;

/**
 * Helper class for parsing JWT tokens and checking the scopes it has.
 * <p>
 * Reads the `scope` array of the first entry of the `roles` array in the token payload.
 */
public final class JwtScopes {

    /**
     * True when the first role's scopes hold any scope besides the visitor-create one, e.g.
     * ["visitors:create", "engagements:read"]; ["visitors:create"] alone gives false. A null token,
     * or one with no second dot-separated segment, gives false. A payload that is not valid
     * URL-safe Base64 or JSON throws instead of returning false.
     */
    public static boolean hasScopesBesidesVisitorCreate(String jwt) {
        return findFirstRoleScopes(jwt)
                .map(JwtScopes::removeVisitorCreate)
                .filter(JwtScopes::isNotEmpty)
                .isPresent();
    }

    private static boolean isNotEmpty(JsonArray roles) {
        return roles.size() > 0;
    }

    private static boolean hasEntries(JsonArray roles) {
        return roles.size() > 0;
    }

    private static JsonElement scopeOf(JsonObject role) {
        return role.get("scope");
    }

    /**
     * Only the first entry of the roles array is read. An empty roles array gives an empty result
     * before firstElement is reached.
     */
    private static Optional<JsonArray> findFirstRoleScopes(String jwt) {
        return decodePayload(jwt)
                .map(JwtScopes::parseJson)
                .map(JsonElement::getAsJsonObject)
                .map(JwtScopes::rolesOf)
                .map(JsonElement::getAsJsonArray)
                .filter(JwtScopes::hasEntries)
                .map(JwtScopes::firstElement)
                .map(JsonElement::getAsJsonObject)
                .map(JwtScopes::scopeOf)
                .map(JsonElement::getAsJsonArray);
    }

    private static JsonElement rolesOf(JsonObject obj) {
        return obj.get("roles");
    }

    private static JsonElement firstElement(JsonArray roles) {
        return roles.get(0);
    }

    /**
     * Changes the given array and returns that same instance.
     */
    private static JsonArray removeVisitorCreate(JsonArray scopes) {
        JsonPrimitive json = new JsonPrimitive("visitors:create");
        scopes.remove(json);
        return scopes;
    }

    private static String decodeBase64(String scopeBase64) {
        byte[] decodedBytes = Base64.decode(scopeBase64, Base64.URL_SAFE);
        return new String(decodedBytes);
    }

    private static JsonElement parseJson(String jsonScope) {
        return JsonParser.parseString(jsonScope);
    }

    /**
     * For "a.b.c" this is "b", the payload segment.
     */
    private static String secondSegment(String[] scopeSegments) {
        return scopeSegments[1];
    }

    private static boolean hasSegments(String[] scopeSegments) {
        return scopeSegments.length > 1;
    }

    private static String[] splitScope(String scope) {
        // split takes a regex, so the dot must be escaped. "abc" yields one segment and fails
        // hasSegments.
        return scope.split("\\.");
    }

    private static Optional<String[]> splitOptional(String jwt) {
        return Optional.ofNullable(jwt)
                .map(JwtScopes::splitScope);
    }

    private static Optional<String> decodePayload(String jwt) {
        return splitOptional(jwt)
                .filter(JwtScopes::hasSegments)
                .map(JwtScopes::secondSegment)
                .map(JwtScopes::decodeBase64);
    }
}
