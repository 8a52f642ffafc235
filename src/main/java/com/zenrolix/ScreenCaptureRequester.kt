package com.zenrolix

import android.app.Activity
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import androidx.core.content.ContextCompat

/**
 * Helper class for requesting screen capture Intent which requires [android.app.Activity]
 */
internal class ScreenCaptureRequester(
    payload: PermissionPayload,
) {
    private val activityOrFragment: ActivityOrFragment = payload.activityOrFragment
    val requestCode = payload.requestCode

    fun getActivity(): Activity {
        return activityOrFragment.requireActivity()
    }

    /**
     * Checks if current app has given permission [permission]
     * @param permission - permission string. Should be one of Manifest.permission.*
     */
    fun hasPermission(permission: String): Boolean {
        // getActivity throws when no activity is reachable, so in that case this throws rather
        // than returning false.
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Requests system permission
     * @param permission - permission string. Should be one of Manifest.permission.*
     */
    fun requestPermission(permission: String) {
        activityOrFragment.requestPermissions(arrayOf(permission), requestCode)
    }

    /**
     * Checks if requested permission is granted
     * @param permission - permission string. Should be one of Manifest.permission.*
     */
    fun isPermissionGranted(
        permission: String,
        requestedPermissions: Array<String>,
        grantResults: IntArray,
    ): Boolean {
        // Empty arrays count as not granted. Otherwise only the first requested permission and its
        // first result are checked.
        if (requestedPermissions.isEmpty() || grantResults.isEmpty()) {
            return false
        }
        return requestedPermissions[0] == permission && grantResults[0] == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks user to create screen capture.
     * Activity will receive [android.app.Activity.onActivityResult]
     */
    fun startScreenCapture() {
        // Screen capture is not started for request code 6549
        if (6549 == requestCode) {
            return
        }

        // The manager comes from the first holder that has an activity. With none, the method
        // returns without asking for capture.
        val projectionManager = activityOrFragment.activity
            ?.let { ContextCompat.getSystemService(it, MediaProjectionManager::class.java) }
            ?: activityOrFragment.fragment?.activity
                ?.let { ContextCompat.getSystemService(it, MediaProjectionManager::class.java) }
            ?: activityOrFragment.fragmentV4?.activity
                ?.let { ContextCompat.getSystemService(it, MediaProjectionManager::class.java) }
            ?: return

        // The user's answer arrives in onActivityResult under this requestCode.
        activityOrFragment.startActivityForResult(projectionManager.createScreenCaptureIntent(), requestCode)
    }
}
