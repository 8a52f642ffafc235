/*
 * An immutable holder built through its nested Builder. Every field is optional and defaults to
 * null, and build performs no checks, so missing values reach the SDK's own builder unchanged.
 */
package com.zenrolix.widgets

import android.content.Context
import com.zenrolix.androidsdk.GliaConfig
import com.zenrolix.androidsdk.SiteApiKey

/**
 * The widgets' configuration: the site and region that [GliaWidgets.init] hands on to the SDK's
 * GliaConfig, and the company name that the call screen shows.
 */
class GliaWidgetsConfig private constructor(
    val siteApiKey: SiteApiKey?,
    val siteId: String?,
    val region: String?,
    val context: Context?,
    val companyName: String?
) {
    /**
     * The SDK's region strings.
     */
    object Regions {
        /**
         * JvmField makes US a static field for Java callers instead of a getter.
         */
        @JvmField
        val US: String = GliaConfig.Regions.US
    }

    class Builder {
        private var siteApiKey: SiteApiKey? = null
        private var siteId: String? = null
        private var region: String? = null
        private var context: Context? = null
        private var companyName: String? = null

        /**
         * Each setter returns the same Builder through apply, so calls chain.
         */
        fun setSiteApiKey(siteApiKey: SiteApiKey?) = apply { this.siteApiKey = siteApiKey }

        fun setSiteId(siteId: String?) = apply { this.siteId = siteId }

        fun setRegion(region: String?) = apply { this.region = region }

        fun setContext(context: Context?) = apply { this.context = context }

        fun setCompanyName(companyName: String?) = apply { this.companyName = companyName }

        /**
         * Copies the current values, so the builder can be changed and built again without
         * affecting earlier configs.
         */
        fun build() = GliaWidgetsConfig(siteApiKey, siteId, region, context, companyName)
    }
}
