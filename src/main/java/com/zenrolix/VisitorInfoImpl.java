/*
 * Holds a visitor's profile as Gson reads it and exposes it through the VisitorInfo getters.
 * Custom attributes come back either as the stored map or as a copy, and the external id is read
 * from the external_id custom attribute. equals and hashCode cover all ten fields. toString prints
 * all of them except details and adds the derived external id.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.visitor.VisitorInfo;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.Objects;

public class VisitorInfoImpl implements VisitorInfo {
    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("note")
    private String note;

    @SerializedName("custom_attributes")
    private Map<String, String> customAttributes;

    @SerializedName("generated_name")
    private String generatedName;

    @SerializedName("banned")
    private Boolean banned;

    private AuthenticatedAttributes details;

    @SerializedName("href")
    private String href;

    @SerializedName("id")
    private String id;

    @Override
    public Boolean getBanned() {
        return banned;
    }

    @Override
    public LinkedTreeMap<String, String> getCustomAttributes() {
        // Builds a fresh LinkedTreeMap, empty when no attributes were set, so the caller's changes
        // do not reach this object.
        LinkedTreeMap<String, String> result = new LinkedTreeMap<>();
        if (customAttributes != null) result.putAll(customAttributes);
        return result;
    }

    @Override
    public Map<String, String> getCustomAttributesMap() {
        // Returns the stored map itself, which may be null, unlike getCustomAttributes.
        return customAttributes;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getExternalId() {
        // Returns null when there are no custom attributes or the external_id key is absent.
        if (customAttributes != null) return customAttributes.get("external_id");
        return null;
    }

    @Override
    public String getGeneratedName() {
        return generatedName;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals a VisitorInfoImpl.
        if (o == null || getClass() != o.getClass()) return false;

        VisitorInfoImpl v = (VisitorInfoImpl) o;

        return Objects.equals(name, v.name) && Objects.equals(email, v.email)
                && Objects.equals(phone, v.phone) && Objects.equals(note, v.note)
                && Objects.equals(customAttributes, v.customAttributes)
                && Objects.equals(generatedName, v.generatedName) && Objects.equals(banned, v.banned)
                && Objects.equals(details, v.details) && Objects.equals(href, v.href)
                && Objects.equals(id, v.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, email, phone, note, customAttributes, generatedName,
                banned, details, href, id);
    }

    @Override
    public String toString() {
        // Prints externalId derived from customAttributes and leaves details out.
        return "VisitorInfo{" +
                "name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", note='" + note + '\'' +
                ", externalId='" + getExternalId() + '\'' +
                ", customAttributes=" + customAttributes +
                ", generatedName='" + generatedName + '\'' +
                ", banned=" + banned +
                ", href='" + href + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
