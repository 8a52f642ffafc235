/*
 * Combines a configuration, a required engagement type string and an optional theme.
 */
package com.zenrolix.flutter.data

data class StartEngagementRequest(
        val configuration: GliaConfiguration,
        val engagementType: String,
        val uiTheme: UITheme?
)
