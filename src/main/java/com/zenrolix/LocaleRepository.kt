/*
 * Resolves one locale's parameters as a Single: it reads the stored locale stats, purges every
 * other stored locale, then asks the fetcher for the requested one. If the fetcher signals
 * UseCachedLocaleException, the cached file is used instead.
 */
package com.zenrolix

import com.zenrolix.SdkLogger as Logger
import io.reactivex.rxjava3.core.Single

internal class LocaleRepository(
  private val downloadCustomLocaleIfStale: LocaleFetcher,
  private val cachedLocaleNames: LocaleService,
  private val cacheFiles: LocaleCache
) {
  fun getLocale(locale: String): Single<ParameterMap> {
    return cachedLocaleNames.getLocaleStats()
      .flatMap { locales ->
        locales.forEach { storedLocale ->
          if (storedLocale.key != locale) {
            // Both removals are started with subscribe() and not awaited, so the fetch below can
            // begin before they finish, and their results and errors are dropped.
            cacheFiles.removeLocales(storedLocale.key).subscribe()
            cachedLocaleNames.removeLocales(storedLocale.key).subscribe()
          }
        }
        // locales[locale] is null when nothing is stored for this locale yet.
        downloadCustomLocaleIfStale.fetchLocale(locale, locales[locale]).onErrorResumeNext { error ->
          if (error is UseCachedLocaleException) {
            cacheFiles.getLocale(locale)
          } else {
            Logger.debug("CustomLocales", "Downloading custom locale $locale failed with: ${error.message}")
            throw error
          }
        }
      }
  }
}
