/*
 * Handles a direct-ID authentication call from Flutter. The JSON arguments are decoded into a
 * DirectIdAuthenticateRequest, and the SDK is initialized from its configuration if needed. The
 * token pair is then passed to the SDK's authentication. The reply to Flutter is sent later from
 * the authentication callback, not from execute.
 */
package com.zenrolix.flutter.handlers

import android.util.Log
import com.zenrolix.androidsdk.visitor.Authentication
import com.zenrolix.flutter.GliaFlutterPlugin
import com.zenrolix.flutter.data.DirectIdAuthenticateRequest
import com.zenrolix.widgets.GliaWidgets
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

internal class DirectIdAuthenticate(plugin: GliaFlutterPlugin): GliaWidgetsHandler(plugin) {

    val TAG = "Glia_Plugin"

    override fun execute(arguments: String?, result: MethodChannel.Result) {
        if (arguments == null) {
            sendBadRequestError(result)
            return
        }
        val request: DirectIdAuthenticateRequest = Gson().fromJson(arguments, DirectIdAuthenticateRequest::class.java) ?: run {
            sendBadRequestError(result)
            return
        }
        validateSdkConfig(request.configuration)
        gliaAuthenticate(request, result)
    }

    fun gliaAuthenticate(request: DirectIdAuthenticateRequest, result: MethodChannel.Result) {
        val authentication =
            GliaWidgets.getAuthentication(Authentication.Behavior.ALLOWED_DURING_ENGAGEMENT)
        Log.v(TAG, "Directid authenticate is called")
        authentication.authenticate(
            request.gliaToken.idToken,
            request.gliaToken.accessToken
        ) { _, exception ->
            when {
                // Success needs both a null exception and isAuthenticated. If the exception is
                // null but the visitor is not authenticated, the error message becomes the text
                // "null", because Kotlin's toString on a null value returns it.
                exception == null && authentication.isAuthenticated -> {
                    Log.v(TAG, "DirectId authentication is successful")
                    result.success(true)
                }
                else -> {
                    Log.d(TAG, "DirectId authentication failed: $exception")
                    result.error("500", exception.toString(), null)
                }
            }
        }
    }
}
