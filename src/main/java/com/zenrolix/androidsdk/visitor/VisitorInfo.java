/*
 * Read-only view of a visitor record; custom attributes come two ways, as a Gson LinkedTreeMap
 * that is deprecated and as a plain Map.
 */
package com.zenrolix.androidsdk.visitor;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

public interface VisitorInfo {
    String getId();
    String getName();
    String getHref();
    String getExternalId();
    String getEmail();
    String getPhone();
    String getNote();
    /**
     * Boxed, so a missing value shows as null, not false.
     */
    Boolean getBanned();
    String getGeneratedName();
    /**
     * @deprecated in favor of {@link #getCustomAttributesMap()}
     */
    @Deprecated(forRemoval = true)
    LinkedTreeMap<String, String> getCustomAttributes();

    /**
     * Use this one, since the LinkedTreeMap getter is marked for removal.
     */
    Map<String, String> getCustomAttributesMap();
}
