package com.zenrolix

import android.content.Intent
import androidx.core.util.Pair
import com.zenrolix.webrtc.MediaStream
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * This interface serves as a bridge between an [android.app.Activity] and a managed component,
 * facilitating standard operations along with event dissemination.
 */
internal interface ActivityHost {

    /**
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify
     *                    who this result came from.
     * @param resultCode  The integer result code returned by the child
     *                    activity through its setResult().
     * @param intent      An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {}

    /**
     * @param requestCode  The request code passed in
     *                     requestPermissions(android.app.Activity, String[], int).
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either PERMISSION_granted or PERMISSION_denied. Never null.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    /**
     * Resource release hook.
     */
    fun release()

    /**
     * Observes the events produced by this host.
     *
     * @return An Observable of events.
     */
    fun observeEvents(): Observable<Pair<MediaStream, Completable>>

    /**
     * Attach an external observable that produces events when they become available.
     *
     * @param eventObservable An Observable producing event names.
     */
    fun bindEvents(eventObservable: Observable<String>)

}
