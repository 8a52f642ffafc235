package com.zenrolix.flutter.handlers

import com.zenrolix.androidsdk.Glia
import com.zenrolix.flutter.GliaFlutterPlugin
import io.flutter.plugin.common.MethodChannel

internal class ClearSession(plugin: GliaFlutterPlugin): GliaWidgetsHandler(plugin) {
    override fun execute(arguments: String?, result: MethodChannel.Result) {
        // An exception reaches the plugin's catch, which replies 500, so exactly one reply is sent.
        Glia.clearVisitorSession()
        result.success(null)
    }
}
