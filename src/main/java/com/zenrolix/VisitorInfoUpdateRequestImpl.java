/*
 * Carries a request to update a visitor's profile. It holds the name, email, phone, note and
 * custom attributes, plus how the note and the custom attributes are to be updated, each under its
 * Gson name. Every field is final and set only in the constructor. equals and hashCode work over
 * all seven through the getters.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.visitor.VisitorInfoUpdateRequest;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.Objects;

public class VisitorInfoUpdateRequestImpl implements VisitorInfoUpdateRequest {

    @SerializedName("name")
    private final String name;

    @SerializedName("email")
    private final String email;

    @SerializedName("phone")
    private final String phone;

    @SerializedName("note")
    private final String note;

    @SerializedName("note_update_method")
    private final NoteUpdateMethod noteUpdateMethod;

    @SerializedName("custom_attributes_update_method")
    private final CustomAttributesUpdateMethod customAttrsUpdateMethod;

    /**
     * The map is stored as given, not copied, so later changes to the caller's map show up here
     * and in equals and hashCode.
     */
    @SerializedName("custom_attributes")
    private final Map<String, String> customAttributes;

    /**
     * Any argument may be null, since none is checked.
     */
    public VisitorInfoUpdateRequestImpl(
            String name,
            String email,
            String phone,
            String note,
            NoteUpdateMethod noteUpdateMethod,
            Map<String, String> customAttributes,
            CustomAttributesUpdateMethod customAttrsUpdateMethod) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.note = note;
        this.noteUpdateMethod = noteUpdateMethod;
        this.customAttrsUpdateMethod = customAttrsUpdateMethod;
        this.customAttributes = customAttributes;
    }

    @Override
    public CustomAttributesUpdateMethod getCustomAttrsUpdateMethod() {
        return customAttrsUpdateMethod;
    }

    @Override
    public Map<String, String> getCustomAttributesMap() {
        // Returns the stored map itself, possibly null, while getCustomAttributes returns a copy
        // instead.
        return customAttributes;
    }

    @Override
    public LinkedTreeMap<String, String> getCustomAttributes() {
        LinkedTreeMap<String, String> result = new LinkedTreeMap<>();
        // Returns a fresh copy, empty when no attributes were set. The caller's changes do not
        // reach the request.
        if (customAttributes != null) result.putAll(customAttributes);
        return result;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getExternalId() {
        // Returns null either because no map was given or because it has no external_id key.
        if (customAttributes != null) return customAttributes.get("external_id");
        return null;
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
    public NoteUpdateMethod getNoteUpdateMethod() {
        return noteUpdateMethod;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means instances of a subclass never compare equal to this class.
        if (o == null || getClass() != o.getClass()) return false;

        VisitorInfoUpdateRequestImpl v = (VisitorInfoUpdateRequestImpl) o;

        // Maps are compared by content, so two requests built from separate maps with the same
        // entries are equal.
        return Objects.equals(getName(), v.getName()) && Objects.equals(getEmail(), v.getEmail())
                && Objects.equals(getPhone(), v.getPhone()) && Objects.equals(getNote(), v.getNote())
                && Objects.equals(getNoteUpdateMethod(), v.getNoteUpdateMethod())
                && Objects.equals(getCustomAttrsUpdateMethod(), v.getCustomAttrsUpdateMethod())
                && Objects.equals(getCustomAttributesMap(), v.getCustomAttributesMap());
    }

    @Override
    public int hashCode() {
        // Hashes the same seven values that equals compares, so equal requests always share a
        // hash.
        return Objects.hash(getName(), getEmail(), getPhone(), getNote(), getNoteUpdateMethod(), getCustomAttrsUpdateMethod(),
                getCustomAttributesMap());
    }
}
