/*
 * Carries a visitor-information update decoded from a Flutter call and converts it into the SDK's
 * VisitorInfoUpdateRequest. The visitorInfo getter copies each non-null field into a builder and
 * uses the two mapper functions to turn the update-method strings into SDK enum values; fields
 * left null are never set on the builder.
 */
package com.zenrolix.flutter.data

import com.zenrolix.androidsdk.visitor.VisitorInfoUpdateRequest
import com.google.gson.internal.LinkedTreeMap

internal data class UpdateVisitorInformationRequest(
    val configuration: GliaConfiguration,

    val name: String?,
    val email: String?,
    val externalID: String?,

    val phone: String?,
    val note: String?,
    val noteUpdateMethod: String?,

    val customAttributes: Map<String, String>?,
    val customAttributesUpdateMethod: String?
) {
    /**
     * Computed on each read, so every access builds a fresh request from the current field values.
     */
    val visitorInfo: VisitorInfoUpdateRequest
        get() {
            val builder = VisitorInfoUpdateRequest.Builder()

            name?.let { builder.setName(it) }
            email?.let { builder.setEmail(it) }
            externalID?.let { builder.setExternalId(it) }
            phone?.let { builder.setPhone(it) }

            note?.let { builder.setNote(it) }
            // Runs only when a method string was sent; an unrecognized string such as "overwrite"
            // maps to null, and that null is what gets passed.
            noteUpdateMethod?.also {
                builder.setNoteUpdateMethod(mapNoteUpdateMethod())
            }

            // The entries are copied into a Gson LinkedTreeMap before being handed to the builder.
            customAttributes?.let { attributes ->
                val map: MutableMap<String, String> = LinkedTreeMap()
                attributes.entries.forEach { (key, value) -> map[key] = value }
                builder.setCustomAttributes(map)
            }

            customAttributesUpdateMethod?.also {
                builder.setCustomAttrsUpdateMethod(mapCustomAttributesUpdateMethod())
            }

            return builder.build()
        }

    fun mapCustomAttributesUpdateMethod(): VisitorInfoUpdateRequest.CustomAttributesUpdateMethod? = when (customAttributesUpdateMethod) {
        "replace" -> VisitorInfoUpdateRequest.CustomAttributesUpdateMethod.REPLACE
        "merge" -> VisitorInfoUpdateRequest.CustomAttributesUpdateMethod.MERGE
        else -> null
    }

    fun mapNoteUpdateMethod(): VisitorInfoUpdateRequest.NoteUpdateMethod? = when (noteUpdateMethod) {
        "replace" -> VisitorInfoUpdateRequest.NoteUpdateMethod.REPLACE
        "append" -> VisitorInfoUpdateRequest.NoteUpdateMethod.APPEND
        else -> null
    }
}
