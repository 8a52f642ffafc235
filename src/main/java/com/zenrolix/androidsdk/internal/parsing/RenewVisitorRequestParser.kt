/*
 * Gson serializer for VisitorAuthPayload that builds the JSON tree with its own default Gson
 * instance.
 */
package com.zenrolix.androidsdk.internal.parsing

import com.zenrolix.VisitorAuthPayload
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class RenewVisitorRequestParser : JsonSerializer<VisitorAuthPayload> {

    private val gson = Gson()

    override fun serialize(
        src: VisitorAuthPayload?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The separate Gson instance, not the passed context, is used, so this serializer is not
        // re-entered if it is registered for this same type.
        return gson.toJsonTree(src)
    }

}
