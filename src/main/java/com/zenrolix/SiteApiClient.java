/*
 * Calls the site API to exchange a site API key for an access token, load site settings and
 * download translations. Settings are converted into SiteInfoInternal, and the site's PII masking
 * regular expressions are compiled on the way, with invalid ones reported through ErrorReporter.
 * Translation downloads send an If-Modified-Since header, so an unchanged locale comes back as
 * UseCachedLocaleException.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.SiteApiKey;

import io.reactivex.rxjava3.core.Single;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Class for interacting with site API endpoints
 */
public class SiteApiClient {
    private final GliaApi api;
    private final ErrorReporter logger;

    public SiteApiClient(ServerConfig environment) {
        // Builds the Retrofit API from the server config and uses the shared ErrorReporter, which
        // prints each equal error only once.
        this(ApiClientFactory.createApiRetrofit(environment).create(GliaApi.class),
                ErrorReporter.getInstance()
        );
    }

    public Single<AccessToken> authenticate(SiteApiKey apiKey) {
        ApiCredentials credentials = new ApiCredentials(apiKey.getId(), apiKey.getSecret());
        return api.createAccessToken(credentials)
                .flatMap(ResponseHandler.INSTANCE::toSingle);
    }

    public SiteApiClient(GliaApi api,
                         ErrorReporter logger) {
        this.api = api;
        this.logger = logger;
    }

    private List toPatterns(List<String> pii) {
        final List result = new ArrayList();
        pii.forEach(value ->
                addPattern(result, value)
        );
        return result;
    }

    public Single<SiteInfoInternal> getSiteSettings(String siteId,
                                                    String accessToken) {
        // This call takes a bare access token and adds the Bearer prefix itself.
        return api.getSite("Bearer " + accessToken, siteId)
                .flatMap(ResponseHandler.INSTANCE::toSingle)
                .map(this::mapSettings);
    }

    private SiteInfoInternal mapSettings(SiteSettings siteSettings) {
        // Passes the settings through unchanged except the masking expressions, which become
        // compiled patterns.
        return new SiteInfoInternal(
                siteSettings.getSiteId(),
                siteSettings.getDefaultOperatorPicture(),
                siteSettings.isAlwaysUseDefaultOperatorPicture(),
                siteSettings.getAllowedFileSenders(),
                compilePiiPatterns(siteSettings.getMaskingRegularExpressions()),
                siteSettings.getVisitorAppDefaultLocale(),
                siteSettings.getMobileObservationIndicationEnabled(),
                siteSettings.getMobileConfirmDialogEnabled(),
                siteSettings.getMobileObservationEnabled(),
                siteSettings.getMobileObservationVideoFps()
        );
    }

    public Single<ParameterMap> getTranslations(Long lastChecked, String siteId, String locale) {
        // With no previous check time, a fixed default value is sent, so any newer version on the
        // server is downloaded.
        String ifModifiedSinceDate = (lastChecked == null) ? defaultIfModifiedSince() : formatIfModifiedSince(lastChecked);
        return api.getLocales(ifModifiedSinceDate, siteId, locale)
                .map(value -> {
                    // A null response means no HTTP reply arrived, and such a Result falls through
                    // to the generic exception below.
                    if (value.response() != null) {
                        // 304 is reported as an error, so callers must treat this exception
                        // as "keep the cached translations", not as a failure.
                        if (value.response().code() == 304) {
                            throw new UseCachedLocaleException("No newer version available");
                        } else if (value.response().isSuccessful() && value.response().body() != null) {
                            return new ParameterMap(value.response().body()).normalizeKeys();
                        } else if (value.response().code() == 404) {
                            throw new GliaException("Locale does not exist - " + locale, GliaException.Cause.INVALID_LOCALE);
                        } else if (value.isError() && value.error() != null) {
                            throw value.error();
                        }
                    }
                    // Reached for a missing response and for any status not matched above, e.g. a
                    // 500; the message carries the whole Result text.
                    throw new Exception("Unexpected result exception " + value);
                });
    }

    private String defaultIfModifiedSince() {
        return "Tue, 29 Aug 2023 00:00:00 GMT";
    }

    private String formatIfModifiedSince(Long lastChecked) {
        // The pattern ends in a space and "GMT" is appended as literal text, giving the HTTP date
        // form; Locale.US keeps day and month names in English.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(lastChecked)) + "GMT";
    }

    List<Pattern> compilePiiPatterns(List<String> pii) {
        // A null list yields an empty list, so SiteInfoInternal never gets null patterns from this
        // method.
        return Optional.ofNullable(pii)
                .map(strings -> toPatterns(strings))
                .orElse(new ArrayList<>());
    }

    private void addPattern(List result, String value) {
        try {
            // An expression that fails to compile is logged and skipped, so the result can be
            // shorter than the input: ["\\d{4}", "("] gives one pattern and one logged error.
            result.add(Pattern.compile(value));
        } catch (Exception exc) {
            logger.logError("Glia:SiteApi", "PII masking regular expression \"" + value + "\" - is invalid", exc);
        }
    }
}
