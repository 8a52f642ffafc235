/*
 * Connects a Flutter method channel to native handlers. When the engine attaches, a handler is
 * installed on the "com.zenrolix/widgets" channel, and each call is routed by method name to a
 * factory that builds a handler bound to this plugin. Calls are refused while no activity is
 * attached. Lifecycle callbacks set and clear the activity and end the shared engagement on
 * detach.
 */
package com.zenrolix.flutter

import android.app.Activity
import com.zenrolix.androidsdk.Engagement
import com.zenrolix.flutter.handlers.ClearSession
import com.zenrolix.flutter.handlers.DirectIdAuthenticate
import com.zenrolix.flutter.handlers.GetAvailableChannels
import com.zenrolix.flutter.handlers.GliaWidgetsHandler
import com.zenrolix.flutter.handlers.PresentGliaWidgets
import com.zenrolix.flutter.handlers.UpdateVisitorInfo
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel

class GliaFlutterPlugin() : FlutterPlugin, ActivityAware {
    var activity: Activity? = null
    var engagement: Engagement? = null

    /**
     * Each value runs with this plugin as receiver, so every call gets a fresh handler instance;
     * an unknown name yields null.
     */
    private var handlers:
            Map<String, (GliaFlutterPlugin.() -> GliaWidgetsHandler)> = mapOf(
        "presentGliaWidgets" to { PresentGliaWidgets(this) },
        "getAvailableChannels" to { GetAvailableChannels(this) },
        "updateVisitorInfo" to { UpdateVisitorInfo(this) },
        "clearSession" to { ClearSession(this) },
        "directIdAuthenticate" to { DirectIdAuthenticate(this) }
    )

    private fun endEngagement() {
        // Does nothing when no engagement has been set.
        engagement?.end(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "com.zenrolix/widgets"
        ).setMethodCallHandler { call, result ->
           try {
               // This check runs before the lookup, so even unknown methods get error 500 rather
               // than notImplemented while no activity is attached.
               if (activity == null) {
                   result.error("500", "Plugin is not attached to an activity", null)
                   return@setMethodCallHandler
               }
               // Null arguments pass, but a non-string argument makes this cast throw, which the
               // catch reports as error 500.
               val arguments = call.arguments as String?
               val handler = handlers[call.method]
               if (handler != null) handler().execute(arguments, result)
               else result.notImplemented()
           }
            catch (e: Exception){
                result.error("500", "Unknown error occurred in GliaWidgets. $e", null)
            }
        }
    }

    override fun onDetachedFromActivity() {
        endEngagement()
        activity = null
    }

    /**
     * Same teardown as a full detach; the reattach callback restores only the activity, not the
     * engagement.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        endEngagement()
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        endEngagement()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }
}
