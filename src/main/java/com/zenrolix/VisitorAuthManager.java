package com.zenrolix;

import android.content.SharedPreferences;

import com.zenrolix.androidsdk.visitor.Authentication;

import java.util.Date;
import java.util.Objects;
import java.util.Optional;

/**
 * Picks the session store from the visitor's JWT. A null token selects guestStore, and any other
 * value selects authenticatedStore.
 */
public class VisitorAuthManager {
    private static final String TAG = "Acme:" + VisitorAuthManager.class.getSimpleName();
    public final BaseSessionStore authenticatedStore;
    public final BaseSessionStore guestStore;

    private String jwtToken;
    private String externalAccessToken;
    private boolean authenticatedExternally = false;
    /**
     * volatile so a flag set on one thread is seen by others.
     */
    private volatile boolean inProgress = false;
    private Authentication.Behavior behavior = Authentication.Behavior.FORBIDDEN_DURING_ENGAGEMENT;

    public BaseSessionStore currentStore;

    public VisitorAuthManager(String jwtToken, SharedPreferences preferences, String siteId) {
        authenticatedStore = new SessionPreferences(preferences);
        guestStore = new VisitorStorage(preferences, siteId);

        // Sets currentStore. Until this runs it is null, and getCurrentStore would throw.
        setJwtToken(jwtToken);
    }

    /**
     * Saves visitor credentials and clears in progress flag.
     *
     * @param credentials - visitor credentials
     * @param fcmToken - push notification token stored with the credentials
     */
    public void saveCredentials(VisitorCredentials credentials, String fcmToken) {
        // Held in memory only. It is not written to either store.
        authenticatedExternally = credentials.getAuthenticatedExternally();

        // Writes to whichever store the current JWT selects, so set the token first when switching.
        getCurrentStore().storeCredentials(credentials, fcmToken);

        setInProgress(false);
    }

    public BaseSessionStore getCurrentStore() {
        // Throws NullPointerException if currentStore is null. It is public and can be assigned
        // from outside.
        return Objects.requireNonNull(currentStore);
    }

    public void clearSession() {
        authenticatedExternally = false;

        // Switches currentStore to guestStore before both stores are cleared.
        setJwtToken(null);

        guestStore.clear();
        authenticatedStore.clear();
    }

    public void clearAuthenticated() {
        authenticatedExternally = false;

        // jwtToken is left as is, so currentStore may still point at the just-cleared
        // authenticatedStore.
        authenticatedStore.clear();
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void setBehavior(Authentication.Behavior behavior) {
        this.behavior = behavior;
    }

    public Authentication.Behavior getBehavior() {
        return behavior;
    }

    public Optional<String> getGuestVisitorId() {
        return guestStore.getVisitorId();
    }

    public Optional<String> getFcmToken() {
        return getCurrentStore().getFcmToken();
    }

    public Optional<Date> getExpiration() {
        return getCurrentStore().getExpiration();
    }

    public String getExternalAccessToken() {
        return externalAccessToken;
    }

    public void setExternalAccessToken(String externalAccessToken) {
        // The external access token plays no part in store selection. The update only re-checks
        // the JWT.
        this.externalAccessToken = externalAccessToken;

        updateCurrentStore();
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;

        updateCurrentStore();
    }

    public String getSecret() {
        return getCurrentStore().getSecret();
    }

    public Optional<String> getCurrentVisitorId() {
        return getCurrentStore().getVisitorId();
    }

    public Optional<String> getCurrentAccessToken() {
        return getCurrentStore().getAccessToken();
    }

    public boolean isAuthenticated() {
        return getCurrentStore().isAuthenticated();
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isAuthenticatedExternally() {
        return authenticatedExternally;
    }

    private void updateCurrentStore() {
        // Only null selects the guest store. An empty string still selects authenticatedStore.
        if (jwtToken == null) {
            currentStore = guestStore;
        } else {
            currentStore = authenticatedStore;
        }
    }
}
