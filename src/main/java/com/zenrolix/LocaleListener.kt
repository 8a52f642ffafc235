package com.zenrolix

interface LocaleListener {
    /**
     * Called with the new locale as a plain string.
     */
    fun onLocaleChanged(locale: String)
}
