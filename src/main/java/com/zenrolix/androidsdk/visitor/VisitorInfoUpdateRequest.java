/*
 * Describes a change to a visitor's record; the Builder gathers the fields and builds a
 * VisitorInfoUpdateRequestImpl, and each enum says whether the note or custom attributes are
 * replaced or combined.
 */
package com.zenrolix.androidsdk.visitor;

import com.google.gson.annotations.SerializedName;

import com.zenrolix.VisitorInfoUpdateRequestImpl;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Map;

public interface VisitorInfoUpdateRequest {
    /**
     * Sent as "replace" or "append"; the Builder uses APPEND unless told otherwise.
     */
    enum NoteUpdateMethod { @SerializedName("replace") REPLACE, @SerializedName("append") APPEND }
    /**
     * Sent as "replace" or "merge"; the Builder uses MERGE unless told otherwise.
     */
    enum CustomAttributesUpdateMethod { @SerializedName("replace") REPLACE, @SerializedName("merge") MERGE }
    String getName();
    String getEmail();
    String getPhone();
    String getNote();
    NoteUpdateMethod getNoteUpdateMethod();
    String getExternalId();
    /**
     * @deprecated in favor of {@link #getCustomAttributesMap()}
     */
    @Deprecated(forRemoval = true)
    LinkedTreeMap<String, String> getCustomAttributes();

    Map<String, String> getCustomAttributesMap();
    CustomAttributesUpdateMethod getCustomAttrsUpdateMethod();

    /**
     * Each setter stores one value and returns this builder, so calls chain; fields left unset
     * stay null, apart from the two update methods.
     */
    class Builder {
        private String name = null;
        private String email = null;
        private String phone = null;
        private String note = null;
        private String externalId = null;
        private Map<String, String> customAttributes = null;
        private NoteUpdateMethod noteUpdateMethod = NoteUpdateMethod.APPEND;
        private CustomAttributesUpdateMethod customAttrsUpdateMethod = CustomAttributesUpdateMethod.MERGE;

        /**
         * The external id never reaches the request by itself; it only gets there as the custom
         * attribute "external_id".
         */
        public VisitorInfoUpdateRequest build() {
            if (externalId != null) {
                if (customAttributes == null) {
                    // A new map is made only when no attributes were set, so setExternalId("abc")
                    // alone yields {external_id=abc}.
                    customAttributes = new HashMap<>();
                }
                // A map given through setCustomAttributes gets this entry put into it directly, so
                // the caller's own map changes, and an "external_id" key already there is
                // overwritten.
                customAttributes.put("external_id", externalId);
            }

            // The builder hands over its own map without copying it, so later changes to that map
            // through the builder reach the built request too.
            return new VisitorInfoUpdateRequestImpl(name, email, phone, note, noteUpdateMethod, customAttributes, customAttrsUpdateMethod);
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setNote(String note) {
            this.note = note;
            return this;
        }

        public Builder setNoteUpdateMethod(NoteUpdateMethod noteUpdateMethod) {
            this.noteUpdateMethod = noteUpdateMethod;
            return this;
        }

        public Builder setExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public Builder setCustomAttributes(Map<String, String> customAttributes) {
            // Stored as given and not copied; passing null makes build create a fresh map when an
            // external id is set.
            this.customAttributes = customAttributes;
            return this;
        }

        public Builder setCustomAttrsUpdateMethod(CustomAttributesUpdateMethod customAttrsUpdateMethod) {
            this.customAttrsUpdateMethod = customAttrsUpdateMethod;
            return this;
        }
    }
}
