package com.zenrolix.flutter.handlers

import com.zenrolix.androidsdk.Glia
import com.zenrolix.flutter.GliaFlutterPlugin
import io.flutter.plugin.common.MethodChannel

internal class ClearSession(plugin: GliaFlutterPlugin): GliaWidgetsHandler(plugin) {
    override fun execute(arguments: String?, result: MethodChannel.Result) {
        // The reply in finally does not swallow an exception, which still propagates after the
        // reply.
        try {
            Glia.clearVisitorSession()
        } finally {
            // Always answer with null, even if clearing the session throws
            result.success(null)
        }
    }
}
