package com.zenrolix

/**
 * The server has no newer version of the locale (HTTP 304), so the cached one is to be used.
 */
class UseCachedLocaleException(message: String) : Exception(message)
