/*
 * Keeps the visitor's app locale code in memory: the first non-null code is stored, later codes
 * are compared against it, and a null code is only logged.
 */
package com.zenrolix.androidsdk.locale

import com.zenrolix.SdkLogger as Logger
import com.zenrolix.SiteInfoRepository

internal class LocaleManager(private val repository: SiteInfoRepository) {

    /**
     * Null until the first non-null code arrives; only storeLocale writes it.
     */
    private var currentLocale: String? = null

    private fun onLocaleStored() {
    }

    private fun storeLocale(localeCode: String) {
        currentLocale = localeCode
        onLocaleStored()
    }

    private fun handleLocaleChange(newLocale: String, oldLocale: String) {
        if (newLocale != oldLocale) {
            onLocaleCleared()
        }
    }

    private fun onLocaleCleared() {
    }

    private fun logNullLocale() {
        Logger.debug(LOCALE_TAG, "setVisitorAppLocaleCode(null), needs investigation")
    }

    fun setVisitorAppLocaleCode(code: String?) {
        if (code != null) {
            // With a stored locale the new code goes to comparison; otherwise it becomes the
            // stored code.
            currentLocale?.let {
                handleLocaleChange(code, it)
            } ?: run {
                storeLocale(code)
            }

        } else {
            logNullLocale()
        }

    }

    companion object {
        private const val LOCALE_TAG = "CustomLocale"
    }
}
