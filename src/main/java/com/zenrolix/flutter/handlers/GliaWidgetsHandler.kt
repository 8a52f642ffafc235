package com.zenrolix.flutter.handlers

import com.zenrolix.androidsdk.Glia
import com.zenrolix.androidsdk.SiteApiKey
import com.zenrolix.flutter.GliaFlutterPlugin
import com.zenrolix.flutter.data.GliaConfiguration
import com.zenrolix.widgets.GliaWidgets
import com.zenrolix.widgets.GliaWidgetsConfig
import io.flutter.plugin.common.MethodChannel

/**
 * A base for native method calls to interact with the Glia SDK
 */
internal abstract class GliaWidgetsHandler(
    val plugin: GliaFlutterPlugin
) {
    abstract fun execute(arguments: String?, result: MethodChannel.Result)

    /**
     * A helper to return a 400 error to the Flutter layer
     */
    protected fun sendBadRequestError(result: MethodChannel.Result) {
        result.error("400", "Missing required arguments", null)
    }

    /**
     * Checks to ensure that the SDK has been initialized, otherwise initializes it
     */
    protected fun validateSdkConfig(configuration: GliaConfiguration) {
        // Returns early once initialized, so a later call with a different configuration changes
        // nothing. The engagement listener is registered only on first initialization.
        if (Glia.isInitialized()) return

        val gliaConfig = GliaWidgetsConfig.Builder()
            .setSiteApiKey(SiteApiKey(configuration.siteApiKeyId, configuration.siteApiKeySecret))
            .setSiteId(configuration.siteId)
            .setRegion(GliaWidgetsConfig.Regions.US)
            .setContext(plugin.activity?.applicationContext)
            .setCompanyName(configuration.companyName)
            .build()
        GliaWidgets.init(gliaConfig)

        // register a listener for engagements
        Glia.on(Glia.Events.ENGAGEMENT) { engagement ->
            plugin.engagement = engagement
        }
    }
}
