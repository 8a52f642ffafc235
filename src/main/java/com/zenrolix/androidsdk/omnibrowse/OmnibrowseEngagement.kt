/*
 * Engagement subtype that passes its three arguments to EngagementImpl and overrides only
 * toString, prefixing the parent's text with its own class name.
 */
package com.zenrolix.androidsdk.omnibrowse

import com.zenrolix.EngagementData
import com.zenrolix.EngagementImpl
import com.zenrolix.ServerConfig
import com.zenrolix.androidsdk.internal.SdkComponents

internal class OmnibrowseEngagement(
    engagement: EngagementData,
    environment: ServerConfig,
    apiDeps: SdkComponents
) :
    EngagementImpl(engagement, environment, apiDeps) {

    override fun toString(): String {
        return "OmnibrowseEngagement() ${super.toString()}"
    }
}
