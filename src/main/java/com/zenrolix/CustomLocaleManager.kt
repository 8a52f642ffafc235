/*
 * Loads remote string locales and serves strings from the one that has loaded. Construction starts
 * a site-info prefetch. applyLocale then chooses between a manual override, a first load through
 * the LocaleRepository and a mid-engagement switch through the LocaleFetcher. Each successful
 * fetch replaces both the code and the parameter map. getString reads that map and throws until
 * the first fetch has succeeded, so applyLocale must run and its fetch must complete before
 * strings are requested.
 */
package com.zenrolix

import com.zenrolix.androidsdk.GliaException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Objects

internal class CustomLocaleManager(
    private val getUpToDateLocaleUseCase: LocaleRepository,
    private val downloadLocaleUseCase: LocaleFetcher,
    private val startSiteInfoAtStartupUseCase: SiteInfoPrefetcher,
    private val manualLocaleOverride: String?,
) {
    companion object {
        private const val TAG = "CustomLocales"
    }

    /**
     * Written on an io thread when a fetch completes and read from the caller's thread, so both
     * are volatile.
     */
    @Volatile
    private var currentLocaleCode: String? = null
    @Volatile
    private var currentLocale: ParameterMap? = null
    /**
     * Holds the locale fetch subscriptions from both first loads and mid-engagement changes.
     */
    private val disposables = CompositeDisposable()
    /**
     * Cleared after the first warning, so getString logs the missing locale once.
     */
    private var warnOnMissingLocale: Boolean = true

    init {
        startSiteInfoAtStartup()
    }

    /**
     * A manual override wins, and any passed code is ignored. Otherwise the first code is loaded,
     * and later codes switch only when different. Until a fetch completes, the locale stays null,
     * so repeated calls fetch again.
     */
    fun applyLocale(code: String?) {
        when {
            // Trace: with override "fr", applyLocale("de") fetches "fr". Once the "fr" map has
            // loaded, every further call does nothing.
            manualLocaleOverride != null -> if (currentLocale == null) applyManualLocale(manualLocaleOverride)
            code != null -> when {
                // Trace: after "en" has loaded, applyLocale("de") fetches "de" through
                // changeLocaleMidEngagement, while applyLocale("en") does nothing. Before any load
                // completes, the code is still null, so a call starts another first-load fetch
                // instead.
                currentLocaleCode != null -> changeLocaleMidEngagement(code, currentLocaleCode!!)
                else -> applyManualLocale(code)
            }
            else -> logMissingOverride()
        }
    }

    /**
     * Throws until a locale has loaded. Returns null for an unknown key.
     */
    fun getString(key: String): String? {
        // The volatile field is read once into a local, so a concurrent switch cannot change the
        // map between the null check and the lookup.
        val locale = currentLocale ?: run {
            if(warnOnMissingLocale){
                warnOnMissingLocale = false
                SdkLogger.debug(TAG, "Custom locale not initialized = $key")
            }
            throw GliaException(
                "Locale not initialised. Call getLocale before using StringProvider",
                GliaException.Cause.INTERNAL_ERROR
            )

        }
        return locale.getValue(key) ?: run {
            SdkLogger.debug(TAG, "Key does not exists in remote strings $key")
            null
        }
    }

    /**
     * Subscribes on the main thread and handles results on an io thread. Code and locale change
     * together and only on success. A failure keeps the old values.
     */
    private fun fetchAndApplyLocale(localeCode: String) {
        disposables.add(
            getUpToDateLocaleUseCase.getLocale(localeCode)
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The code and the map are two separate volatile writes, so another thread
                        // can briefly see the new code paired with the previous map.
                        currentLocaleCode = localeCode
                        currentLocale = it
                        Objects.toString(currentLocale)
                    },
                    { Objects.toString(it.cause) }
                )
        )
    }

    /**
     * Uses fetchLocale instead of getLocale; the same code is ignored.
     */
    private fun changeLocaleMidEngagement(localeCode: String, oldLocaleCode: String) {
        if (localeCode != oldLocaleCode) {
            SdkLogger.info(TAG, "Locale changed mid engagement from $oldLocaleCode to $localeCode")
            disposables.add(
                downloadLocaleUseCase.fetchLocale(localeCode,null)
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                            // fetchLocale gets null as its second argument. On success the same
                            // two fields are replaced, in the same order, as in
                            // fetchAndApplyLocale.
                            currentLocaleCode = localeCode
                            currentLocale = it
                    },
                    { Objects.toString(it.cause) }
                ))
        }
    }

    private fun applyManualLocale(localeCode: String) {
        fetchAndApplyLocale(localeCode)
    }

    private fun logMissingOverride() {
        SdkLogger.debug(TAG, "Custom locale setup with null value - needs investigation")
    }

    /**
     * Runs from init, so the prefetch starts on construction. A failure is only logged, with a
     * null message shown as "null".
     */
    private fun startSiteInfoAtStartup() {
        startSiteInfoAtStartupUseCase
            .prefetch()
            .subscribe(
                { },
                {
                    val v = it?.message?:"null"
                    SdkLogger.debug(TAG, "Initial getSiteInfo has failed $v")
                }
            )
    }
}
