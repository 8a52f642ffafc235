/*
 * Immutable holder of six required strings covering key, site, queue, URL and company settings.
 */
package com.zenrolix.flutter.data

data class GliaConfiguration(
    val siteApiKeyId: String,
    val siteApiKeySecret: String,
    val siteId: String,
    val queueId: String,
    val siteUrl: String,
    val companyName: String
)
