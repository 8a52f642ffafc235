/*
 * A singleton that copies a widgets configuration into the SDK's config builder and stores the
 * company name for the call screen. Authentication and the version string are delegated straight
 * to the SDK.
 */
package com.zenrolix.widgets

import com.zenrolix.androidsdk.BuildConfig
import com.zenrolix.androidsdk.Glia
import com.zenrolix.androidsdk.GliaConfig
import com.zenrolix.androidsdk.visitor.Authentication

/**
 * The widgets' entry point: it initializes the SDK from a [GliaWidgetsConfig] and hands out its
 * authentication. The core reads the theme extra's key and the widgets version (by reflection)
 * from it.
 */
object GliaWidgets {
    /**
     * Key of the Intent extra that carries the widgets' UI theme.
     */
    const val UI_THEME = "ui_theme"

    /**
     * The widgets ship with the SDK, so they carry its version.
     */
    @JvmStatic
    fun getWidgetsSdkVersion(): String = BuildConfig.VERSION_NAME

    /**
     * The company name of the last [init], shown by the call screen.
     */
    internal var companyName: String? = null
        /**
         * Only init writes it, so it keeps the last value and is null before the first init.
         */
        private set

    /**
     * Initializes the SDK with the configuration's site, region and context.
     */
    @JvmStatic
    fun init(config: GliaWidgetsConfig) {
        // Stored before the SDK is initialized, so it is set even if that call throws.
        companyName = config.companyName
        Glia.init(
            GliaConfig.Builder()
                .setSiteApiKey(config.siteApiKey)
                .setSiteId(config.siteId)
                .setRegion(config.region)
                .setContext(config.context)
                .build()
        )
    }

    @JvmStatic
    fun getAuthentication(behavior: Authentication.Behavior): Authentication = Glia.getAuthentication(behavior)
}
