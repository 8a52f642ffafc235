/*
 * Holds two optional strings, each of which may be null.
 */
package com.zenrolix.flutter.data

data class UITheme(
        val companyName: String?,
        val gliaConnectingSubtext: String?
)
