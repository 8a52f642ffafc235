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
     * Set localization string array.
     * @param locales Array of Locale strings.
     */
    fun setLocales(vararg locales: String): Completable

    /**
     * Stats regarding Localisation use of the SDK.
     */
    fun getLocaleStats(): Single<HashMap<String, Long>>
}
