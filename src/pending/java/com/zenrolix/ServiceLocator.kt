package com.zenrolix

import android.content.SharedPreferences
import com.google.gson.Gson
import java.io.File

class ServiceLocator(
    private val siteRepository: SiteRepository,
    sharedPrefs: SharedPreferences,
    cacheDir: File,
    gson: Gson
) {
    /**
     * Every object built by this locator shares this one name store and file cache.
     */
    private val preferenceStorage = SharedPrefsLocaleNameStore(
        sharedPrefs = sharedPrefs,
        gson = gson
    )

    private val fileCache = FileLocaleCache(
        preferenceStorage = preferenceStorage,
        cacheDir = cacheDir
    )

    fun createConfigStore() = LocaleUpdater(
        fileCache = fileCache,
        preferenceStorage = preferenceStorage
    )

    fun createSiteDataSource() = LocaleCacher(
        localeUpdater = createConfigStore(),
        siteRepository = siteRepository
    )

    /**
     * Each call builds a new LocaleCacher and LocaleUpdater, but they all use the same fileCache
     * and preferenceStorage.
     */
    fun createSessionRepository() = LocaleRepository(
        siteDataSource = createSiteDataSource(),
        preferenceStorage = preferenceStorage,
        fileCache = fileCache,
    )

    fun createSiteSettingsRepository() = SiteInfoPrefetcher(siteRepository = siteRepository)
}
