/*
 * Loads one locale's ParameterMap, with an optional timestamp, as a Single.
 */
package com.zenrolix

import io.reactivex.rxjava3.core.Single

internal interface LocaleFetcher {
    fun fetchLocale(locale: String, timestamp: Long?): Single<ParameterMap>
}
