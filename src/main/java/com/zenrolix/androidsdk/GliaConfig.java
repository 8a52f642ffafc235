package com.zenrolix.androidsdk;

import android.content.Context;

import com.zenrolix.SdkLogger;

/**
 * GliaConfig
 *
 * Represents the application specific credentials and metadata.
 */
public class GliaConfig {

    public static class Regions {
        public static String US = "us";
        public static String EU = "eu";
    }

    /**
     * Log tag for this class. The Builder reads it through getTag.
     */
    private static final String TAG = "GliaConfig";

    /**
     * May be null: the deprecated constructor, the String-only six-argument constructor and a
     * Builder without setSiteApiKey all leave it unset.
     */
    private final SiteApiKey siteApiKey;
    private final String appToken;
    private final String siteId;
    private final Context context;
    private final String region;
    /**
     * Only the eight-argument constructor, which build uses, stores a locale override or base
     * domain. Every other constructor leaves both null.
     */
    private final String manualLocaleOverride;
    private final int requestCode;
    private final String baseDomain;

    /**
     * Creates the configuration object for Glia's Android SDK.
     *
     * @param appToken    Application token (API key id) used for authentication stored in app
     *                    package.
     * @param apiToken    Api token (API key secret), ignored.
     * @param siteId      glia-site (site api key secret) used for authentication stored in app
     *                    package.
     * @param context     API context - should be pointing to the application.
     * @param region      region eu/us.
     * @param requestCode Request Code for onActivityResult.
     */
    @Deprecated
    public GliaConfig(String appToken,
                      String apiToken,
                      String siteId,
                      Context context,
                      String region,
                      int requestCode) {
        // The apiToken argument is never stored. Only the call is logged.
        SdkLogger.logDebug(TAG, "GliaConfig(String, String, String, Context, String, int)");
        this.appToken = appToken;
        this.siteId = siteId;
        this.context = context;
        this.region = region;
        this.requestCode = requestCode;
        siteApiKey = null;
        manualLocaleOverride = null;
        baseDomain = null;
    }

    /**
     * Creates the configuration object for Glia's Android SDK.
     *
     * @param appToken        Application token (API key id) used for authentication stored in app
     *                        package.
     * @param siteId          glia-site (site api key secret) used for authentication stored in app
     *                        package.
     * @param context         API context - should be pointing to the application.
     * @param region          region eu/us.
     * @param manualLocaleOverride not used by this constructor.
     * @param requestCode     Request Code for onActivityResult.
     */
    public GliaConfig(String appToken,
                      String siteId,
                      Context context,
                      String region,
                      String manualLocaleOverride,
                      int requestCode) {
        // The cast is required because a bare null would match both this overload and the
        // deprecated String constructor, which does not compile. The manualLocaleOverride argument
        // is dropped, so getManualLocaleOverride returns null.
        this((SiteApiKey) null, appToken, siteId, context, region, requestCode);
    }

    /**
     * Creates the configuration object for Glia's Android SDK.
     *
     * @param siteApiKey      Site API key.
     * @param appToken        Application token (API key id) used for authentication stored in app
     *                        package.
     * @param siteId          Glia-Site (API key id).
     * @param context         API context - should be pointing to the application.
     * @param region          region eu/us.
     * @param requestCode     Request Code for onActivityResult.
     */
    public GliaConfig(SiteApiKey siteApiKey, String appToken, String siteId, Context context,
                      String region, int requestCode) {
        this.siteApiKey = siteApiKey;
        this.appToken = appToken;
        this.siteId = siteId;
        this.context = context;
        this.region = region;
        manualLocaleOverride = null;
        this.requestCode = requestCode;
        baseDomain = null;
    }

    /**
     * This is the only constructor that keeps every value. No argument is checked, so nulls pass
     * straight through to the getters.
     */
    public GliaConfig(SiteApiKey siteApiKey, String appToken, String siteId, Context context,
                      String region, String manualLocaleOverride, int requestCode, String baseDomain) {
        this.siteApiKey = siteApiKey;
        this.appToken = appToken;
        this.siteId = siteId;
        this.context = context;
        this.region = region;
        this.manualLocaleOverride = manualLocaleOverride;
        this.requestCode = requestCode;
        this.baseDomain = baseDomain;
    }

    /**
     * Fields left unset stay null, and build does not validate them. The same builder can be
     * reused, since each build copies the current values into a new GliaConfig.
     */
    public static class Builder {
        SiteApiKey siteApiKey;
        String appToken;
        String siteId;
        Context context;
        String region;
        String manualLocaleOverride;
        String baseDomain;
        /**
         * Default request code used when setRequestCode is never called.
         */
        int requestCode = 45554442;

        public GliaConfig build() {
            return new GliaConfig(siteApiKey, appToken, siteId, context, region,
                    manualLocaleOverride, requestCode, baseDomain);
        }

        /**
         * @deprecated Replaced by `SiteApiKey siteApiKey` in {@link GliaConfig.Builder}
         */
        @Deprecated
        public Builder setApiToken(String apiToken) {
            // The value is discarded. This only logs the call.
            SdkLogger.logDebug(GliaConfig.getTag(), "setApiToken(String)");
            return this;
        }

        /**
         * Used to set appToken.
         * @param appToken App token
         */
        @Deprecated
        public Builder setAppToken(String appToken) {
            SdkLogger.logDebug(GliaConfig.getTag(), "setAppToken(String)");
            this.appToken = appToken;
            return this;
        }

        /**
         * Used to set a custom baseDomain.
         * @param baseDomain Custom base domain
         */
        public Builder setBaseDomain(String baseDomain) {
            this.baseDomain = baseDomain;
            return this;
        }

        /**
         * Used to set context, can be any object of type context.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Used to set locale manually.
         * @param manualLocaleOverride Locale to be set manually. (BCP 47)
         */
        public Builder setManualLocaleOverride(String manualLocaleOverride) {
            this.manualLocaleOverride = manualLocaleOverride;
            return this;
        }

        /**
         * Used to set a custom region.
         * @param region Custom region
         */
        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        /**
         * Used to set a custom request code.
         * @param requestCode Overrides default request code number.
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Null is accepted and leaves getSiteApiKey returning null.
         */
        public Builder setSiteApiKey(SiteApiKey siteApiKey) {
            this.siteApiKey = siteApiKey;
            return this;
        }

        public Builder setSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

    }

    static String getTag() {
        return TAG;
    }

    /**
     * Get the apiToken
     * @return always null
     */
    @Deprecated
    public String getApiToken() {
        // Always null, because no constructor stores an api token.
        SdkLogger.logDebug(TAG, "getApiToken()");
        return null;
    }

    /**
     * Get the appToken
     * @return appToken
     */
    public String getAppToken() {
        return appToken;
    }

    /**
     * Get the base domain
     * @return baseDomain
     */
    public String getBaseDomain() {
        return baseDomain;
    }

    /**
     * Get the context
     * @return context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Get the manually set locale
     * @return manualLocaleOverride
     */
    public String getManualLocaleOverride() {
        return manualLocaleOverride;
    }

    /**
     * Get the region
     * @return region
     */
    public String getRegion() {
        return region;
    }

    /**
     * Get the requestCode
     * @return requestCode
     */
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Retrieves the 'SiteApiKey' or null if non available
     * @return `siteApiKey` or `null`
     */
    public SiteApiKey getSiteApiKey() {
        return this.siteApiKey;
    }

    /**
     * Get the siteId
     * @return siteId
     */
    public String getSiteId() {
        return siteId;
    }

}
