/*
 * Records, per locale code, the epoch-millisecond time it was stored, as a JSON map under one
 * shared-preferences key. Both writers load the map through getLocaleStats, change it and save the
 * whole map back.
 */
package com.zenrolix

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.util.HashMap

internal class SharedPrefsLocaleNameStore(
    private val sharedPrefs: SharedPreferences,
    private val gson: Gson
) : LocaleService {
    override fun setLocale(locale: String): Completable {
        return getLocaleStats()
            .map { localeTimestamps ->
                localeTimestamps
                    .also {
                        it.remove(locale)
                        it[locale] = System.currentTimeMillis()
                        // apply() updates the in-memory preferences at once but writes to disk in
                        // the background.
                        sharedPrefs
                            .edit()
                            .putString(JUST_DOWNLOADED_LOCALES_KEY, gson.toJson(it))
                            .apply()
                    }.toString()
            }
            .ignoreElement()
    }

    override fun getLocaleStats(): Single<HashMap<String, Long>> =
        Single.create(this::emitLocaleTimestamps)

    private fun emitLocaleTimestamps(emitter: SingleEmitter<HashMap<String, Long>>) {
        // Gson needs this TypeToken type to rebuild a HashMap<String, Long> rather than a map of
        // untyped values.
        val type = object : TypeToken<HashMap<String, Long>>() {}.type
        // When the key is absent the default is an empty map's JSON, "{}", so a first read yields
        // an empty map.
        val jsonString =
            sharedPrefs.getString(JUST_DOWNLOADED_LOCALES_KEY, gson.toJson(HashMap<String, Long>()))
        val localeTimestamps: HashMap<String, Long> = gson.fromJson(jsonString, type)
        localeTimestamps.toString()
        emitter.onSuccess(localeTimestamps)
    }

    /**
     * Cleans up locale names.
     *
     * @param locales Locale codes of names to clean up.
     */
    override fun removeLocales(vararg locales: String): Completable {
        // Codes not in the map are ignored, and the map is written back even if nothing was
        // removed.
        return getLocaleStats()
            .map { localeTimestamps ->
                locales.forEach { localeCode -> localeTimestamps.remove(localeCode) }
                sharedPrefs
                    .edit()
                    .putString(JUST_DOWNLOADED_LOCALES_KEY, gson.toJson(localeTimestamps))
                    .apply()
            }.ignoreElement()
    }

    companion object {
        private const val JUST_DOWNLOADED_LOCALES_KEY =
            "com.zenrolix.androidsdk.internal.locale.KEY"
    }
}
