/*
 * Pairs a permission request code with the activity or fragment issuing it.
 */
package com.zenrolix

data class PermissionPayload(
    val requestCode: Int,
    val activityOrFragment: ActivityOrFragment,
)
