/*
 * Immutable pair of two required strings, an ID token and an access token.
 */
package com.zenrolix.flutter.data

data class GliaToken(
    val idToken: String,
    val accessToken: String
)
