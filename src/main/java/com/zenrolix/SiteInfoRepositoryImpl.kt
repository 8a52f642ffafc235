/*
 * Fetches site settings with a site access token, passes the default locale to the locale
 * listener, caches the response, and fetches translations once a cached token exists.
 */
package com.zenrolix

import androidx.annotation.VisibleForTesting
import com.zenrolix.androidsdk.GliaException
import io.reactivex.rxjava3.core.Single
import kotlin.Result

internal class SiteInfoRepositoryImpl(
    private val siteTokenRepository: SiteTokenProvider,
    private val siteApi: SiteApiClient,
    private val environment: ServerConfig,
    private val localeCallback: LocaleListener
) : SiteInfoRepository {

    /**
     * Set by every successful fetch; only fetchSiteInfoResult reads it.
     */
    private var cachedSiteInfo: SiteInfoInternal? = null

    override fun fetchSiteInfo(): Single<SiteInfoInternal> {
        return siteTokenRepository.getSiteAccessToken()
            .flatMap { fetchSiteInfo(it.accessToken) }
    }

    @VisibleForTesting
    fun fetchSiteInfo(accessToken: String?): Single<SiteInfoInternal> {
        // When this throws inside the flatMap of fetchSiteInfo(), the exception becomes an error
        // signal on the returned Single.
        if (accessToken.isNullOrBlank()) {
            throw GliaException("Site token value is `null`", GliaException.Cause.INTERNAL_ERROR)
        }

        return siteApi.getSiteSettings(environment.config.siteId, accessToken).doOnSuccess { response ->
            localeCallback.onLocaleChanged(response.defaultLocale)
            cachedSiteInfo = response
        }
    }

    override fun fetchSiteInfoResult(): Single<Result<SiteInfoInternal>> {
        // A cached value is returned without refetching.
        cachedSiteInfo?.let {
            return Single.just(Result.success(it))
        }
        return fetchSiteInfo()
            .map { Result.success(it) }
            .onErrorReturn { Result.failure<SiteInfoInternal>(it) }
    }

    override fun fetchLocalizedSiteInfo(
        locale: String,
        timestamp: Long?
    ): Single<ParameterMap> = siteTokenRepository.cachedToken?.let {
            // The cached token is only checked for presence; without one the call throws before
            // any Single exists.
            siteApi.getTranslations(timestamp, environment.config.siteId, locale)
        } ?: throw GliaException("Site token unavailable", GliaException.Cause.INVALID_INPUT)
}
