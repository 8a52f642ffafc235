/*
 * Stores each locale's ParameterMap as a Java-serialized "<code>.locale" file in cacheDir and,
 * after each write, records the code in a shared-preferences name store. All work is deferred
 * until the returned Rx type is subscribed.
 */
package com.zenrolix

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

internal class FileLocaleCache(
    private val cachedLocaleNames: SharedPrefsLocaleNameStore,
    private val cacheDir: File
) : LocaleCache {
    /**
     * The name store runs only after the file write completes, so a failed write skips it.
     */
    override fun setLocale(newLocale: ParameterMap, localeCode: String): Completable {
        return Completable.fromAction { writeLocaleFile(localeCode, newLocale) }
            .concatWith(cachedLocaleNames.setLocale(localeCode))
    }

    private fun writeLocaleFile(
        localeCode: String,
        newLocale: ParameterMap
    ) {
        val file = File("$cacheDir/$localeCode.locale")
        FileOutputStream(file).use { stream ->
            ObjectOutputStream(stream).use { it.writeObject(newLocale) }
        }
    }

    override fun getLocale(localeCode: String): Single<ParameterMap> {
        return Single.fromCallable { readLocaleFile(localeCode) }
    }

    private fun readLocaleFile(localeCode: String): ParameterMap {
        // A missing file or a stored object that is not a ParameterMap makes the Single fail.
        return FileInputStream(File("$cacheDir/$localeCode.locale")).use { stream ->
            ObjectInputStream(stream).use { it.readObject() as ParameterMap }
        }
            .also { it.toString() }
    }

    override fun removeLocales(vararg localeCodes: String): Completable {
        return Completable.fromAction { deleteLocaleFiles(localeCodes) }
    }

    private fun deleteLocaleFiles(localeCodes: Array<out String>) {
        // Each delete returns false for an absent file, which is ignored; the name store is not
        // touched here.
        localeCodes.forEach { loc: String ->
            File("$cacheDir/$loc.locale").apply { delete() }
        }
            .also { localeCodes.toString() }
    }
}
