/*
 * Emits the live observation frame rate, recomputed from the latest network state and the site's
 * FPS settings; site info is fetched once and then paired with every later network state.
 */
package com.zenrolix

import com.zenrolix.androidsdk.internal.NetworkMonitor.NetworkState
import io.reactivex.rxjava3.core.Observable

internal class ObservationFrameRateUseCase(
    private val siteRepository: SiteInfoRepository,
    private val networkState: Observable<NetworkState>
) {

    fun observeFrameRate(): Observable<Int> {
        val siteInfo = siteRepository.fetchSiteInfoResult().toObservable()
        // combineLatest emits nothing until both the network state and the site info have produced
        // a value.
        return Observable.combineLatest(networkState, siteInfo, ::getFrameRate)
    }

    fun getFrameRate(
        state: NetworkState,
        siteInfo: Result<SiteInfoInternal>
    ): Int {
        // getOrNull turns a failed site info fetch into null, so a fetch error falls back to
        // DEFAULT_FPS, 10, just like missing settings.
        val fpsSettings = siteInfo.getOrNull()?.observationFpsSettings
        return if (fpsSettings == null) {
            SdkLogger.info(TAG, "ObservationFpsSettings are not provided... Applying default FPS")
            DEFAULT_FPS
        } else if (state.isMetered) {
            SdkLogger.info(TAG, "Applying FPS settings for metered network")
            fpsSettings.forMeteredInternet()
        } else {
            SdkLogger.info(TAG, "Applying FPS settings for unlimited network")
            fpsSettings.forUnlimitedInternet()
        }
    }

    companion object {
        private const val TAG = "Glia:LiveObservationFrameRateUseCase"
        private const val DEFAULT_FPS = 10
    }

}
