/*
 * Writes a new locale to the cache and then records its name through the locale service.
 */
package com.zenrolix

import io.reactivex.rxjava3.core.CompletableSource

internal class LocaleUpdater(
    private val cacheFiles: LocaleCache,
    private val cachedLocaleNames: LocaleService
) {
    /**
     * Subscribes itself and returns nothing; andThen starts the name step only after the cache
     * write completes.
     */
    fun updateLocale(newLocale: ParameterMap, locale: String) {
        newLocale
            .also { newLocale.toString() }
            .let { cacheFiles.setLocale(it, locale) }
            .andThen(cacheLocaleName(locale))
            .subscribe()
    }

    // Stores the locale name only once the source is subscribed to
    private fun cacheLocaleName(locale: String): CompletableSource =
        CompletableSource { cachedLocaleNames.setLocale(locale).subscribe(it) }
}
