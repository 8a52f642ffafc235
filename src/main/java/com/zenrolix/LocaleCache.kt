/*
 * Reactive contract for the locale cache: writes and removals report completion through a
 * Completable, and reads deliver the stored ParameterMap as a Single.
 */
package com.zenrolix

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Cache of downloaded locales, keyed by locale code; removeLocales deletes the given codes.
 */
internal interface LocaleCache {
    fun setLocale(newLocale: ParameterMap, localeCode: String): Completable

    fun getLocale(localeCode: String): Single<ParameterMap>

    fun removeLocales(vararg localeCodes: String): Completable
}
