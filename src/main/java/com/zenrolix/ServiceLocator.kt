/*
 * Wires the locale caching objects. One preference store and one file cache are built once per
 * locator, and every `create` call builds fresh objects that share them.
 */
package com.zenrolix

import android.content.SharedPreferences
import com.google.gson.Gson
import java.io.File

internal class ServiceLocator(
    private val siteRepository: SiteInfoRepository,
    sharedPrefs: SharedPreferences,
    cacheDir: File,
    gson: Gson
) {
    private val preferenceStorage = SharedPrefsLocaleNameStore(
        sharedPrefs = sharedPrefs,
        gson = gson
    )

    private val fileCache = FileLocaleCache(
        cachedLocaleNames = preferenceStorage,
        cacheDir = cacheDir
    )

    fun createLocaleUpdater() = LocaleUpdater(
        cacheFiles = fileCache,
        cachedLocaleNames = preferenceStorage
    )

    fun createLocaleFetcher() = LocaleCacher(
        cacheNewLocaleUseCase = createLocaleUpdater(),
        siteRepository = siteRepository
    )

    /**
     * Each call builds a new fetcher, which builds its own new updater.
     */
    fun createLocaleRepository() = LocaleRepository(
        downloadCustomLocaleIfStale = createLocaleFetcher(),
        cachedLocaleNames = preferenceStorage,
        cacheFiles = fileCache,
    )

    fun createSiteInfoPrefetcher() = SiteInfoPrefetcher(repository = siteRepository)
}
