package com.zenrolix

interface LocaleListener {
    /**
     * Called with the new locale as a plain string, or null when the site sets none.
     */
    fun onLocaleChanged(locale: String?)
}
