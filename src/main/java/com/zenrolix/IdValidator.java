/*
 * Stateless static ID checks. isValid rejects null and whitespace-only text, isValidUuid matches
 * an anchored UUID pattern, and escapeRegex quotes text for literal use inside a pattern.
 */
package com.zenrolix;

import java.util.regex.Pattern;

/**
 * Checks for the IDs passed to the SDK.
 */
public final class IdValidator {
    /**
     * Compiled once and shared across calls. Hex digits in either case pass.
     */
    private static final Pattern UUID_PATTERN =
            Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");

    private IdValidator() {
    }

    /**
     * A null, empty or blank ID is invalid; the UUID form is checked later by isValidUuid.
     */
    public static boolean isValid(String id) {
        // trim removes only characters up to U+0020, so a string made only of other Unicode spaces
        // counts as valid.
        return id != null && !id.trim().isEmpty();
    }

    /**
     * True only for the canonical 8-4-4-4-12 hex form, e.g. "123e4567-e89b-12d3-a456-426614174000".
     */
    public static boolean isValidUuid(String id) {
        return id != null && UUID_PATTERN.matcher(id).matches();
    }

    /**
     * Quotes the text so that a regex matches it literally, e.g. "1.5" matches only "1.5".
     */
    public static String escapeRegex(String text) {
        return Pattern.quote(text);
    }
}
