/*
 * Forwards pause and resume to the live observation of the current engagement; when no engagement
 * is present, both calls do nothing.
 */
package com.zenrolix

import com.zenrolix.androidsdk.Glia
import com.zenrolix.androidsdk.liveobservation.LiveObservation

internal class LiveObservationImpl : LiveObservation {

    override fun pause() {
        Glia.getCurrentEngagement().ifPresent {
            it.liveObservation.pause()
        }
    }

    override fun resume() {
        Glia.getCurrentEngagement().ifPresent {
            it.liveObservation.resume()
        }
    }
}
