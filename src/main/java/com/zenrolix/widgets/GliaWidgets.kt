package com.zenrolix.widgets

import com.zenrolix.androidsdk.BuildConfig

/**
 * The widgets' entry point. It holds, for now, only what the core reads from it: the theme
 * extra's key and the widgets version, which the SDK's debug data looks up by reflection.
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
}
