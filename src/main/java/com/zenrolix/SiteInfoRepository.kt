/*
 * Declares site settings and translation fetches as Singles, one variant wrapping failure in a
 * Result instead of erroring.
 */
package com.zenrolix

import io.reactivex.rxjava3.core.Single
import kotlin.Result

internal interface SiteInfoRepository {

    fun fetchSiteInfoResult(): Single<Result<SiteInfoInternal>>

    fun fetchLocalizedSiteInfo(
        locale: String,
        timestamp: Long?
    ): Single<ParameterMap>

    fun fetchSiteInfo(): Single<SiteInfoInternal>
}
