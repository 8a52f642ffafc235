/*
 * Thin EngagementImpl subclass: it forwards its three arguments to the parent constructor and
 * overrides only toString, prefixing the parent's text.
 */
package com.zenrolix.androidsdk.omnicore

import com.zenrolix.EngagementData
import com.zenrolix.EngagementImpl
import com.zenrolix.ServerConfig
import com.zenrolix.androidsdk.internal.SdkComponents

internal class OmnicoreEngagement(
    engagement: EngagementData,
    env: ServerConfig,
    apiDeps: SdkComponents
) :
    EngagementImpl(engagement, env, apiDeps) {
    override fun toString(): String {
        return "OmnicoreEngagement() ${super.toString()}"
    }
}
