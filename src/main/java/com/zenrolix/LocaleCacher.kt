/*
 * Fetches localized site info for a locale, optionally with a timestamp, and once the fetch
 * succeeds hands the parameters to the locale updater for caching.
 */
package com.zenrolix

import io.reactivex.rxjava3.core.Single

internal class LocaleCacher(
    private val cacheNewLocaleUseCase: LocaleUpdater,
    private val siteRepository: SiteInfoRepository
) : LocaleFetcher {
    override fun fetchLocale(locale: String, timestamp: Long?): Single<ParameterMap> {
        // A failed fetch skips the update and its error reaches the subscriber unchanged.
        return siteRepository.fetchLocalizedSiteInfo(locale, timestamp)
            .doAfterSuccess { parameterMap -> cacheNewLocaleUseCase.updateLocale(parameterMap, locale) }
    }
}
