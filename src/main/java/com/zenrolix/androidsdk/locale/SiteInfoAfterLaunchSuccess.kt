/*
 * Function object that accepts the site info delivered after a successful initial fetch.
 */
package com.zenrolix.androidsdk.locale

import com.zenrolix.SiteInfoInternal

internal object SiteInfoAfterLaunchSuccess : (SiteInfoInternal) -> Unit {
    override fun invoke(siteInfo: SiteInfoInternal) {
    }
}
