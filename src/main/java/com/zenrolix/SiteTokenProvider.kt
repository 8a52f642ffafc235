package com.zenrolix

import com.zenrolix.androidsdk.GliaException
import com.zenrolix.androidsdk.SiteApiKey
import com.google.gson.JsonParseException
import io.reactivex.rxjava3.core.Single

/**
 * Provides the cached site token to any consumer and also makes all the required calls for it.
 */
internal class SiteTokenProvider(
    private val environment: ServerConfig,
    private val siteApi: SiteApiClient
) {

    /**
     * Caches token with expiry date.
     */
    var cachedToken: Token? = null
        set(value) {
            // The field is assigned before the null check, so assigning null clears the cache
            // without logging or a scope check.
            field = value
            if (value == null) return
            SdkLogger.debug(TAG, "The site token is received")
            checkTokenPermissions(value.token)
        }

    /**
     * Only RuntimeExceptions from parsing the token payload are caught, so a malformed token still
     * stays cached.
     */
    private fun checkTokenPermissions(jwtToken: String) {
        try {
            if (JwtScopes.hasScopesBesidesVisitorCreate(jwtToken)) {
                SdkLogger.warn(TAG, "💥 💥 💥 Site API Key has unnecessary permissions for " +
                            "visitor applications. This can lead to security issues... " +
                            "Please follow the documentation and use the Site API Key " +
                            "with \"visitor creation\" permission only.")
            }
        } catch (e: RuntimeException) {
            when (e) {
                is IllegalArgumentException,
                is JsonParseException,
                is IllegalStateException -> """
                            Passed jwt token with wrong payload.
                            ${e.message} 
                            """.trimIndent()

                else -> e.message
            }.let {

            }
        }
    }

    /**
     * Returns the cached token if it is still valid, otherwise gets a new site token and caches it.
     *
     * @return A [Single] object which emits the [SiteToken].
     */
    fun getSiteAccessToken(): Single<SiteToken> =
        cachedToken?.takeIf(::isValid)?.run {
            // Reached only when isValid passed, so this token's expiry lies in the future.
            SdkLogger.debug(TAG, "Site token has not expired, returning existing token")
            Single.just(SiteToken(token))
        } ?: getSiteToken()

    private fun getSiteToken(): Single<SiteToken> {
        SdkLogger.debug(TAG, "Getting site token...")
        // A missing key fails before authenticate is called; on success the token is cached with
        // an expiry one hour from now.
        return requireSiteApiKey()
            .flatMap(siteApi::authenticate)
            .doOnSuccess { token ->
                cachedToken = Token(token.accessToken, computeExpiry())
            }.doOnError { _ ->
                TAG
            }.map { token ->
                SiteToken(token.accessToken)
            }
    }

    /**
     * @return A [Single] object which emits the [SiteApiKey] when it is not missing;
     *         otherwise, emits the [GliaException].
     */
    private fun requireSiteApiKey(): Single<SiteApiKey> =
        environment.config.siteApiKey?.let { Single.just(it) } ?: Single.error(
            GliaException(
                "Site API key is missing, please check you configurations",
                GliaException.Cause.INTERNAL_ERROR
            )
        )

    /**
     * Strict comparison: a token whose expiry equals the current time counts as expired.
     */
    private fun isValid(token: Token) =
        token.expiryDateMs > System.currentTimeMillis()

    /**
     * Expiry is computed locally from receipt time, e.g. 1_000_000 ms plus 3_600_000 gives
     * 4_600_000 ms.
     */
    private fun computeExpiry() =
        System.currentTimeMillis() + ONE_HOUR_MILLIS

    data class Token(
        val token: String,
        /**
         * Expiry time in milliseconds since epoch
         */
        val expiryDateMs: Long
    )

    companion object {
        private val TAG = "Glia:${SiteTokenProvider::class.java.simpleName}"
        /**
         * 60 * 60 * 1000 = 3_600_000 ms; the L suffix makes the product a Long.
         */
        private const val ONE_HOUR_MILLIS = 60 * 60 * 1000L
    }
}
