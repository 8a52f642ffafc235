/*
 * Reads the app's version name, falling back to "unknown" when the lookup fails or yields null,
 * and reports whether the debuggable flag is set.
 */
package com.zenrolix

import android.content.Context
import android.content.pm.ApplicationInfo

object AppInfoUtils {

    val Context.versionName: String
        get() = runCatching {
            packageManager.getPackageInfo(packageName, 0)?.versionName
        }.getOrNull() ?: "unknown"

    val Context.isDebuggable: Boolean
        get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
