/*
 * Applies a visitor-information update from Flutter. It decodes the request, initializes the SDK
 * if needed and sends the built VisitorInfoUpdateRequest to the SDK.
 */
package com.zenrolix.flutter.handlers

import com.zenrolix.androidsdk.Glia
import com.zenrolix.flutter.GliaFlutterPlugin
import com.zenrolix.flutter.data.UpdateVisitorInformationRequest
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

internal class UpdateVisitorInfo(plugin: GliaFlutterPlugin): GliaWidgetsHandler(plugin) {

    override fun execute(arguments: String?, result: MethodChannel.Result) {
        if (arguments == null) {
            sendBadRequestError(result)
            return
        }

        val request = Gson().fromJson(arguments, UpdateVisitorInformationRequest::class.java) ?: run {
            sendBadRequestError(result)
            return
        }
        validateSdkConfig(request.configuration)

        Glia.updateVisitorInfo(request.visitorInfo) { error ->
            if (error == null) {
                result.success(true)
            } else {
                // Replies true on success. On failure the message is the name of error.cause,
                // which is null when there is no cause.
                result.error("500", error.cause?.name, null)
            }
        }
    }
}
