package com.zenrolix

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.HashMap

/**
 * Callers observe success or failure through the returned Completable or Single.
 */
interface LocaleService {

    /**
     * Set localization string.
     * @param locale Locale string.
     */
    fun setLocale(locale: String): Completable

    /**
     * Removes the given locale strings.
     * @param locales Array of Locale strings.
     */
    fun removeLocales(vararg locales: String): Completable

    /**
     * Stats regarding Localisation use of the SDK.
     */
    fun getLocaleStats(): Single<HashMap<String, Long>>
}
