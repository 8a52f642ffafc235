/*
 * Base for visitor session stores kept in SharedPreferences: subclasses hold the credentials,
 * while the push token and the one-day expiry helper are shared, and isAuthenticated combines the
 * subclass getters.
 */
package com.zenrolix;

import android.content.SharedPreferences;

import java.util.Date;
import java.util.Optional;

public abstract class BaseSessionStore {
    protected SharedPreferences preferences;

    abstract void storeCredentials(VisitorCredentials credentials, String fcmToken);

    abstract Optional<String> getAccessToken();

    abstract Optional<String> getVisitorId();

    abstract Optional<Date> getExpiration();

    abstract String getSecret();

    abstract void clear();

    public BaseSessionStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public Optional<String> getFcmToken() {
        // The key is defined here, so subclasses given the same preferences read and write one
        // shared token; an absent key yields empty.
        return Optional.ofNullable(preferences.getString("visitor_fcm_token", null));
    }

    public void setFcmToken(String token) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("visitor_fcm_token", token);
        editor.apply();
    }

    protected Date createExpirationDate() {
        // 24*60*60*1000 is 86,400,000 ms, which fits in an int before widening to long.
        long oneDayMillis = 24 * 60 * 60 * 1000;
        return new Date(System.currentTimeMillis() + oneDayMillis);
    }

    public boolean isAuthenticated() {
        // True only when visitor id, access token and expiration are all present; the expiration's
        // value is not compared with the current time.
        return getVisitorId().isPresent()
            && getAccessToken().isPresent()
            && getExpiration().isPresent();
    }
}
