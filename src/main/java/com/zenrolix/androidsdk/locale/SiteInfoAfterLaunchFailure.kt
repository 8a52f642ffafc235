/*
 * Callback for a failed initial site-info fetch; it logs the error message, or "null" when there
 * is none.
 */
package com.zenrolix.androidsdk.locale

import com.zenrolix.SdkLogger as Logger

internal object SiteInfoAfterLaunchFailure : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        Logger.debug(
            "CustomLocale",
            "Initial getSiteInfo has failed ${e?.message ?: "null"}"
        )
    }
}
