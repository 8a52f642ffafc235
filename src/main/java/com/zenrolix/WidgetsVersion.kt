package com.zenrolix

import com.zenrolix.widgets.GliaWidgets

/**
 * Reads the widgets SDK version from `GliaWidgets` via reflection and falls back to null.
 */
internal object WidgetsVersion {

    fun getSdkVersion(): String? = readWidgetsSdkVersion()

    /**
     * Any Throwable, including a missing class or method, gives null instead of propagating.
     */
    private fun readWidgetsSdkVersion(): String? = try {
        GliaWidgets.UI_THEME // touches GliaWidgets before the reflective lookup
        GliaWidgets::class.java.getMethod("getWidgetsSdkVersion").invoke(GliaWidgets::class.java)?.toString()
    } catch (throwable: Throwable) {
        null
    }
}
