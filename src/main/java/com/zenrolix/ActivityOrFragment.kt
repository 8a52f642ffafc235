/*
 * Wraps whichever of a platform Activity, a platform Fragment or an androidx Fragment the caller
 * holds, and routes permission requests, activity launches and activity lookup to it. The
 * constructor throws when all three are null, so every instance holds at least one host. Dispatch
 * tries the Activity first, then the platform Fragment, then the androidx Fragment, and skips a
 * fragment that has no activity.
 */
package com.zenrolix

import android.app.Activity
import android.app.Fragment
import android.content.Intent

/**
 * Helper class for managing callers that can be either an Activity or a Fragment
 */
class ActivityOrFragment {

    val activity: Activity?

    val fragment: Fragment?

    val fragmentV4: androidx.fragment.app.Fragment?

    constructor(
        activity: Activity?,
        fragment: Fragment?,
        fragmentV4: androidx.fragment.app.Fragment?,
    ) {
        this.activity = activity
        this.fragment = fragment
        this.fragmentV4 = fragmentV4
        if (this.activity == null && this.fragment == null && this.fragmentV4 == null) {
            throw MedraException(
                "At least one of the following must not be null: " +
                        "android.app.Activity, android.app.Fragment, androidx.fragment.app.Fragment.",
                MedraException.MedraErrorCause.INVALID_INPUT
            )
        }
    }

    /**
     * Each convenience constructor fills exactly one slot with a non-null value, so it never
     * reaches the all-null exception.
     */
    constructor(activity: Activity) : this(activity, null, null)
    constructor(fragment: Fragment) : this(null, fragment, null)
    constructor(fragment: androidx.fragment.app.Fragment) : this(null, null, fragment)

    fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        // The elvis chain stops at the first call that actually runs, because a made call yields
        // Unit rather than null; if no host is usable, the request is silently dropped.
        activity?.requestPermissions(permissions, requestCode)
            ?: fragment?.takeIf { it.activity != null }?.requestPermissions(permissions, requestCode)
            ?: fragmentV4?.takeIf { it.activity != null }?.requestPermissions(permissions, requestCode)
    }

    fun startActivityForResult(intent: Intent, requestCode: Int) {
        activity?.startActivityForResult(intent, requestCode)
            ?: fragment?.takeIf { it.activity != null }?.startActivityForResult(intent, requestCode)
            ?: fragmentV4?.takeIf { it.activity != null }?.startActivityForResult(intent, requestCode)
    }

    fun requireActivity(): Activity {
        // A detached platform Fragment gives a null activity and falls through, while the androidx
        // requireActivity throws IllegalStateException when detached, before the MedraException is
        // reached.
        return activity
            ?: fragment?.activity
            ?: fragmentV4?.requireActivity()
            ?: throw MedraException(
                "At least one of the following must not be null: " +
                        "android.app.Activity, android.app.Fragment, androidx.fragment.app.Fragment.",
                MedraException.MedraErrorCause.INVALID_INPUT
            )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ActivityOrFragment

        if (activity != other.activity) return false
        if (fragment != other.fragment) return false
        if (fragmentV4 != other.fragmentV4) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three hash codes with the usual 31 multiplier, counting null as 0, so
        // objects equal under the field-by-field equals get the same hash.
        var result = activity?.hashCode() ?: 0
        result = 31 * result + (fragment?.hashCode() ?: 0)
        result = 31 * result + (fragmentV4?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActivityOrFragment(activity=$activity, fragment=$fragment, fragmentV4=$fragmentV4)"
    }

}
