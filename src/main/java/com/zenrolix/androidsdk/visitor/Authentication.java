package com.zenrolix.androidsdk.visitor;

import com.zenrolix.androidsdk.RequestCallback;

/**
 * Allow you to manage the authentication
 */

public interface Authentication {

    /**
     * Controls whether authentication calls are accepted while an engagement runs.
     * FORBIDDEN_DURING_ENGAGEMENT is documented as the default; setBehavior switches it, and this
     * changes how later authenticate calls behave during an engagement.
     */
    enum Behavior {
        /**
         * This is default behavior.
         * If the visitor is switched with the authentication,
         * then the call will return {@link com.zenrolix.androidsdk.GliaException.Cause#FORBIDDEN_DURING_ENGAGEMENT} exception for most of the call.
         */
        FORBIDDEN_DURING_ENGAGEMENT,

        /**
         * The authentication will be allowed, even during engagement.
         */
        ALLOWED_DURING_ENGAGEMENT
    }
    /**
     * Reports the current state only; authenticate and deauthenticate change it.
     */
    boolean isAuthenticated();
    /**
     * @deprecated in favor of {@link #authenticate(String, String, RequestCallback)}
     */
    @Deprecated(since = "1.0.2")
    void authenticate(RequestCallback<Void> callback, String authorizationCode);

    /**
     * First step for OAuth AuthN/AuthZ authentication flow
     *
     * @param accessToken access token, fetched from the Identity Provider using the OAuth AuthZ code flow
     * @param callback Request callback. Shows if request completed successfully
     * @param codeVerifier Code verifier, that matches the challenge code in AuthZ code flow
     */
    void authenticate(String accessToken, String codeVerifier, RequestCallback<Void> callback);

    /**
     * Allows to change the authentication behavior.
     *
     * @param behavior new authentication behavior
     */
    void setBehavior(Behavior behavior);

    /**
     * Transforms the visitor to be anonymous.
     */
    void deauthenticate(RequestCallback<Void> callback);

}
