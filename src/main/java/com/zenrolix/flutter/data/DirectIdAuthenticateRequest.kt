/*
 * Bundles a GliaConfiguration with a GliaToken as one immutable value.
 */
package com.zenrolix.flutter.data

data class DirectIdAuthenticateRequest(
    val configuration: GliaConfiguration,
    val gliaToken: GliaToken
)
